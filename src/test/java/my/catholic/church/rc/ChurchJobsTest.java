/*
 * Robolectric tests drive MainActivity through the church entries of its navigation drawer,
 * against the server whose base address TestSupport.website() gives. Each test calls home first,
 * which writes the language, the menu file and one church of a diocese into the "MyPrefs"
 * preferences, then starts MainActivity and waits for the music service to bind. The helpers menu,
 * list, pick and checkTabs tap drawer items, wait for lists to reach an exact row count, choose
 * rows in list dialogs and check the church dialog's tabs. setUp puts the static fields of
 * constantvalues and MainActivity back to fixed values before each test, so no test starts from
 * what another one left.
 */
package my.catholic.church.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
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

/** Jobs J7-J14: the church search and the screens of the chosen church. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChurchJobsTest {

    /**
     * The Robolectric application, used for its preferences and for the service binding.
     */
    Application app;
    /**
     * Base server address from TestSupport; here it is read but not used.
     */
    String website;
    /**
     * The activity started by home; every helper reads its views through this field.
     */
    MainActivity main;

    /**
     * Runs before each test. The static resets must happen before home starts MainActivity, since
     * the activity reads them while it is created.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.freshApp();
        website = TestSupport.website();
        constantvalues.iforTodayPrayer = 0;
        constantvalues.ALLAnnouncements = null;
        constantvalues.forsearchhrch = false;
        // Cleared so that the wait in home can only succeed once this test's activity has set it
        // again.
        MainActivity.musicSrv = null;
        // Registering the created service's binder for this component makes a bindService call for
        // MusicService hand its ServiceConnection this binder.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
    }

    /** Home as a start leaves it in English, with the church of the diocese chosen and saved. */
    void home(String diocese, int row) throws Exception {
        // The instance is used only for its getJSONFromUrl helper.
        constantvalues obj = new constantvalues();
        // Language code "2", which the test's own comment calls English, saved as the activity
        // would save it after the language choice.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("selectedLang", "2").commit();
        // The menus reply is a single object; wrapping it in brackets gives createFiles a
        // one-element array to store as menu.json.
        new FileOperations().createFiles(new JSONArray("[" + obj.getJSONFromUrl(constantvalues.UrlGetMenus + "/2") + "]"), "menu.json");
        // Fetches the churches of the diocese whose id is appended to UrlGetChurch; the reply
        // carries a "data" array of churches and a "mass" array.
        JSONObject answer = new JSONObject(obj.getJSONFromUrl(constantvalues.UrlGetChurch + diocese));
        // For example, home("2", 1) takes the second church of diocese 2.
        JSONObject church = answer.getJSONArray("data").getJSONObject(row);
        // Saves the church as the chosen one: its whole JSON, the mass list, name, id and domain,
        // all committed before the activity starts and reads them.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("churchDetails", church.toString()).putString("churchmass", answer.getJSONArray("mass").toString())
                .putString("churchname", church.getString("name")).putString("churchid", church.getString("id"))
                .putString("domain", church.getString("domain")).commit();
        // setup() runs create, start and resume, so the drawer and first screen exist when this
        // returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until musicSrv is set, so tests that play audio find a bound player.
        TestSupport.waitFor(() -> MainActivity.musicSrv != null);
    }

    /** A drawer entry, as the user taps it. */
    void menu(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction calls the drawer's selection listener with the item id, as a tap
        // on that entry would.
        nav.getMenu().performIdentifierAction(id, 0);
        // Runs the tasks posted to the main looper, such as the fragment transaction the entry
        // starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        // The generic return type lets callers assign the view to any View subclass without a
        // cast.
        return main.findViewById(id);
    }

    /**
     * Reads the framework FragmentManager, not the support one, because the screens in main_frame
     * are android.app.Fragment instances.
     */
    Fragment screen() {
        return main.getFragmentManager().findFragmentById(R.id.main_frame);
    }

    /**
     * Blocks until the list exists, has an adapter and shows exactly rows rows; a list that
     * overshoots the count never satisfies the wait.
     */
    ListView list(int id, int rows) throws Exception {
        TestSupport.waitFor(() -> view(id) != null && ((ListView) view(id)).getAdapter() != null
                && ((ListView) view(id)).getAdapter().getCount() == rows);
        return view(id);
    }

    /**
     * Assumes the view with this id is a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the row showing the text in the list dialog that opens next. */
    void pick(String text) throws Exception {
        // Waits for the newest dialog to be showing and to hold the R.id.List view, since the
        // choice lists open after their data loads.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.List) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.List);
        // Compares each adapter item's toString with the text and clicks the first match, passing
        // the position as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no row matches, which fails the test with the missing text.
        throw new AssertionError(text + " not listed");
    }

    /** The church dialog's three tabs: details with a zoomed image, mass times by day, history. */
    void checkTabs(String name) throws Exception {
        // The church dialog is a support DialogFragment added with the tag "dialog"; it may appear
        // after the test has moved on, hence the wait.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View tabs = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        assertEquals(name, text(tabs, R.id.tv_churchName));
        ViewPager pager = tabs.findViewById(R.id.masterViewPager);
        // The pager's second page, index 1, is the mass timings tab.
        assertEquals("Mass Timings", pager.getAdapter().getPageTitle(1));
        // The church image loads asynchronously, so the check waits for a drawable.
        TestSupport.waitFor(() -> ((ImageView) tabs.findViewById(R.id.imv_one)).getDrawable() != null);
        assertTrue(text(tabs, R.id.tv_church_type).contains("Parish Church"));
        // Tapping the image must open the zoom dialog; it is dismissed before the mass text is
        // read.
        tabs.findViewById(R.id.imv_one).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The mass text groups masses under "Day:" headers, one line per mass with time, name and
        // language.
        String mass = text(tabs, R.id.tv_masstiming);
        assertTrue(mass, mass.contains("Tuesday:\n06:00 PM Novena Mass Tamil\n"));
        assertTrue(mass.contains("Sunday:\n06:00 AM Holy Mass Tamil\n08:30 AM Holy Mass English\n"));
        // The third tab's views exist only after the pager builds that page, so the description is
        // waited for after switching.
        pager.setCurrentItem(2);
        TestSupport.waitFor(() -> tabs.findViewById(R.id.tv_description) != null);
        assertTrue(text(tabs, R.id.tv_description).startsWith(name + " was founded"));
    }

    @Test
    public void j7SearchPagesFindsFiltersAndShowsAChurch() throws Exception {
        // Diocese 1, first church, as the saved church.
        home("1", 0);
        // Drawer id 1006 opens the church search.
        menu(1006);
        // The first page holds 10 churches.
        final ListView churches = list(R.id.listView, 10);
        // Scrolling to the last row asks for the next page.
        AbsListView.OnScrollListener scroll = shadowOf(churches).getOnScrollListener();
        scroll.onScrollStateChanged(churches, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First visible row 0 plus 10 visible rows equals the total of 10, so the last row is on
        // screen and the listener asks for more.
        scroll.onScroll(churches, 0, 10, 10);
        // The second page adds 3 churches, giving 13.
        list(R.id.listView, 13);

        ((EditText) view(R.id.ed_church)).setText("rosary");
        // A text search replaces the list; one church matches.
        view(R.id.btn_search_part).performClick();
        list(R.id.listView, 1);
        // Tapping the row opens the church dialog with its three tabs.
        churches.performItemClick(null, 0, 0);
        checkTabs("Holy Rosary Church");
        ShadowDialog.getLatestDialog().dismiss();

        // Opens the filter dialog, where country, state and diocese are chosen in that order, each
        // from a list dialog filled by the one before.
        view(R.id.btn_search).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_country) != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_country).performClick();
        pick("India");
        filter.findViewById(R.id.tv_state).performClick();
        pick("Tamil Nadu");
        filter.findViewById(R.id.tv_diocese).performClick();
        pick("Tuticorin");
        filter.findViewById(R.id.btn_submit).performClick();
        // The filter gives five churches of the chosen diocese.
        ListView found = list(R.id.listView, 5);
        for (int i = 0; i < 5; i++) {
            // For church rows the diocese name is held in the field that getdateofannouncement
            // returns.
            assertEquals("Tuticorin", ((AnnouncementResults) found.getAdapter().getItem(i)).getdateofannouncement());
        }
        ((EditText) view(R.id.ed_church)).setText("shrine");
        view(R.id.btn_search_part).performClick();
        list(R.id.listView, 1);

        view(R.id.btn_add).performClick();
        // The add button opens the add-church web address in another activity.
        assertEquals(constantvalues.websiteAddChurch, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void j7SearchEndsWithNoMoreChurches() throws Exception {
        home("1", 0);
        menu(1006);
        ((EditText) view(R.id.ed_church)).setText("nowhere");
        view(R.id.btn_search_part).performClick();
        // An empty search result shows this toast and empties both the static church array and the
        // list.
        TestSupport.waitFor(() -> "No Churches Found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, constantvalues.jsonArrayALLChurchs.length());
        assertEquals(0, ((ListView) view(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void j8ChurchInfoFromTheSavedChurch() throws Exception {
        // Diocese 2 this time; drawer id 1009 shows the saved church directly, without a search.
        home("2", 0);
        menu(1009);
        checkTabs("Holy Rosary Church");
    }

    @Test
    public void j9TodaysPrayerWithCountsAndAudio() throws Exception {
        // The prayer audio file the screen will play.
        String audio = website + "churchfiles/prayer1.wav";
        // Registering this media info lets ShadowMediaPlayer prepare the address: a 5000 ms clip
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(5000, 0));
        home("1", 0);
        // Reads today's count for church 1 from the server before the screen opens, keyed by
        // GetDate().
        String before = new JSONArray(new constantvalues().getJSONFromUrl(constantvalues.websitegetgetprayercount + "/1/" + new constantvalues().GetDate()))
                .getJSONObject(0).getString("todaycount");
        // Drawer id 1010 opens today's prayer.
        menu(1010);
        TestSupport.waitFor(() -> view(R.id.tv_mannatitle) != null && text(main.getWindow().getDecorView(), R.id.tv_mannatitle).equals("Morning Offering"));
        // The count shown is two above the count read before the screen opened.
        assertEquals("Today Visits: " + (Integer.parseInt(before) + 2), text(main.getWindow().getDecorView(), R.id.tv_today_count));
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_mannacontent).startsWith("O Jesus"));
        assertEquals(View.VISIBLE, view(R.id.container).getVisibility());
        // Waits until the image has been laid out with a height.
        TestSupport.waitFor(() -> view(R.id.ing_one).getHeight() > 0);
        // The screen changes this static, so it is put back for the next test.
        constantvalues.iforTodayPrayer = 0;
    }

    @Test
    public void j10AnnouncementsAndOneOpened() throws Exception {
        home("1", 0);
        // Drawer id 1011 lists the church's announcements; the title is held in the field
        // getperson returns.
        menu(1011);
        ListView announcements = list(R.id.list_announcement, 2);
        assertEquals("Parish Feast Novena", ((AnnouncementResults) announcements.getAdapter().getItem(1)).getperson());
        announcements.performItemClick(null, 1, 1);
        // Tapping a row replaces the list with the announcement's detail screen.
        TestSupport.waitFor(() -> screen() instanceof ActivityAnnouncementsUser && view(R.id.ed_title) != null);
        assertEquals("Parish Feast Novena", text(main.getWindow().getDecorView(), R.id.ed_title));
        assertEquals("15-08-2021", text(main.getWindow().getDecorView(), R.id.ed_date));
        TestSupport.waitFor(() -> ((ImageView) view(R.id.imv_image)).getDrawable() != null);
    }

    @Test
    public void j10NoAnnouncementsShowsTheMessage() throws Exception {
        // Diocese 3's first church has no announcements, so the list holds one placeholder row.
        home("3", 0);
        menu(1011);
        ListView announcements = list(R.id.list_announcement, 1);
        assertEquals("No Announcements Available", ((AnnouncementResults) announcements.getAdapter().getItem(0)).getperson());
        announcements.performItemClick(null, 0, 0);
        // Tapping the placeholder opens nothing; the list screen stays.
        assertTrue(screen() instanceof ActivityAnnouncementsChurch);
    }

    @Test
    public void j11EventsAndOneOpened() throws Exception {
        home("1", 0);
        // Drawer id 1012 lists events; the event date is in the getdateofannouncement field.
        menu(1012);
        ListView events = list(R.id.list_announcement, 2);
        assertEquals("10-07-2021", ((AnnouncementResults) events.getAdapter().getItem(0)).getdateofannouncement());
        events.performItemClick(null, 0, 0);
        // Tapping an event opens its detail screen.
        TestSupport.waitFor(() -> screen() instanceof ActivityEventViewUser && view(R.id.ed_title) != null);
        assertEquals("Youth Retreat", text(main.getWindow().getDecorView(), R.id.ed_title));
        TestSupport.waitFor(() -> ((ImageView) view(R.id.iv_sec)).getDrawable() != null);
        // The third image row is hidden for this event while the second image shows and opens the
        // zoom dialog.
        assertEquals(View.GONE, view(R.id.rlay_three).getVisibility());
        view(R.id.iv_sec).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
    }

    /** Church menu 4, one of its two choices: the list, one opened, a request refused then sent and published. */
    void requestsJob(boolean prayer, String publish) throws Exception {
        // Always diocese 1, first church; drawer id 1013 shows a two-choice dialog.
        home("1", 0);
        menu(1013);
        CustomDialog_Sec_jebavinapam choose = (CustomDialog_Sec_jebavinapam) ShadowDialog.getLatestDialog();
        (prayer ? choose.yes : choose.no).performClick();
        // Waits for more than one row, since the list starts out empty or with a placeholder.
        TestSupport.waitFor(() -> view(R.id.list_announcement) != null && ((ListView) view(R.id.list_announcement)).getAdapter() != null
                && ((ListView) view(R.id.list_announcement)).getAdapter().getCount() > 1);
        ListView rows = view(R.id.list_announcement);
        int listed = rows.getAdapter().getCount();
        // Stays -1 if no row carries the expected name; the scan keeps the last matching row.
        int named = -1;
        for (int i = 0; i < listed; i++) {
            if (((AnnouncementResults) rows.getAdapter().getItem(i)).getperson().equals(prayer ? "Maria" : "Arul")) named = i;
        }
        // The row just above the named one is a request whose name is hidden, and it shows
        // "Name(hidden)".
        assertEquals("Name(hidden)", ((AnnouncementResults) rows.getAdapter().getItem(named - 1)).getperson());
        // Tapping a row opens a view dialog showing the name and the request text.
        rows.performItemClick(null, named, named);
        Dialog opened = ShadowDialog.getLatestDialog();
        assertTrue(opened instanceof CustomDialog_User_Prayer_view);
        String shown = text(opened.getWindow().getDecorView(), R.id.txt_dia);
        assertTrue(shown, shown.contains(prayer ? "Maria" : "Arul") && shown.contains(prayer ? "mother's health" : "novena"));
        opened.dismiss();

        // The add button opens the form; the idle lets its transaction run.
        view(R.id.imv_addprayer).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) view(R.id.ed_name)).setText("Lucy");
        // Sending with only a name fails the phone check, which sets an error on the mobile field.
        view(R.id.btn_send).performClick();
        assertEquals("Enter Vaild Phone No", ((TextInputLayout) view(R.id.til_mobile)).getError().toString());
        ((EditText) view(R.id.ed_mobile)).setText("9840012345");
        ((EditText) view(R.id.ed_email)).setText("lucy@mail.example");
        ((EditText) view(R.id.ed_message)).setText("Thanks for the new school building, blessed on 5/6?");
        // With phone, email and message filled, the send succeeds, a toast confirms it and the
        // form is emptied.
        view(R.id.btn_send).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("has been sent"));
        assertEquals("", ((EditText) view(R.id.ed_name)).getText().toString());

        // The parish admin publishes it, and Back shows it in the list.
        String table = prayer ? "getprayerrequest" : "gettestimony";
        // Reads every request of church 1 from the table the chosen list uses, published or not.
        JSONArray all = new JSONArray(new constantvalues().getJSONFromUrl(constantvalues.website + table + "/1"));
        String id = null;
        // Takes the id of the last entry whose name starts with the sender's name.
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("name").startsWith("Lucy")) id = all.getJSONObject(i).getString("id");
        }
        // Calling the publish endpoint with "/published/" and the id marks the new entry as
        // published on the server.
        new constantvalues().getJSONFromUrl(constantvalues.website + publish + "/published/" + id);
        // Back reloads the list, which now has one more row, the new entry first.
        main.onBackPressed();
        rows = list(R.id.list_announcement, listed + 1);
        assertEquals("Lucy", ((AnnouncementResults) rows.getAdapter().getItem(0)).getperson());
        assertEquals("Thanks for the new school building, blessed on 5/6?", ((AnnouncementResults) rows.getAdapter().getItem(0)).getReason());
    }

    @Test
    public void j12PrayerRequests() throws Exception {
        // Prayer requests, published through statusprayerrequest.
        requestsJob(true, "statusprayerrequest");
    }

    @Test
    public void j13Testimonials() throws Exception {
        // Testimonies, published through statustestimony.
        requestsJob(false, "statustestimony");
    }

    @Test
    public void j13ARejectedTestimonyLeavesThePrayerRequestOfTheSameId() throws Exception {
        // Diocese 2, second church, whose testimony list holds a single entry.
        home("2", 1);
        menu(1013);
        ((CustomDialog_Sec_jebavinapam) ShadowDialog.getLatestDialog()).no.performClick();
        // Opens that testimony's view dialog.
        list(R.id.list_announcement, 1).performItemClick(null, 0, 0);
        ((CustomDialog_User_Prayer_view) ShadowDialog.getLatestDialog()).btn_two.performClick();
        TestSupport.waitFor(() -> "No Testimonies Yet".equals(((AnnouncementResults) list(R.id.list_announcement, 1).getAdapter().getItem(0)).getperson()));
        // The prayer requests of church 3 are read after the rejection to show the request with
        // the same id is still there.
        String prayers = new constantvalues().getJSONFromUrl(constantvalues.websitegetget_AllPrayerRequestListPublished + "3");
        assertTrue(prayers, prayers.contains("Thomas"));
    }

    /** Screens that nothing opens work when placed as their code expects. */
    @Test
    public void addChurchFormAndBelieversList() throws Exception {
        home("1", 0);
        // The add-church form is placed in main_frame directly, since no menu entry opens it.
        main.getFragmentManager().beginTransaction().replace(R.id.main_frame, new ActivityAddChurch()).commit();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Sending the empty form stops at the church name check.
        view(R.id.btn_send).performClick();
        assertEquals("Enter Vaild Church Name", ((TextInputLayout) view(R.id.til_churchname)).getError().toString());
        String[][] fields = {{"name", "Lucy"}, {"mobile", "9840012345"}, {"email", "lucy@mail.example"}, {"churchname", "St Paul Church"},
                {"state", "Tamil Nadu"}, {"country", "India"}, {"message", "Please add our church"}};
        // Each field id is built as "ed_" plus the key, for example "ed_churchname", and looked up
        // by name.
        for (String[] f : fields) {
            ((EditText) main.findViewById(main.getResources().getIdentifier("ed_" + f[0], "id", main.getPackageName()))).setText(f[1]);
        }
        view(R.id.btn_send).performClick();
        // A successful send shows this toast and clears the form.
        TestSupport.waitFor(() -> "Send Request Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) view(R.id.ed_churchname)).getText().toString());

        // The believers list reads its title from the "title" argument, so the bundle must be set
        // before the fragment is added.
        Fragment believers = new ActivityBeliverList();
        android.os.Bundle title = new android.os.Bundle();
        title.putString("title", "Believers");
        believers.setArguments(title);
        main.getFragmentManager().beginTransaction().replace(R.id.main_frame, believers).commit();
        // Two believers, the first shown with his title prefix.
        ListView members = list(R.id.list_members, 2);
        assertEquals("Mr.Arul Doss", ((AnnouncementResults) members.getAdapter().getItem(0)).getperson());
        // the list made again, back from another screen, shows each believer once
        main.getFragmentManager().beginTransaction().replace(R.id.main_frame, new ActivityAddChurch()).addToBackStack(null).commit();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.getFragmentManager().popBackStack();
        list(R.id.list_members, 2);
    }

    @Test
    public void j14ChurchMenuFiveIsNotOpted() throws Exception {
        home("1", 0);
        // Drawer id 1014, church menu five, shows a custom toast whose layout holds the message in
        // R.id.text.
        menu(1014);
        assertEquals("This facility is not opted by your Parish Church...",
                text(ShadowToast.getLatestToast().getView(), R.id.text));
    }
}
