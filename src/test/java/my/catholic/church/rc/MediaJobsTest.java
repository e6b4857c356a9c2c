/*
 * Robolectric tests open MainActivity's grid screens for the Bible, the song groups and
 * favourites, the Catholic news dialog with its announcements, newsletters, radio and video
 * choices, and the video playlists. start writes what a first start leaves (language, menu file,
 * song groups) only when menu.json is missing, so a second start in the same test behaves as a
 * later launch that reuses the saved files. Files are read and written through FileOperations, and
 * setUp points external storage at the parent of the public Downloads folder so both resolve to
 * the same root. Tests then tap grid entries through menu and wait for each fragment with
 * waitScreen before reading its fields.
 */
package my.catholic.church.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Jobs J20-J23: Bible, songs and favourites, Catholic news (announcements, newsletters, radio), videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaJobsTest {

    /**
     * The Robolectric application, used for permissions, preferences and the service binding.
     */
    Application app;
    /**
     * Base server address; pages and files are checked against paths under it.
     */
    String website;
    /**
     * Shared FileOperations used to seed and read the app's saved JSON files.
     */
    FileOperations files;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.freshApp();
        website = TestSupport.website();
        files = new FileOperations();
        // The statics are reset because the screens under test read and change them.
        constantvalues.iforTodayPrayer = 0;
        constantvalues.iForScreenCount = 0;
        constantvalues.iForYoutube = false;
        constantvalues.bForFavSongs = false;
        constantvalues.bAlreadyShowNews = true;
        MainActivity.musicSrv = null;
        // the storage permission, as the user granted it at an earlier start
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // one shared storage, as on a device (Robolectric gives the public folders another root)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Registering this binder lets MainActivity's bindService call for MusicService connect to
        // this service.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
    }

    /** What the first start leaves (language, menus, song groups), then a start of MainActivity. */
    MainActivity start(String lang) throws Exception {
        // Skipped when menu.json already exists, which is how a second call acts as a later
        // launch.
        if (!files.checkFileExit("menu.json")) {
            app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("selectedLang", lang).commit();
            constantvalues obj = new constantvalues();
            files.createFiles(new JSONArray("[" + obj.getJSONFromUrl(constantvalues.UrlGetMenus + "/" + lang) + "]"), "menu.json");
            // Fetches the song groups file for the language.
            String songs = obj.getJSONFromUrl(constantvalues.UrlGetFileByLanguage + "/" + lang + "/songsmenus.json");
            // The groups array arrives as a string under data.arr and is parsed before being saved
            // as songsmenus.json.
            files.createFiles(new JSONArray(new org.json.JSONObject(songs).getJSONObject("data").getString("arr")), "songsmenus.json");
            // For lang "2" this sets "02".
            constantvalues.sForLanguageChange = "0" + lang;
            // Favourites start empty, as on a first launch.
            constantvalues.json_SongFav = new JSONArray();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> MainActivity.musicSrv != null);
        // Closes any dialog shown at start, so it is not mistaken for one a test opens later.
        Dialog open = ShadowDialog.getLatestDialog();
        if (open != null) open.dismiss();
        return main;
    }

    /** Taps the primary grid entry. */
    static void menu(MainActivity main, int position) throws Exception {
        GridView grid = main.findViewById(R.id.gridView1);
        // Clicks the grid item at this position; the idle then runs the screen change it posts.
        grid.performItemClick(null, position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Fragment screen(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.main_frame);
    }

    static <T extends Fragment> T waitScreen(final MainActivity main, final Class<T> type) throws Exception {
        // Waits until main_frame holds a fragment of the given type whose view has been created,
        // then returns it cast to that type.
        TestSupport.waitFor(() -> type.isInstance(screen(main)) && screen(main).getView() != null);
        return type.cast(screen(main));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void j20BibleTestamentBookChapterVerses() throws Exception {
        MainActivity main = start("2");
        // Grid entry 3 opens the Bible.
        menu(main, 3);
        ActivityAudioBibleFragmentnEW bible = waitScreen(main, ActivityAudioBibleFragmentnEW.class);
        // The spinners and verse container are read from the fragment's fields, not found by id.
        final Spinner testament = bible.sp_bible, book = bible.sp_id, chapter = bible.sp_chapter;
        final LinearLayout verses = bible.llay_mannainner;
        // The book list arrives asynchronously; by default it is the New Testament, starting with
        // Matthew.
        TestSupport.waitFor(() -> book.getAdapter() != null && "Matthew".equals(book.getAdapter().getItem(0)));
        assertEquals("New Testament", testament.getSelectedItem());
        assertEquals("1. The book of the generation of Jesus Christ, the son of David, the son of Abraham.",
                ((TextView) verses.getChildAt(0)).getText().toString());

        // Testament 0 switches to the Old Testament books.
        testament.setSelection(0);
        TestSupport.waitFor(() -> "Genesis".equals(book.getAdapter().getItem(0)));
        // Book index 2 is Psalms, which in the test data has three chapters.
        book.setSelection(2);
        TestSupport.waitFor(() -> chapter.getAdapter().getCount() == 3);
        assertEquals("Psalms", book.getSelectedItem());
        // Index 1 is the second chapter.
        chapter.setSelection(1);
        TestSupport.waitFor(() -> ((TextView) verses.getChildAt(0)).getText().toString().startsWith("1. Why do the heathen rage"));
        // The next button moves to chapter index 2 and loads its verses.
        main.findViewById(R.id.imageviewbackbtnnext).performClick();
        TestSupport.waitFor(() -> chapter.getSelectedItemPosition() == 2);
        assertEquals("2. Many there be which say of my soul, There is no help for him in God.",
                ((TextView) verses.getChildAt(2)).getText().toString());
        // On the last chapter the next button finds nothing and shows this toast.
        main.findViewById(R.id.imageviewbackbtnnext).performClick();
        assertEquals("No data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bibleInTamilOpensTheTamilTestaments() throws Exception {
        // Language 1 gets its own book names; the expected strings are compared exactly as the
        // server sends them.
        MainActivity main = start("1");
        menu(main, 3);
        ActivityAudioBibleFragmentnEW bible = waitScreen(main, ActivityAudioBibleFragmentnEW.class);
        final Spinner book = bible.sp_id;
        TestSupport.waitFor(() -> book.getAdapter() != null && "kj;NjA".equals(book.getAdapter().getItem(0)));
        // The first testament of this language's list holds three books.
        bible.sp_bible.setSelection(0);
        TestSupport.waitFor(() -> "njhlf;fE}y;".equals(book.getAdapter().getItem(0)));
        assertEquals(3, book.getAdapter().getCount());
    }

    @Test
    public void j21SongsFavouritesKeptAfterBackAndNewStart() throws Exception {
        MainActivity main = start("2");
        // Grid entry 4 opens the song groups.
        menu(main, 4);
        ActivitySongList groups = waitScreen(main, ActivitySongList.class);
        // The group files are downloaded in the background after the screen opens.
        TestSupport.waitFor(() -> files.checkFileExit("songs_eng_christmas.json") && files.checkFileExit("songs_eng_mary.json"));
        ListView list = groups.getView().findViewById(R.id.listView);
        // Seven groups, with favourites listed first.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("1. Favourite Songs", list.getAdapter().getItem(0));
        assertEquals("5. Hymns to Mary", list.getAdapter().getItem(4));
        TestSupport.waitFor(() -> files.ReadFile("songs_eng_entrance.json").contains("Gather Us In"));

        // Position 4 is the hymns to Mary group, with three songs.
        list.performItemClick(null, 4, 4);
        ActivityListAllSongs_test songs = waitScreen(main, ActivityListAllSongs_test.class);
        final LinearLayout rows = songs.llay_songs;
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
        CustomLinearLayout row = (CustomLinearLayout) rows.getChildAt(1);
        assertEquals("Immaculate Mary", text(row, R.id.tv_songname));
        // Tapping the star marks the song, shown by the select drawable.
        row.findViewById(R.id.imv_select).performClick();
        assertEquals(R.drawable.select, shadowOf(((ImageView) row.findViewById(R.id.imv_select)).getDrawable()).getCreatedFromResId());
        // Tapping the name opens a popup holding the song text, closed again by its button.
        row.findViewById(R.id.tv_songname).performClick();
        assertTrue(row.pwindo.isShowing());
        assertTrue(text(row.pwindo.getContentView(), R.id.tv_chuechdetails).contains("Immaculate Mary"));
        row.pwindo.getContentView().findViewById(R.id.btn_close_popup).performClick();

        // Back saves the starred song into the favourites file and marks it with starval true in
        // its group file.
        main.onBackPressed();
        waitScreen(main, ActivitySongList.class);
        TestSupport.waitFor(() -> files.ReadFile("02fav1.json").contains("Immaculate Mary"));
        assertTrue(files.ReadFile("songs_eng_mary.json").contains("\"starval\":true"));

        // a new start of the app: the statics are back at their first values
        constantvalues.sForLanguageChange = "01";
        // Emptied because start skips the first-launch writes now that menu.json exists.
        constantvalues.json_SongFav = new JSONArray();
        main = start("2");
        menu(main, 4);
        ((ListView) waitScreen(main, ActivitySongList.class).getView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        final ActivityListAllSongs_fav favourites = waitScreen(main, ActivityListAllSongs_fav.class);
        TestSupport.waitFor(() -> favourites.llay_songs.getChildCount() == 1);
        assertEquals("Immaculate Mary", text(favourites.llay_songs.getChildAt(0), R.id.tv_songname));
        // The favourites array is rebuilt from the saved file with the one starred song.
        assertEquals(1, constantvalues.json_SongFav.length());
    }

    /** The dialog of menu 2, Catholic News. */
    static CustomDialogThiruavai catholicNews(MainActivity main) throws Exception {
        // Grid entry 2 opens the news dialog; the assertion fails the test if it is not showing.
        menu(main, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogThiruavai && dialog.isShowing());
        return (CustomDialogThiruavai) dialog;
    }

    @Test
    public void j22CatholicNewsAnnouncementsNewsletterRadioYoutube() throws Exception {
        MainActivity main = start("2");
        // btn_yes opens the news announcements.
        catholicNews(main).findViewById(R.id.btn_yes).performClick();
        ActivityAnnouncements news = waitScreen(main, ActivityAnnouncements.class);
        final ListView list = news.listView;
        // The list's scroll listener is private to AbsListView, so it is read by reflection.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        // Waits until the listener is set and the first page of 20 rows has loaded.
        TestSupport.waitFor(() -> field.get(list) != null && list.getAdapter().getCount() == 20);
        AnnouncementResults first = (AnnouncementResults) list.getAdapter().getItem(0);
        assertEquals("Pope calls for peace in a message to the world", first.getperson());
        assertEquals("28-12-2026", first.getdateofannouncement());
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) field.get(list);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Rows 15 to 19 visible out of 20 puts the last row on screen, so the next page loads: 25
        // rows.
        scroll.onScroll(list, 15, 5, 20);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 25);
        // The listener is read again before the second scroll.
        scroll = (AbsListView.OnScrollListener) field.get(list);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Rows 20 to 24 of 25 reach the end once more; with no further page the toast appears.
        scroll.onScroll(list, 20, 5, 25);
        TestSupport.waitFor(() -> "No More Anouncement Found".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the last row opens a popup with that announcement's title.
        list.performItemClick(null, 24, 24);
        assertEquals("Christmas charity drive opens", text(news.pwindo.getContentView(), R.id.tv_popup_title));
        news.pwindo.dismiss();

        // newsletters of this year; one downloaded, counted and opened
        catholicNews(main).findViewById(R.id.btn_no).performClick();
        final ActivityNewsletter letters = waitScreen(main, ActivityNewsletter.class);
        // Six children: the first is the month header, the rest are newsletter rows.
        TestSupport.waitFor(() -> letters.lv_content.getChildCount() == 6);
        String year = letters.sp_year.getSelectedItem().toString();
        View row = letters.lv_content.getChildAt(1);
        assertEquals("July", ((TextView) letters.lv_content.getChildAt(0)).getText().toString());
        assertEquals("Parish Newsletter July " + year, text(row, R.id.tv_title));
        // The row's download label, such as "Download (n)".
        final String before = text(row, R.id.tv_downloadcount);
        // Tapping downloads the PDF and then starts a view intent for it through the app's
        // FileProvider.
        row.performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("my.catholic.church.rc.fileprovider", view.getData().getAuthority());
        // The download lands in Downloads as Newslett.pdf and must begin with the PDF header.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Newslett.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // Keeps only the digits of the label, so "Download (n)" gives n.
        int count = Integer.parseInt(before.replaceAll("\\D", ""));
        // Switching to another year and back reloads the rows, which now show the count one
        // higher.
        letters.sp_year.setSelection(1);
        TestSupport.waitFor(() -> letters.lv_content.getChildCount() == 6 && letters.sSelectedYear.equals(letters.year_news.get(1)));
        letters.sp_year.setSelection(0);
        TestSupport.waitFor(() -> text(letters.lv_content.getChildAt(1), R.id.tv_downloadcount).equals("Download (" + (count + 1) + ")"));
        // one whose file can't be fetched is not opened
        System.setProperty("newsletterSite", website + "gone/");
        try {
            letters.lv_content.getChildAt(1).performClick();
            TestSupport.waitFor(() -> "Unable to download the newsletter".equals(ShadowToast.getTextOfLatestToast()));
            // A failed download shows a toast and starts no activity.
            assertEquals(null, shadowOf(main).peekNextStartedActivity());
        } finally {
            System.setProperty("newsletterSite", website);
        }

        // btn_four opens the radio page with the AndAud JavaScript bridge.
        catholicNews(main).findViewById(R.id.btn_four).performClick();
        waitScreen(main, ActivityRadio.class);
        WebView page = main.findViewById(R.id.wv_temp);
        assertEquals(website + "getpage/englishradio", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("AndAud") instanceof AudioInterface);

        // btn_cancel opens the video address from constantvalues outside the app.
        catholicNews(main).findViewById(R.id.btn_cancel).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent youtube = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals(constantvalues.websiteYottubeUrlFromServer, youtube.getDataString());
    }

    @Test
    public void j23PlaylistsVideosAndLiveServicePage() throws Exception {
        final MainActivity main = start("2");
        // Opens the playlists screen directly instead of through the grid.
        main.youtubecall();
        final ActivityPlayLists playlists = waitScreen(main, ActivityPlayLists.class);
        // Three playlists, with the live time text filled.
        TestSupport.waitFor(() -> playlists.lv_playlist.getAdapter() != null && playlists.lv_playlist.getAdapter().getCount() == 3);
        assertFalse(playlists.tv_livetime.getText().toString().isEmpty());
        // Builds the first row's view from the adapter to read its title.
        View first = playlists.lv_playlist.getAdapter().getView(0, null, playlists.lv_playlist);
        assertEquals("Sunday Mass", text(first, R.id.tv_title));

        // Opening a playlist lists its videos; the fourth row is the load-more entry.
        playlists.lv_playlist.performItemClick(null, 0, 0);
        final ActivityPlayListsSongs videos = waitScreen(main, ActivityPlayListsSongs.class);
        TestSupport.waitFor(() -> videos.lv_playlist.getAdapter() != null && videos.lv_playlist.getAdapter().getCount() == 4);
        assertEquals("Sunday Mass", videos.listtitle.getText().toString());
        assertEquals("Load More Videos", ((YoutubePlayListResults) videos.lv_playlist.getAdapter().getItem(3)).getTitle());
        // Tapping a video starts the player activity, which is then built from that same intent to
        // check the page it loads.
        videos.lv_playlist.performItemClick(null, 1, 1);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivityYoutubePlay.class.getName(), play.getComponent().getClassName());
        MainActivityYoutubePlay player = Robolectric.buildActivity(MainActivityYoutubePlay.class, play).setup().get();
        assertEquals("https://www.youtube.com/embed/mass01_v2", shadowOf(player.webView).getLastLoadedUrl());

        // Back returns to the playlists, which load again.
        main.onBackPressed();
        final ActivityPlayLists again = waitScreen(main, ActivityPlayLists.class);
        TestSupport.waitFor(() -> again.lv_playlist.getAdapter() != null);

        // The live page is placed directly with its title argument and loads the English live
        // services page.
        ActivityThirupaliLive live = new ActivityThirupaliLive();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("title", "Live Mass");
        live.setArguments(args);
        main.getFragmentManager().beginTransaction().replace(R.id.main_frame, live).commit();
        waitScreen(main, ActivityThirupaliLive.class);
        WebView page = main.findViewById(R.id.wv_temp);
        assertEquals(website + "getpage/EnglishLiveServices", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void unstarredFavouriteLeavesTheFileAndTheGroup() throws Exception {
        MainActivity main = start("2");
        // Fetches the entrance group from the server to seed a saved session.
        JSONArray group = new JSONArray(new org.json.JSONObject(new constantvalues().getJSONFromUrl(
                constantvalues.UrlGetFileByLanguage + "/2/songs_eng_entrance.json")).getString("data"));
        // Stars only the first song; every other starval is false.
        for (int i = 0; i < group.length(); i++) group.getJSONObject(i).put("starval", i == 0);
        // what an earlier session saved: the first entrance hymn starred
        files.createFiles(group, "songs_eng_entrance.json");
        // The favourites file holds just that song.
        files.createFiles(new JSONArray().put(group.getJSONObject(0)), "02fav1.json");
        menu(main, 4);
        // Waits for the other group downloads to finish before the favourites are opened.
        TestSupport.waitFor(() -> files.checkFileExit("songs_eng_christmas.json") && files.checkFileExit("songs_eng_lent.json"));
        TestSupport.waitFor(() -> files.ReadFile("songs_eng_christmas.json").contains("Joy to the World"));
        ((ListView) waitScreen(main, ActivitySongList.class).getView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        final ActivityListAllSongs_fav favourites = waitScreen(main, ActivityListAllSongs_fav.class);
        TestSupport.waitFor(() -> favourites.llay_songs.getChildCount() == 1);
        // Unstarring the favourite must clear it from both files.
        favourites.llay_songs.getChildAt(0).findViewById(R.id.imv_select).performClick();
        TestSupport.waitFor(() -> !files.ReadFile("songs_eng_entrance.json").contains("\"starval\":true"));
        // The favourites file becomes an empty array, while the song itself stays in its group
        // file.
        assertEquals("[]", files.ReadFile("02fav1.json"));
        assertTrue(files.ReadFile("songs_eng_entrance.json").contains("Gather Us In"));
    }

    @Test
    public void radioPageAudioLocksNavigationUntilPaused() throws Exception {
        MainActivity main = start("2");
        catholicNews(main).findViewById(R.id.btn_four).performClick();
        waitScreen(main, ActivityRadio.class);
        WebView page = main.findViewById(R.id.wv_temp);
        // The bridge object the page calls for audio.
        AudioInterface bridge = (AudioInterface) shadowOf(page).getJavascriptInterface("AndAud");
        // a link to another site opens outside, not in the page that carries the bridge
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // An outside address is handed to another activity; the page keeps the radio address.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example.org/");
        assertEquals(website + "getpage/englishradio", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://news.example.org/", shadowOf(main).getNextStartedActivity().getDataString());
        String stream = website + "homefiles/radio.mp3";
        // A 60000 ms stream with no preparation delay, so play can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        bridge.play(stream);
        TestSupport.waitFor(() -> AudioInterface.mediaPlayer != null && AudioInterface.mediaPlayer.isPlaying());
        // Playing sets iforTodayPrayer to 1.
        assertEquals(1, constantvalues.iforTodayPrayer);
        // While audio plays, a grid tap leaves the radio screen in place.
        menu(main, 3);
        assertTrue(screen(main) instanceof ActivityRadio);

        // Pausing clears the static player; after that the grid opens the Bible again.
        bridge.pause();
        TestSupport.waitFor(() -> AudioInterface.mediaPlayer == null);
        menu(main, 3);
        waitScreen(main, ActivityAudioBibleFragmentnEW.class);
    }
}
