/*
 * Walks the app's start path and home screen under Robolectric, from the launcher activity on.
 * launch builds Splash_sang with the package's launcher intent, and follow waits for the next
 * started activity, checks its class and builds it with that intent, so a test can step from
 * Splash_sang to DownloadActivity or MainActivity. languageChosen saves the language and writes
 * menu.json as a first start would, which lets home skip the language dialog. Static fields in
 * constantvalues and MainActivity.musicSrv outlive a test, so setUp resets them before each one.
 * latestDialog and pick find the newest showing dialog and choose list rows by their text.
 */
package my.catholic.church.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Jobs J1-J6: the start, the home screen, the church choice, the options menu and the radio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHomeJobsTest {

    /**
     * Shared by the helpers for preferences, the package manager, services and bind results.
     */
    Application app;
    /**
     * Directory from TestSupport.freshApp, where the tests check for stored files such as
     * menu.json.
     */
    File dir;
    String website;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gives each test an empty directory, so a first start finds no menu.json.
        dir = TestSupport.freshApp();
        website = TestSupport.website();
        constantvalues.bCancelUpdate = true;
        constantvalues.bAlreadyShowNews = false;
        constantvalues.bIsPushid = false;
        constantvalues.iforTodayPrayer = 0;
        constantvalues.iforTodaymanna = 0;
        constantvalues.bplaybuttonClick = false;
        constantvalues.sMediavolumeService = null;
        constantvalues.sWelcomeText = "";
        // Cleared so that the wait in home sees the service bound by this test's activity, not one
        // left from an earlier test.
        MainActivity.musicSrv = null;
        // Android hands a bound service's binder to the activity; Robolectric needs it given.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
    }

    /** Launches the manifest's launcher activity. */
    Activity launch() throws Exception {
        // The intent comes from the manifest's launcher entry and is then used to build
        // Splash_sang.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Splash_sang.class, intent).setup().get();
    }

    /** Waits for the activity to start another one, and opens that one. */
    Activity follow(final Activity from, Class<? extends Activity> expected) throws Exception {
        // Activities are often started only after background work, so the test polls. peek does
        // not remove the intent, while the get below does, so later follows see only newer starts.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The new activity is built with the very intent that was started, so its extras reach it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** What a first start leaves: the language and its menus. */
    void languageChosen(String lang) throws Exception {
        prefs().edit().putString("selectedLang", lang).commit();
        // The menus come from the server through the app's own fetch. They are wrapped in brackets
        // to form an array and written with createFiles, as DownloadActivity stores them in j1.
        String menus = new constantvalues().getJSONFromUrl(constantvalues.UrlGetMenus + "/" + lang);
        new FileOperations().createFiles(new org.json.JSONArray("[" + menus + "]"), "menu.json");
    }

    /** A later start from the launcher, on to the home screen. */
    MainActivity home(String lang) throws Exception {
        languageChosen(lang);
        MainActivity main = (MainActivity) follow(launch(), MainActivity.class);
        // MainActivity sets musicSrv only once its binding to MusicService connects, which can
        // happen after setup returns.
        TestSupport.waitFor(() -> MainActivity.musicSrv != null);
        return main;
    }

    /** The dialog shown last that is still showing (progress dialogs left out). */
    static Dialog latestDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from newest to oldest, skipping progress dialogs so that a loading spinner
        // cannot hide the dialog under test. Returns null when no dialog is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !(d instanceof android.app.ProgressDialog)) return d;
        }
        return null;
    }

    static int width(ImageView image) {
        // Returns 0 while no bitmap is set, so polls that compare widths simply retry instead of
        // throwing.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the row showing the text in the list dialog that opens next. */
    void pick(String text) throws Exception {
        // The list dialog and its rows can arrive after a fetch, so the test waits first for the
        // dialog and then for a non-empty adapter.
        TestSupport.waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.List) != null);
        final ListView list = latestDialog().findViewById(R.id.List);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by substring, so the first row containing the text is clicked. If no row
            // matches, the AssertionError below fails the test.
            if (list.getAdapter().getItem(i).toString().contains(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    @Test
    public void j1FirstStartChoosesLanguageAndDownloadsMenus() throws Exception {
        // With no saved language, the splash goes to DownloadActivity, which asks for the language
        // in CustomDialogLang.
        Activity download = follow(launch(), DownloadActivity.class);
        TestSupport.waitFor(() -> latestDialog() instanceof CustomDialogLang);
        CustomDialogLang lang = (CustomDialogLang) latestDialog();
        assertEquals("Tamil", lang.rb_one.getText().toString());
        assertEquals("English", lang.rb_two.getText().toString());

        // Submitting with neither radio button checked only shows a toast and leaves the dialog
        // open.
        lang.btn_submit.performClick();
        assertEquals("Kindly Select Tamil/English... ", ShadowToast.getTextOfLatestToast());
        assertTrue(lang.isShowing());

        lang.rb_two.performClick();
        lang.btn_submit.performClick();
        // Choosing English downloads the menus, saves language 2 and moves on to MainActivity.
        // Both menu.json and songsmenus.json must then exist.
        follow(download, MainActivity.class);
        assertEquals("2", prefs().getString("selectedLang", null));
        assertTrue(new FileOperations().ReadFile("menu.json").contains("Today's"));
        assertTrue(new FileOperations().ReadFile("songsmenus.json").contains("filename"));
    }

    @Test
    public void j1MenusThatFailToComeAreNotSaved() throws Exception {
        String menus = constantvalues.UrlGetMenus;
        // UrlGetMenus is static, so the finally block puts it back, otherwise the failing URL
        // would reach later tests.
        constantvalues.UrlGetMenus = website + "getmenusfailing";
        try {
            Activity download = follow(launch(), DownloadActivity.class);
            TestSupport.waitFor(() -> latestDialog() instanceof CustomDialogLang);
            CustomDialogLang lang = (CustomDialogLang) latestDialog();
            lang.rb_two.performClick();
            lang.btn_submit.performClick();
            // After a failed fetch, the user sees a toast, no menu file is written and no activity
            // is started.
            TestSupport.waitFor(() -> "Unable to get menus".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(new File(dir, "menu.json").exists());
            assertEquals(null, shadowOf(download).peekNextStartedActivity());
        } finally {
            constantvalues.UrlGetMenus = menus;
        }
    }

    @Test
    public void j2LaterStartChecksVersionThenOpensHome() throws Exception {
        // A later start runs the splash version check, which fills the welcome text, the welcome
        // image and the page URLs from the server.
        home("2");
        assertTrue(constantvalues.sWelcomeText.startsWith("Welcome"));
        assertEquals(website + "homefiles/welcome.png", constantvalues.sWelcomeImage);
        assertEquals(website + "getpage/masstamil", constantvalues.websitethirupaliFromserverUrlTamil);
        assertEquals(website + "getpage/massenglish", constantvalues.websitethirupaliFromserverUrlEnglish);
        assertTrue(constantvalues.websiteYottubeUrlFromServer.contains("youtube.com"));
    }

    @Test
    public void j2OtherVersionAsksToUpdateAndCancelOpensHome() throws Exception {
        languageChosen("2");
        // Giving the installed package a versionName different from the one the server reports
        // makes the splash ask for an update. The message names the server's version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "21.06.01";
        final Activity splash = launch();
        TestSupport.waitFor(() -> latestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) latestDialog();
        TextView message = update.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("21.07.01"));
        // Nothing is started while the update dialog is still open.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // The negative button dismisses the update and lets the splash continue to home.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        follow(splash, MainActivity.class);
        // a later start in the same process, with the update cancelled, opens home too
        while (shadowOf(splash).getNextStartedActivity() != null) ;
        follow(launch(), MainActivity.class);
    }

    @Test
    public void j2OfflineOpensHomeAtOnce() throws Exception {
        languageChosen("2");
        // With no active network, the splash skips the version check. The welcome text keeps the
        // "" that setUp gave it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        follow(launch(), MainActivity.class);
        assertEquals("", constantvalues.sWelcomeText);
    }

    @Test
    public void j3HomeShowsMenusSliderWelcomeAndRadio() throws Exception {
        // A church is fetched and saved under churchDetails, churchname and churchid, as a
        // previous choice would have left it, so home shows its name.
        JSONObject church = new JSONObject(new constantvalues().getJSONFromUrl(constantvalues.UrlGetChurch + "2"))
                .getJSONArray("data").getJSONObject(0);
        prefs().edit().putString("churchDetails", church.toString()).putString("churchname", church.getString("name"))
                .putString("churchid", church.getString("id")).commit();
        final MainActivity main = home("2");

        GridView primary = main.findViewById(R.id.gridView1), secondary = main.findViewById(R.id.gridView2);
        // Nine entries appear in the primary grid and six in the secondary one.
        assertEquals(9, primary.getAdapter().getCount());
        assertEquals("Today's\nManna", ((Item) primary.getAdapter().getItem(0)).getTitle());
        assertEquals(6, secondary.getAdapter().getCount());
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer items are looked up by the numeric ids that the activity gives them. The item
        // with id 1015 must be hidden.
        assertEquals("Change language", nav.getMenu().findItem(1020).getTitle());
        assertEquals("Catholic Church", nav.getMenu().findItem(1009).getTitle());
        assertFalse(nav.getMenu().findItem(1015).isVisible());
        assertEquals(church.getString("name"), ((TextView) main.findViewById(R.id.tv_selectchurch)).getText().toString());

        // A later start still shows the welcome news dialog, whose text and image come from the
        // version check.
        final CustomDialog_WelcomeNews news = (CustomDialog_WelcomeNews) latestDialog();
        assertTrue(news.isShowing());
        assertEquals(constantvalues.sWelcomeText, news.tv_welcome.getText().toString());
        TestSupport.waitFor(() -> width(news.iv_welcome) == 160);
        news.btn_close.performClick();
        // Closing the dialog saves CurrnetDate, spelled as the app spells it, which the test
        // awaits before checking that the dialog is gone.
        TestSupport.waitFor(() -> prefs().getString("CurrnetDate", null) != null);
        assertFalse(news.isShowing());

        final ImageView slide = main.findViewById(R.id.im_slider);
        TestSupport.waitFor(() -> width(slide) == 48); // the church's own picture, not a bundled one
        // The radio stream URL is filled in from the server after home opens.
        TestSupport.waitFor(() -> constantvalues.todaymannafromtitleSong.equals(website + "homefiles/radio.mp3"));
        TestSupport.waitFor(() -> prefs().getString("CurrnetDateYoutubeBlinkData", "").contains("enddate"));

        main.findViewById(R.id.llay_radiomain_english).performClick();
        idle();
        // A click on the English radio layout replaces main_frame with the radio screen.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_frame) instanceof ActivityRadio);
    }

    @Test
    public void j4ChooseChurchSavesItAndRegistersPushId() throws Exception {
        final MainActivity main = home("2");
        ((CustomDialog_WelcomeNews) latestDialog()).btn_close.performClick();
        main.findViewById(R.id.tv_selectchurch).performClick();
        TestSupport.waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_country) != null);
        Dialog chooser = latestDialog();
        Button submit = chooser.findViewById(R.id.btn_submit);
        // Submit remains disabled until a church has been chosen.
        assertFalse(submit.isEnabled());

        // Each choice narrows the next list: country, then state, then diocese, then church.
        chooser.findViewById(R.id.tv_country).performClick();
        pick("India");
        chooser.findViewById(R.id.tv_state).performClick();
        pick("Tamil Nadu");
        chooser.findViewById(R.id.tv_diocese).performClick();
        pick("Tuticorin");
        chooser.findViewById(R.id.tv_church).performClick();
        TestSupport.waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.ed_church_part) != null);
        final ListView churches = latestDialog().findViewById(R.id.List);
        // All five churches of the diocese are listed before the filter is applied.
        TestSupport.waitFor(() -> churches.getAdapter().getCount() == 5);
        ((EditText) latestDialog().findViewById(R.id.ed_church_part)).setText("Snows");
        TestSupport.waitFor(() -> churches.getAdapter().getCount() == 1);
        churches.performItemClick(null, 0, 0);
        assertEquals("Our Lady of Snows Basilica", ((TextView) chooser.findViewById(R.id.tv_church)).getText().toString());
        assertTrue(submit.isEnabled());

        // Submit saves the choice, restarts MainActivity and registers the push id, which sets
        // bIsPushid.
        submit.performClick();
        MainActivity again = (MainActivity) follow(main, MainActivity.class);
        assertEquals("3", prefs().getString("churchid", null));
        assertEquals("Our Lady of Snows Basilica", new JSONObject(prefs().getString("churchDetails", null)).getString("name"));
        TestSupport.waitFor(() -> constantvalues.bIsPushid);
        assertEquals("Our Lady of Snows Basilica", ((TextView) again.findViewById(R.id.tv_selectchurch)).getText().toString());
    }

    @Test
    public void j5OptionsMenuAndBack() throws Exception {
        MainActivity main = home("2");
        ((CustomDialog_WelcomeNews) latestDialog()).btn_close.performClick();

        shadowOf(main).clickMenuItem(R.id.action_disclimer);
        idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_frame) instanceof ActivityDisclaimerFragment);
        assertEquals("Disclaimers", main.getSupportActionBar().getTitle());
        WebView page = main.findViewById(R.id.wv_temp);
        assertEquals(website + "getpage/disclaimer", shadowOf(page).getLastLoadedUrl());
        // Back from a menu page finishes the activity and starts a fresh MainActivity instead of
        // popping a fragment.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        main = (MainActivity) follow(main, MainActivity.class);

        // Back on the home screen asks for confirmation. "No" keeps both the dialog closed and the
        // activity running.
        main.onBackPressed();
        final CustomDialog_Close close = (CustomDialog_Close) latestDialog();
        close.no.performClick();
        idle();
        assertFalse(close.isShowing() || main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.action_share);
        // Share starts a chooser that wraps a send intent whose text contains the app's package
        // id.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("id=my.catholic.church.rc"));

        shadowOf(main).clickMenuItem(R.id.action_notification);
        assertTrue(latestDialog() instanceof CustomDialog_WelcomeNews);
        ((CustomDialog_WelcomeNews) latestDialog()).btn_close.performClick();

        shadowOf(main).clickMenuItem(R.id.action_terms);
        idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_frame) instanceof ActivityTermsFragment);
        shadowOf(main).clickMenuItem(R.id.action_help);
        idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_frame) instanceof ActivityHelpFragment);

        shadowOf(main).clickMenuItem(R.id.action_lang);
        // getNextStartedActivity removes the DownloadActivity intent, so the follow after settings
        // sees MainActivity.
        assertEquals(DownloadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        main = (MainActivity) follow(main, MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_exit);
        ((CustomDialog_Close) latestDialog()).yes.performClick();
        idle();
        assertTrue(main.isFinishing() && constantvalues.bForCloseApplication);
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void j6RadioPlaysPausesAndSetsVolume() throws Exception {
        String stream = website + "homefiles/radio.mp3";
        // Registers the radio stream so the shadow player can prepare it, with a 60000 ms duration
        // and a 10 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 10));
        MainActivity main = home("1");
        ((CustomDialog_WelcomeNews) latestDialog()).btn_close.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llay_radiomain).getVisibility());
        TestSupport.waitFor(() -> stream.equals(constantvalues.todaymannafromtitleSong));

        ImageButton play = main.findViewById(R.id.media_play);
        play.performClick();
        // Playback starts only after the prepare finishes, so the test waits for isPng.
        TestSupport.waitFor(() -> MainActivity.musicSrv.isPng());

        SeekBar volume = main.findViewById(R.id.seekBarVol);
        assertTrue(volume.isEnabled());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(volume).getOnSeekBarChangeListener();
        // Touching the volume bar pauses playback until the touch ends.
        drag.onStartTrackingTouch(volume);
        assertFalse(MainActivity.musicSrv.isPng());
        // Progress 90 must end up as volume 0.5, both in sMediavolumeService and on the player's
        // left channel.
        volume.setProgress(90);
        drag.onStopTrackingTouch(volume);
        assertEquals(0.5f, constantvalues.sMediavolumeService, 0.001f);
        MediaPlayer player = MainActivity.musicSrv.player;
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0.001f);
        // Releasing the bar resumes playback.
        assertTrue(MainActivity.musicSrv.isPng());

        // A second click on play pauses the radio, and iforTodayPrayer stays 0.
        play.performClick();
        assertFalse(MainActivity.musicSrv.isPng());
        assertEquals(0, constantvalues.iforTodayPrayer);
    }
}
