/*
 * Drives MainActivity under Robolectric through its reading screens and checks what they show,
 * store and load from the server at TestSupport.website(). Each test first calls start, which
 * writes menu.json, saves the language in MyPrefs, binds MusicService and builds the activity.
 * After that, menu taps a home grid entry, and waitForScreen polls the fragment in main_frame
 * until the expected type has a view. The row, tap, dialogClick, popupText and lastUrl helpers
 * read or drive that screen. The static fields in constantvalues outlive a single test, so setUp
 * and tearDown put them back to known values.
 */
package my.catholic.church.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;

/** Reading screens (J24 to J27), from MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    /**
     * Base URL of the server, read once per test and used both to fetch responses directly and to
     * check the URLs that screens load.
     */
    private String website;
    /**
     * Directory returned by TestSupport.freshApp, where start writes menu.json and where the tests
     * check the JSON files the screens store.
     */
    private File dir;
    /**
     * Built by start; every non-static helper reads it, so start must run first in each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        website = TestSupport.website();
        dir = TestSupport.freshApp();
        // Static fields keep their values between tests in the same JVM, and tests assert that
        // iforTodayPrayer is still 0 after playback, so it must start from 0.
        constantvalues.iforTodayPrayer = 0;
        constantvalues.sForLanguageChange = "01";
    }

    @After
    public void tearDown() {
        // Zeroed again so that a test failing midway cannot leave a value that later tests in the
        // process would read.
        constantvalues.iforTodayPrayer = 0;
    }

    /** MainActivity as a real start leaves it: the language saved and its menu.json stored. */
    private void start(String lang) throws Exception {
        // The response is wrapped in brackets so menu.json holds a JSON array, the same shape
        // languageChosen in StartHomeJobsTest builds before calling createFiles.
        Files.write(new File(dir, "menu.json").toPath(), ("[" + get(website + "getmenus/" + lang) + "]").getBytes("UTF-8"));
        // commit writes synchronously, so the language is in place before the activity built below
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("selectedLang", lang).commit();
        // the system binds MainActivity to its MusicService
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        // setup() runs the activity through create, start and resume, and idle then runs any work
        // those callbacks posted to the main looper.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static String get(String url) throws Exception {
        // The "\A" delimiter makes the Scanner return the whole body as one token. An empty body
        // yields no token, so the method returns "".
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as fragment transactions started by a
        // click, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int position) {
        GridView grid = (GridView) main.findViewById(R.id.gridView1);
        // A null view is passed, and the position is reused as the row id, which is enough for
        // listeners that only read the position.
        grid.performItemClick(null, position, position);
        idle();
    }

    private Fragment screen() {
        return main.getFragmentManager().findFragmentById(R.id.main_frame);
    }

    private <T extends Fragment> T waitForScreen(final Class<T> type) throws Exception {
        // Both conditions are required because a fragment can be in main_frame before its view is
        // created. Polling covers screens that appear only after a download.
        TestSupport.waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
        return type.cast(screen());
    }

    private ListView waitForRows(final View root, final int id, final int rows) throws Exception {
        // Uses >= because paging can add rows beyond the count awaited. The list is looked up
        // again on each poll.
        TestSupport.waitFor(() -> ((ListView) root.findViewById(id)).getCount() >= rows);
        return (ListView) root.findViewById(id);
    }

    private static String row(ListView list, int position) {
        // String.valueOf turns a null item into "null", so a missing row fails the assertion
        // instead of throwing.
        return String.valueOf(list.getItemAtPosition(position));
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        idle();
    }

    private Dialog dialogClick(int button) {
        Dialog dialog = null;
        // Keeps the last dialog that is still showing and has the button. If there is none, dialog
        // stays null and the click below throws a NullPointerException that fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(button) != null) dialog = shown;
        }
        dialog.findViewById(button).performClick();
        idle();
        return dialog;
    }

    private static String popupText() {
        // Reads the popup the app opened most recently. The details view id is used as the layout
        // names it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(R.id.tv_chuechdetails)).getText().toString();
    }

    private static String lastUrl(View root, int id) {
        return shadowOf((WebView) root.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void todaysMannaAndSaintForTheLanguageAndDate() throws Exception {
        start("1");
        menu(0);
        View manna = waitForScreen(ActivityTodayMannaFragment.class).getView();
        // The screen shows the date as dd-MM-yyyy, while URLs use yyyy-MM-dd, so both formats are
        // built from the same instant.
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), ((TextView) manna.findViewById(R.id.tv_date)).getText().toString());
        String url = lastUrl(manna, R.id.wv_temp);
        // Only the prefix, which carries language 1, and the suffix, which carries the date, are
        // pinned. The segment between them is not checked.
        assertTrue(url, url.startsWith(website + "/render//1/") && url.endsWith("/manna/" + today));
        assertTrue(get(url).contains(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime())));

        manna.findViewById(R.id.im_next).performClick();
        // Calendar.add rolls the month and year over, so the expected next-day URL is right even
        // on the last day of a month.
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(lastUrl(manna, R.id.wv_temp).endsWith("/manna/" + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));

        menu(1);
        View saint = waitForScreen(ActivityTodaySaintFragment.class).getView();
        url = lastUrl(saint, R.id.wv_temp);
        // For the saint page the whole URL is pinned, including the middle segment 0 that the
        // manna check left open.
        assertEquals(website + "/render//1/0/saint/" + today, url);
        assertTrue(get(url).contains("vizhaa"));
        assertEquals("Indraya Punithar", main.getSupportActionBar().getTitle());
    }

    @Test
    public void prayersAndCatechismDownloadedStoredAndRead() throws Exception {
        start("1");
        menu(5);
        // Grid entry 5 opens a chooser dialog. Its yes button, whose label is checked next, leads
        // to the prayer groups.
        Dialog chooser = dialogClick(R.id.btn_yes);
        assertEquals("Sebangal", ((TextView) chooser.findViewById(R.id.btn_yes)).getText().toString());
        // Seven groups must appear once the download ends, and the download is also written to
        // 01sebankal_new.json.
        ListView groups = waitForRows(waitForScreen(ActivityAllSebam.class).getView(), R.id.listView, 7);
        assertTrue(new File(dir, "01sebankal_new.json").isFile());
        assertEquals("Siluvaip Paathai", row(groups, 6));

        // Row 6: one prayer at a time
        tap(groups, 6);
        View reader = waitForScreen(ActivityAllSebam_Siluvaipathai.class).getView();
        TextView title = (TextView) reader.findViewById(R.id.tv_title);
        assertEquals("Thodakka Sebam", title.getText().toString());
        // In the one-at-a-time reader, im_next replaces the title with the next prayer's title.
        reader.findViewById(R.id.im_next).performClick();
        assertTrue(title.getText().toString().startsWith("1. Yesu"));

        // Back reopens the groups from the stored file; any other row: the list and a popup
        main.onBackPressed();
        groups = waitForRows(waitForScreen(ActivityAllSebam.class).getView(), R.id.listView, 7);
        tap(groups, 0);
        // Row 0, like every row except 6 in this language, opens the list screen instead of the
        // reader.
        ListView prayers = waitForRows(waitForScreen(ActivityAllSebam_Siluvaipathai_bak.class).getView(), R.id.listView, 3);
        assertEquals("Arul Niraindha Mariye", row(prayers, 1));
        tap(prayers, 1);
        assertTrue(popupText().startsWith("Arul niraindha mariye vaazhga"));

        menu(5);
        // The chooser's no button leads to the lessons screen, which stores its download as
        // 01mkalvi.json.
        dialogClick(R.id.btn_no);
        ListView lessons = waitForRows(waitForScreen(ActivityAllMarai.class).getView(), R.id.listView, 3);
        assertTrue(new File(dir, "01mkalvi.json").isFile());
        tap(lessons, 0);
        assertTrue(popupText().contains("Kadavul nammaip padaiththaar."));
    }

    @Test
    public void priestPageRitualBookMassAndSermons() throws Exception {
        start("1");
        // start builds MainActivity directly and skips the launcher path that fills this URL (see
        // j2 in StartHomeJobsTest), so the mass page needs it set here.
        constantvalues.websitethirupaliFromserverUrlTamil = website + "getpage/masstamil";
        menu(7);
        dialogClick(R.id.btn_yes);
        final View ritual = waitForScreen(ActivityThirusadanguList.class).getView();
        // The ritual files are written in the background. The test waits for 016.json to exist
        // before reading 013.json.
        TestSupport.waitFor(() -> new File(dir, "016.json").isFile());
        assertTrue(new String(Files.readAllBytes(new File(dir, "013.json").toPath()), "UTF-8").contains("Pudhu veettu"));
        // Row 2 opens the rites list, whose first entry is the one that 013.json was just shown to
        // contain.
        tap((ListView) ritual.findViewById(R.id.listView), 2);
        ListView rites = waitForRows(waitForScreen(ActivityListAllThirusadangu.class).getView(), R.id.listView, 1);
        assertEquals("Pudhu veettu mandhirippu", row(rites, 0));
        tap(rites, 0);
        assertTrue(popupText().contains("amaidhiyum"));

        menu(7);
        dialogClick(R.id.btn_no);
        String mass = lastUrl(waitForScreen(ActivityOrder_Of_Mass.class).getView(), R.id.wv_temp);
        assertTrue(get(mass).contains("Thiruppali Sebangal"));

        menu(7);
        dialogClick(R.id.btn_cancel);
        // The cancel button opens the sermon categories in list_announcement, the same list id
        // that the sermon list uses.
        ListView categories = waitForRows(waitForScreen(ActivityMaraiyurai.class).getView(), R.id.list_announcement, 2);
        assertEquals("1. Gnaayiru Marai Urai", row(categories, 0));
        tap(categories, 0);
        // The first page loads exactly 20 sermons. More arrive only after a scroll.
        final ListView sermons = waitForRows(waitForScreen(ActivityMaraiyuraiList.class).getView(), R.id.list_announcement, 20);
        assertEquals(20, sermons.getCount());
        // the user scrolls to the last row: the next page is appended
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(sermons, "mOnScrollListener");
        scroll.onScrollStateChanged(sermons, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // With the first visible row at 15, 5 rows visible and 20 in total, 15 + 5 = 20 reaches
        // the end of the list, which makes the screen fetch and append the next page, here
        // bringing the list to 23 rows.
        scroll.onScroll(sermons, 15, 5, 20);
        waitForRows(sermons, R.id.list_announcement, 23);
        assertEquals("23. Pothukkaalam 23-aam vaaram: pagirdhal", row(sermons, 22));

        String audio = website.replace("http:", "HTTP:") + "sermonfiles/sermon1.wav";
        // ShadowMediaPlayer needs media info registered under the exact data source the player
        // receives, which here has an upper-case scheme. The info gives a 60000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(sermons, 0);
        final ActivityMaraiyuraiSingleContent sermon = waitForScreen(ActivityMaraiyuraiSingleContent.class);
        final View page = sermon.getView();
        // Waits until the photo is decoded to a 64-pixel-wide bitmap and the view has been laid
        // out with a height above zero.
        TestSupport.waitFor(() -> ((ImageView) page.findViewById(R.id.ing_one)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) page.findViewById(R.id.ing_one)).getDrawable()).getBitmap().getWidth() == 64
                && page.findViewById(R.id.ing_one).getHeight() > 0);
        assertEquals("Pothukkaalam 1-aam vaaram: mannippu", ((TextView) page.findViewById(R.id.tv_mannatitle)).getText().toString());
        // The screen passes its HTML to loadData Base64-encoded, so the recorded data is decoded
        // before it is searched.
        String html = new String(Base64.decode(shadowOf((WebView) page.findViewById(R.id.tv_mannacontent)).getLastLoadData().data, Base64.DEFAULT), "UTF-8");
        assertTrue(html.contains("mannippu patri"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.container).getVisibility());
        // The screen's player is private, so it is read by reflection to check playback and its
        // source.
        MediaPlayer player = ReflectionHelpers.getField(sermon, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(audio), ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource());
        // A click on media_play while playing pauses the sermon and leaves iforTodayPrayer at 0.
        page.findViewById(R.id.media_play).performClick();
        assertEquals(0, constantvalues.iforTodayPrayer);
        assertTrue(!player.isPlaying());
    }

    @Test
    public void aboutHelpAndTermsPagesAndTheirRetryOffline() throws Exception {
        // Language 2 is used so the retry reload can be recognised by "/render//2/" in its URL.
        start("2");
        menu(8);
        View about = waitForScreen(Activity_AboutPeace.class).getView();
        assertTrue(get(lastUrl(about, R.id.wv_disclimer)).contains("Disclaimer"));
        shadowOf(main).clickMenuItem(R.id.action_help);
        idle();
        assertTrue(get(lastUrl(waitForScreen(ActivityHelpFragment.class).getView(), R.id.wv_temp)).contains("Help"));
        shadowOf(main).clickMenuItem(R.id.action_terms);
        idle();
        assertTrue(get(lastUrl(waitForScreen(ActivityTermsFragment.class).getView(), R.id.wv_temp)).contains("Terms and Conditions"));

        // Offline: Help shows the retry screen, whose button does nothing; Manna's retry reloads once online
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screens below detect that the device is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.action_help);
        idle();
        View helpOffline = waitForScreen(ActivityHelpFragment.class).getView();
        helpOffline.findViewById(R.id.btn_retry).performClick();
        idle();
        // The retry button on the offline Help screen leaves the same view in place, which is what
        // the test asserts.
        assertTrue(screen().getView() == helpOffline);
        menu(0);
        View offline = waitForScreen(ActivityTodayMannaFragment.class).getView();
        offline.findViewById(R.id.btn_retry).performClick();
        idle();
        // While still offline, Manna's retry also keeps its screen. Only after the connection
        // returns does a retry load the page.
        assertTrue(screen().getView() == offline);
        // A connected, available Wi-Fi network lets the retry reload the manna page in language 2.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        offline.findViewById(R.id.btn_retry).performClick();
        idle();
        assertTrue(lastUrl(screen().getView(), R.id.wv_temp).contains("/render//2/"));
    }

    @Test
    public void aCorruptStoredPrayerFileIsDownloadedAgain() throws Exception {
        // A stored prayer file holding an empty array must be replaced. After the screen loads,
        // the file contains the downloaded groups.
        Files.write(new File(dir, "02sebankal_new.json").toPath(), "[]".getBytes("UTF-8"));
        start("2");
        menu(5);
        dialogClick(R.id.btn_yes);
        ListView groups = waitForRows(waitForScreen(ActivityAllSebam.class).getView(), R.id.listView, 7);
        assertTrue(new String(Files.readAllBytes(new File(dir, "02sebankal_new.json").toPath()), "UTF-8").contains("Memorare"));
        // in English every group, the Way of the Cross too, opens the list
        tap(groups, 6);
        // In language 2, row 6 opens the same list screen as the other rows, not the one-at-a-time
        // reader.
        ListView stations = waitForRows(waitForScreen(ActivityAllSebam_Siluvaipathai_bak.class).getView(), R.id.listView, 3);
        assertEquals("1. Jesus is condemned to death", row(stations, 1));
    }

    @Test
    public void aSermonWithoutAudioOrPhotoShowsItsTextOnly() throws Exception {
        start("2");
        menu(7);
        dialogClick(R.id.btn_cancel);
        // Category row 1 holds a sermon that has neither audio nor a photo.
        tap(waitForRows(waitForScreen(ActivityMaraiyurai.class).getView(), R.id.list_announcement, 2), 1);
        ListView sermons = waitForRows(waitForScreen(ActivityMaraiyuraiList.class).getView(), R.id.list_announcement, 2);
        assertEquals("2. Easter Sunday", row(sermons, 1));
        tap(sermons, 1);
        final View page = waitForScreen(ActivityMaraiyuraiSingleContent.class).getView();
        // The photo view being GONE is awaited because the screen hides it only after its content
        // arrives.
        TestSupport.waitFor(() -> page.findViewById(R.id.ing_one).getVisibility() == View.GONE);
        assertEquals("Easter Sunday", ((TextView) page.findViewById(R.id.tv_mannatitle)).getText().toString());
        // With no audio, the player container stays hidden and iforTodayPrayer is not changed.
        assertEquals(View.GONE, page.findViewById(R.id.container).getVisibility());
        assertEquals(0, constantvalues.iforTodayPrayer);
    }
}
