/*
 * Robolectric tests that drive MainActivity through the admin screens, using the site from
 * TestSupport.website(), as church 2 with admin rights. setUp prepares the app directory, the
 * saved menus and the preferences. start() then builds MainActivity, menu(n) opens drawer item
 * 1000+n, and frag, list and choose wait for and act on the fragment in main_frame. The left field
 * links these helpers: click and choose record the fragment on screen before acting, and frag
 * waits for a different fragment of the requested type. Server state is checked through the rows
 * the lists show, or by fetching the site directly.
 */
package my.catholic.church.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** Admin jobs J15 to J19, from MainActivity against the API stand-in (church 2, user admin2). */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {

    /**
     * Replaced by each start(). The helpers read views and the fragment manager from the latest
     * instance only.
     */
    MainActivity main;
    /**
     * Paths are appended to this directly, as in site + "getprayers/2".
     */
    String site;

    @Before
    public void setUp() throws Exception {
        site = TestSupport.website();
        // freshApp returns the directory that menu.json is written into.
        File dir = TestSupport.freshApp();
        // What a first start leaves: the menus, the language and the chosen church.
        Files.write(new File(dir, "menu.json").toPath(), ("[" + post("getmenus/1") + "]").getBytes("UTF-8"));
        // commit writes synchronously, so the values are stored before MainActivity reads them.
        // churchAdmin true shows the admin items; the j15 tests set it back to false.
        prefs().edit().putString("selectedLang", "1").putString("churchid", "2")
                .putString("churchname", "St Peter").putBoolean("churchAdmin", true).commit();
        // These static fields outlive a single test in the same JVM, so they are reset here to
        // keep one test's state from reaching the next.
        constantvalues.iforTodayPrayer = 0;
        constantvalues.sWelcomeText = "";
        MainActivity.musicSrv = null;
        constantvalues.ALLAnnouncements = null;
        // Clears dialogs from earlier tests, so getLatestDialog returns one opened by this test.
        ShadowDialog.reset();
    }

    // ---- J15 ----------------------------------------------------------------------------------

    @Test
    public void j15_loginRefusesWrongPasswordShowsAdminItemsAndLogsOut() throws Exception {
        // Starts logged out, so the login form and the hidden admin items can be checked.
        prefs().edit().putBoolean("churchAdmin", false).commit();
        start();
        // Items 15 to 18 are the admin screens. Item 19 is the login entry, whose title follows
        // churchAdmin.
        assertFalse(item(15).isVisible());
        assertFalse(item(18).isVisible());
        assertEquals("Admin Login", item(19).getTitle().toString());

        menu(19);
        Fragment login = frag(ActivityAdminLoginFragment.class);
        text(login, R.id.ed_yourname, "admin2");
        text(login, R.id.ed_password, "wrong");
        click(login, R.id.tv_submit);
        // The login request answers asynchronously, so the toast is waited for. The refused
        // password must leave churchAdmin false.
        TestSupport.waitFor(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().getBoolean("churchAdmin", false));

        text(login, R.id.ed_password, "parish2");
        click(login, R.id.tv_submit);
        TestSupport.waitFor(() -> prefs().getBoolean("churchAdmin", false));
        // A successful login starts MainActivity again. The test then builds a fresh instance with
        // start() to see the menu as it now is.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        start();
        for (int i = 15; i <= 18; i++) assertTrue(item(i).isVisible());
        assertEquals("Admin Logout", item(19).getTitle().toString());

        // With churchAdmin true, item 19 logs out at once, without a form.
        menu(19);
        assertFalse(prefs().getBoolean("churchAdmin", true));
        start();
        assertFalse(item(16).isVisible());
    }

    @Test
    public void j15_emptyUserNameIsRefused() throws Exception {
        prefs().edit().putBoolean("churchAdmin", false).commit();
        start();
        menu(19);
        Fragment login = frag(ActivityAdminLoginFragment.class);
        // An empty user name is refused with no request: the toast is there right after idle,
        // without waiting.
        click(login, R.id.tv_submit);
        assertEquals("Enter User Name", ShadowToast.getTextOfLatestToast());
    }

    // ---- J16 ----------------------------------------------------------------------------------

    @Test
    public void j16_prayersListViewAddUpdateDelete() throws Exception {
        // Registers a 5000 ms duration for the prayer's audio URL, so ShadowMediaPlayer can
        // prepare and play it when media_play is clicked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(site + "churchfiles/prayer1.wav"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        start();
        menu(15);
        ListView list = list(ActivityPrayerListFragment.class, "Prayer of the Sea");

        // View
        choose(list, "Prayer of the Sea", R.id.btn_view);
        // Opened by btn_view. In these row dialogs btn_two leads to the edit form and btn_one
        // deletes the row.
        Fragment view = frag(ActivityTodayPrayerFragmentAdmin.class);
        // Waits for both the title and a laid-out image height, so the screen has finished loading
        // before play is clicked.
        TestSupport.waitFor(() -> "Prayer of the Sea".equals(textOf(view, R.id.tv_mannatitle))
                && view.getView().findViewById(R.id.ing_one).getHeight() > 0);
        click(view, R.id.media_play);
        // left is still the view screen at this point, so any prayer list fragment that comes back
        // satisfies frag.
        main.onBackPressed();

        // Add, with its audio
        Fragment list1 = frag(ActivityPrayerListFragment.class);
        TestSupport.waitFor(() -> rows(listView(list1)).contains("Prayer of the Sea"));
        click(list1, R.id.imv_addprayer);
        Fragment add = frag(ActivityAddPrayer.class);
        text(add, R.id.ed_title, "Evening Prayer");
        text(add, R.id.ed_date, "05-06-2021");
        text(add, R.id.ed_prayer_request, "Stay with us, Lord.\nAbide with us.");
        File audio = File.createTempFile("evening", ".wav");
        // Three bytes are enough, since the form only needs a readable file behind the picked Uri.
        Files.write(audio.toPath(), new byte[]{1, 2, 3});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker result is delivered directly. Request code 2 is the audio pick in this form,
        // while the events form below uses 1 for a picture.
        add.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        click(add, R.id.tv_submit);
        list = list(ActivityPrayerListFragment.class, "Evening Prayer");
        // The list row shows the date as it was typed, day first.
        assertTrue(rows(list).contains("05-06-2021"));

        // Update
        choose(list, "Evening Prayer", R.id.btn_two);
        Fragment update = frag(ActivityUpdatePrayer.class);
        assertEquals("Evening Prayer", textOf(update, R.id.ed_title));
        text(update, R.id.ed_title, "Night Prayer");
        click(update, R.id.tv_submit);
        list = list(ActivityPrayerListFragment.class, "Night Prayer");
        assertFalse(rows(list).contains("Evening Prayer"));
        // the content's paragraphs, shown in the form and saved again, stay as they were
        assertTrue(new constantvalues().getJSONFromUrl(site + "getprayers/2").contains("Stay with us, Lord.<p>Abide with us."));

        // Delete
        choose(list, "Night Prayer", R.id.btn_one);
        list = list(ActivityPrayerListFragment.class, "Prayer of the Sea");
        assertFalse(rows(list).contains("Night Prayer"));
    }

    @Test
    public void j16_prayerWithoutAudioIsAddedAsANewEntry() throws Exception {
        start();
        menu(15);
        list(ActivityPrayerListFragment.class, "Prayer of the Sea");
        click(frag(ActivityPrayerListFragment.class), R.id.imv_addprayer);
        Fragment add = frag(ActivityAddPrayer.class);
        text(add, R.id.ed_title, "Angelus");
        text(add, R.id.ed_date, "07-06-2021");
        text(add, R.id.ed_prayer_request, "The Angel of the Lord declared unto Mary.");
        click(add, R.id.tv_submit);
        ListView list = list(ActivityPrayerListFragment.class, "Angelus");
        // The new entry joins the list rather than replacing the existing prayer.
        assertTrue(rows(list).contains("Prayer of the Sea"));
        choose(list, "Angelus", R.id.btn_one);
        list(ActivityPrayerListFragment.class, "Prayer of the Sea");

        // an audio file gone by the time of sending: nothing is posted, and no other prayer changes
        click(frag(ActivityPrayerListFragment.class), R.id.imv_addprayer);
        add = frag(ActivityAddPrayer.class);
        text(add, R.id.ed_title, "Vespers");
        text(add, R.id.ed_date, "08-06-2021");
        text(add, R.id.ed_prayer_request, "O God, come to our aid.");
        File audio = File.createTempFile("vespers", ".wav");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        // Deleting the file after the pick but before submitting means the form finds no audio
        // when it sends.
        audio.delete();
        click(add, R.id.tv_submit);
        TestSupport.waitFor(() -> true);
        // The title is absent from the site, so nothing was saved for this form.
        assertFalse(new constantvalues().getJSONFromUrl(site + "getprayers/2").contains("Vespers"));
    }

    // ---- J17 ----------------------------------------------------------------------------------

    @Test
    public void j17_announcementsAddViewUpdateEditDelete() throws Exception {
        start();
        menu(16);
        ListView list = list(ActivityAnnouncementsAdminList.class, "Boat Blessing");

        // Add
        click(frag(ActivityAnnouncementsAdminList.class), R.id.imv_addprayer);
        Fragment add = frag(ActivityAnnouncementsAddAdmin.class);
        text(add, R.id.ed_title, "Harvest Festival");
        click(add, R.id.ed_date);
        // The date field opens a DatePickerDialog instead of taking typed text, so the date is set
        // through that dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 7 is the eighth month. The list then shows the date
        // year first, and the view form shows it day first.
        picker.updateDate(2021, 7, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's listener write the date into the field before the rest of the
        // form is filled.
        idle();
        text(add, R.id.ed_prayer_request, "Bring the first fruits.");
        click(add, R.id.tv_submit);
        list = list(ActivityAnnouncementsAdminList.class, "Harvest Festival");
        assertTrue(rows(list).contains("2021-08-20"));

        // View and update
        choose(list, "Harvest Festival", R.id.btn_view);
        Fragment view = frag(ActivityAnnouncementsAdminView.class);
        assertEquals("20-08-2021", textOf(view, R.id.ed_date));
        text(view, R.id.ed_prayer_request, "Bring the first fruits and flowers.");
        click(view, R.id.tv_submit);
        list = list(ActivityAnnouncementsAdminList.class, "first fruits and flowers");

        // Edit; Back from the form leads to the church's announcement list
        choose(list, "Harvest Festival", R.id.btn_two);
        Fragment edit = frag(ActivityAnnouncementsAdmin.class);
        assertEquals("Harvest Festival", textOf(edit, R.id.ed_title));
        text(edit, R.id.ed_title, "Harvest Thanksgiving");
        click(edit, R.id.tv_submit);
        list = list(ActivityAnnouncementsAdminList.class, "Harvest Thanksgiving");
        choose(list, "Harvest Thanksgiving", R.id.btn_two);
        // Back is pressed from the edit form opened for this row, without submitting.
        main.onBackPressed();
        ListView church = list(ActivityAnnouncementsAdminChurch.class, "first fruits and flowers");
        // another row edited from there keeps its own title and date
        left = main.getFragmentManager().findFragmentById(R.id.main_frame);
        for (int i = 0; i < church.getAdapter().getCount(); i++) {
            // Each matching row is clicked by position with a null view, which is enough for the
            // list's item click handler to open the form.
            if (texts(church.getAdapter().getView(i, null, church)).contains("Blessing of the boats")) church.performItemClick(null, i, i);
        }
        Fragment other = frag(ActivityAnnouncementsAdmin.class);
        assertEquals("Boat Blessing", textOf(other, R.id.ed_title));
        assertEquals("10-05-2021", textOf(other, R.id.ed_date));
        // Submitted unchanged. The site then holds both titles, as the next check shows.
        click(other, R.id.tv_submit);
        list = list(ActivityAnnouncementsAdminList.class, "Boat Blessing");
        assertTrue(rows(list).contains("Harvest Thanksgiving"));

        // Delete
        menu(16);
        list = list(ActivityAnnouncementsAdminList.class, "Harvest Thanksgiving");
        choose(list, "Harvest Thanksgiving", R.id.btn_one);
        list = list(ActivityAnnouncementsAdminList.class, "Boat Blessing");
        assertFalse(rows(list).contains("Harvest"));
    }

    @Test
    public void j17_shortTitleIsRefused() throws Exception {
        start();
        menu(16);
        list(ActivityAnnouncementsAdminList.class, "Boat Blessing");
        click(frag(ActivityAnnouncementsAdminList.class), R.id.imv_addprayer);
        Fragment add = frag(ActivityAnnouncementsAddAdmin.class);
        // A title this short is refused, as the toast check below shows, and the form is not left.
        text(add, R.id.ed_title, "Mass");
        click(add, R.id.tv_submit);
        assertEquals("Enter Title", ShadowToast.getTextOfLatestToast());
        // Identity comparison: the same form instance must still be in main_frame, so no
        // navigation happened.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_frame) == add);
    }

    // ---- J18 ----------------------------------------------------------------------------------

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: pictures are decoded as on a device
    public void j18_eventsListFilterViewAddEditDelete() throws Exception {
        start();
        menu(17);
        ListView list = list(ActivityAdminEventsFragment.class, "Choir Festival");
        // The category spinner's "ALL" keeps every event with its date.
        assertTrue(rows(list).contains("04-09-2021"));

        // Add
        click(frag(ActivityAdminEventsFragment.class), R.id.imv_addprayer);
        Fragment add = frag(ActivityAddEventAdmin.class);
        text(add, R.id.ed_title, "Parish Picnic");
        text(add, R.id.ed_date, "12-10-2021");
        text(add, R.id.ed_prayer_request, "Buses leave at 7 am.");
        File photo = File.createTempFile("picnic", ".png");
        // A 40 by 30 PNG. Its width is checked later to tell the fetched picture apart from any
        // other drawable.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // Request code 1 hands the picture to the form directly, without a real picker.
        add.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(add, R.id.tv_submit);
        list = list(ActivityAdminEventsFragment.class, "Parish Picnic");
        assertTrue(rows(list).contains("12-10-2021"));

        // View
        choose(list, "Parish Picnic", R.id.btn_view);
        Fragment view = frag(ActivityEventViewAdmin.class);
        assertEquals("Buses leave at 7 am.", textOf(view, R.id.ed_prayer_request));
        // Looked up once before waiting, so the lambda polls this same view.
        ImageView photoView = (ImageView) view.getView().findViewById(R.id.iv_first);
        // the picked picture, sent to the stand-in and fetched back from it
        TestSupport.waitFor(() -> photoView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photoView.getDrawable()).getBitmap().getWidth() == 40);

        // Edit
        menu(17);
        list = list(ActivityAdminEventsFragment.class, "Parish Picnic");
        choose(list, "Parish Picnic", R.id.btn_two);
        Fragment edit = frag(ActivityEditEventAdmin.class);
        // The edit form shows the stored date day first, as it was entered.
        assertEquals("12-10-2021", textOf(edit, R.id.ed_date));
        text(edit, R.id.ed_title, "Parish Outing");
        click(edit, R.id.tv_submit);
        list = list(ActivityAdminEventsFragment.class, "Parish Outing");

        // Delete
        choose(list, "Parish Outing", R.id.btn_one);
        list = list(ActivityAdminEventsFragment.class, "Choir Festival");
        assertFalse(rows(list).contains("Parish Outing"));
    }

    // ---- J19 ----------------------------------------------------------------------------------

    @Test
    public void j19_prayerRequestsAndTestimoniesPublishedAndRejected() throws Exception {
        // Creates one pending prayer request and one pending testimony for church 2 before the app
        // starts. post sends them with the same URL form the app uses.
        post("saveprayerrequest/2/Tobias_1/9840000001/tobias@mail.example/Pray for rain");
        post("savetestimonials/2/Clara_1/9840000002/clara@mail.example/The rain came");
        start();
        moderate(R.id.btn_no, ActivityAdminPrayerRequestFragment.class, "Pray for rain");
        moderate(R.id.btn_yes, ActivityAdminTestimonialsRequestFragment.class, "The rain came");
    }

    /**
     * Drawer item 18 opens a chooser dialog, and option picks the prayer request screen or the
     * testimony screen. The row is then taken from pending to published with btn_one, and to
     * rejected with btn_two, with the list reloaded after each step.
     */
    void moderate(int option, Class<? extends Fragment> screen, String message) throws Exception {
        menu(18);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(option).performClick();
        ListView list = list(screen, message);
        // row returns only the line of rows() that holds the message, so the status word is
        // checked for this entry alone.
        assertTrue(row(list, message).contains("pending"));
        choose(list, message, R.id.btn_one);
        list = list(screen, message);
        assertTrue(row(list, message).contains("published"));
        choose(list, message, R.id.btn_two);
        list = list(screen, message);
        assertTrue(row(list, message).contains("rejected"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    SharedPreferences prefs() {
        // The preference file the app reads, named MyPrefs.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    void start() throws Exception {
        // MainActivity binds to MusicService. Robolectric hands the bind this service's binder,
        // because no real service runs.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(null));
        // setup runs create, start and resume. Each call replaces main, so fragments of earlier
        // instances are no longer reached through it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    MenuItem item(int n) {
        // Menu item ids are 1000 plus the number the tests use, so item(19) finds id 1019.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(1000 + n);
    }

    /**
     * performIdentifierAction runs the same handler that a tap on the item would.
     */
    void menu(int n) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(1000 + n, 0);
        idle();
    }

    /** The screen left by the last action; the next one waited for is a new one. */
    Fragment left;

    <T extends Fragment> T frag(Class<T> type) throws Exception {
        // Waits until main_frame holds a fragment of the type that is not the fragment recorded in
        // left. If the same instance is still there, it keeps waiting.
        TestSupport.waitFor(() -> type.isInstance(main.getFragmentManager().findFragmentById(R.id.main_frame))
                && main.getFragmentManager().findFragmentById(R.id.main_frame) != left);
        return type.cast(main.getFragmentManager().findFragmentById(R.id.main_frame));
    }

    ListView listView(Fragment f) {
        // Every list screen these tests use has its list under the list_announcement id.
        return (ListView) f.getView().findViewById(R.id.list_announcement);
    }

    /** Waits until the screen's list shows a row holding the text. */
    ListView list(Class<? extends Fragment> screen, String text) throws Exception {
        Fragment f = frag(screen);
        // Each check guards the next one, because a fragment may be added before its view or
        // adapter exists.
        TestSupport.waitFor(() -> f.isAdded() && f.getView() != null && listView(f).getAdapter() != null && rows(listView(f)).contains(text));
        return listView(f);
    }

    /** Taps the row holding the text and picks an action in the dialog that opens. */
    void choose(ListView list, String text, int button) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row only to read its text, whatever
            // the ListView currently shows.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                // Stored before the click, so frag waits for the screen the dialog action opens,
                // not for the list.
                left = main.getFragmentManager().findFragmentById(R.id.main_frame);
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                // The row click opens a dialog, and the button id picks its action.
                ShadowDialog.getLatestDialog().findViewById(button).performClick();
                idle();
                return;
            }
        }
        // Failing here, instead of returning, reports which row text was not found.
        throw new AssertionError("no row " + text);
    }

    String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        // Each row's texts are joined with " | " and ended with a newline, so row can split the
        // rows apart again.
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        return all.toString();
    }

    String row(ListView list, String text) {
        // Example: for rows "Pray for rain | pending | " and another row, the first line is
        // returned. When no line holds the text, the result is the empty string.
        for (String row : rows(list).split("\n")) if (row.contains(text)) return row;
        return "";
    }

    static String texts(View v) {
        // A TextView, including Button and EditText, ends the descent. Its text plus " | " marks
        // where one field ends.
        if (v instanceof TextView) return ((TextView) v).getText() + " | ";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Children are visited in order, so the string follows the layout's order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    static void text(Fragment f, int id, String value) {
        ((TextView) f.getView().findViewById(id)).setText(value);
    }

    static String textOf(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    void click(Fragment f, int id) throws Exception {
        // Recorded before the click, so a following frag call waits for a screen other than f.
        left = f;
        f.getView().findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs every task already queued on the main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the stand-in as the app makes it (POST, no body). */
    String post(String path) throws Exception {
        // Spaces become %20; other characters are sent unchanged.
        HttpURLConnection c = (HttpURLConnection) new URL(site + path.replace(" ", "%20")).openConnection();
        c.setRequestMethod("POST");
        // The \A delimiter makes next() return the whole body at once. An empty body gives the
        // empty string.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
