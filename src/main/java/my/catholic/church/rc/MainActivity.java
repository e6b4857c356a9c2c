/*
 * Runs the app's home screen. It turns a stored menu.json into two grids and matching drawer
 * entries, and sends each choice either to a fragment placed in main_frame or to a dialog. Most
 * state crosses screens through static fields of constantvalues and the "MyPrefs" preferences.
 * iForScreenCount tells BackPressed which parent screen to rebuild, and a nonzero iforTodayPrayer
 * makes nearly every navigation path show customToastAudio instead. Parish selection runs as a
 * chain of AsyncTasks (country, state, diocese, church) whose results land in static JSON arrays
 * before each picker dialog opens. Audio controls reach the bound MusicService through the static
 * musicSrv, and a stored live schedule decides whether the video icon blinks and which link it
 * opens.
 */
package my.catholic.church.rc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.NetworkOnMainThreadException;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for the select-church views, location updates, the surface
 * holder and audio focus. The navigation, surface and provider callbacks do nothing, because each
 * drawer entry gets its own listener in onCreate.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, OnClickListener, LocationListener, android.view.SurfaceHolder.Callback, AudioManager.OnAudioFocusChangeListener {
    YoutubePlayListResults YPLR;
    Intent myService;
    View view;
    TextView nav_app_name;
    /**
     * Reads menu.json at startup and writes the song favourites in savefile and
     * asycReportSaveFile.
     */
    FileOperations obj_fileOperation = new FileOperations();
    JSONArray jsonArray;
    CustomGridViewAdapter customGridAdapter;
    CustomGridViewAdapter customGridAdapter2;
    GridView gridView, gridView2;
    /**
     * Titles for the first grid, in the order of menu.json "primary". A grid position is passed
     * straight to addGridViewPrimaryClickListner, so index i here must mean the same screen as
     * case i there.
     */
    ArrayList<Item> gridArray = new ArrayList<>();
    /**
     * Titles for the second grid, from "secondary". Position i reaches case i of
     * addGridViewSecondaryClickListner, which shares its branch with drawer index 9 + i.
     */
    ArrayList<Item> gridArray2 = new ArrayList<>();
    Button btn_search, btn_submit, btn_add, btn_close_popup;
    TextView tv_selectchurch;
    /**
     * One Bundle is reused for every fragment this activity creates. Keys put for one screen, such
     * as "CurchName" or "filename", stay in it when the next screen receives it as arguments.
     */
    Bundle bundle = new Bundle();
    Fragment detail;
    TextView tv_church, tv_parish_name, tv_parish_prist, tv_diocese, tv_masstiming, tv_state, tv_country, tv_address,
            tv_phone, tv_mobile, tv_email, tv_website, tv_description, tv_churchName;
    ImageView media_sound, iv_twntyfour7, imv_one, imv_two, imv_three, imv_four, imv_five, imv_close, iv_youtube;
    ArrayList<YoutubePlayListResults> YPLR_results = new ArrayList<>();
    LinearLayout llay_radiomain, llay_radiomain_english, llay_selectchurch;
    DrawerLayout drawer;
    public PopupWindow pwindo;
    public TextView duration, songName;
    public SeekBar seekbarVol;
    String mprovider;
    LocationManager locationManager;
    Timer swipeTimer;
    /**
     * Index of the slide the timer moved to last. The runnable in sliderpart wraps it back to 0
     * after the final slide.
     */
    int page_position = 0;
    /**
     * Holds either a drawer item id (1000 plus an index) or a grid position. Both dispatchers take
     * it modulo 1000, so id 1004 and grid position 4 land in the same case.
     */
    int iSelectMenu = 0;
    /**
     * Title of the last chosen entry, kept so BackPressed and the favourites save can reopen the
     * same screen.
     */
    String iSelectedMentTilte = "";
    FragmentManager fragmentManager;
    Integer i = null;
    String sSongName, sDuration, sElapsed, sRemaining;
    double timeRemaining;
    public Adapter adapter = null;
    /**
     * The name and id lists below come in pairs: entry i of a name list belongs to entry i of its
     * id list, and picker clicks read both with the same position.
     */
    ArrayList<String> counrty = new ArrayList<String>();
    ArrayList<String> counrtyId = new ArrayList<String>();
    ArrayList<String> State = new ArrayList<String>();
    ArrayList<String> StateId = new ArrayList<String>();
    ArrayList<String> Diosese = new ArrayList<String>();
    ArrayList<String> DioseseId = new ArrayList<String>();
    ArrayList<String> ChurchId = new ArrayList<String>();
    ArrayList<String> Church = new ArrayList<String>();
    ArrayList<String> Parish = new ArrayList<String>();
    /**
     * Rows for the searchable church picker, one map per church with keys "name" and "location"
     * (the parish). It is built in the same order as Church and ChurchId.
     */
    List<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    /**
     * The select-church dialog currently open. The state and church pickers take their context
     * from it, so it has to be shown before those lists arrive.
     */
    Dialog dialog = null;
    /**
     * Used for server requests through getJSONFromUrl and for the date strings saved when news is
     * dismissed.
     */
    constantvalues obj = new constantvalues();
    /**
     * One progress dialog shared by every AsyncTask here, and each task changes its message. The
     * country, state, diocese and church tasks check isShowing before showing it.
     */
    public ProgressDialog prodialog = null;
    final Handler mHandler = new Handler();
    String todaymannaSongAuthor = "";

    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    AudioManager mAudioManager;
    /**
     * Storage permissions, requested with request code 112 at the end of onCreate when any of them
     * is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    constantvalues objconstantvalues = new constantvalues();
    /**
     * Language names and ids, filled together by getDisplayLanguage and handed to the language
     * picker.
     */
    String[] items = null;
    String[] itemsId = null;
    public Handler durationHandler = new Handler();
    ImageButton buttonStop123;
    boolean wasPlaying = false;
    boolean serviceBound = false;

    public SeekBar seekbar;
    ImageButton buttonStart;

    CustomDialog_Sec_jebavinapam cdn;
    CustomDialog_Sec_jebavinapam_Admin cdnAdmin;
    CustomDialog_WelcomeNews cddnews;

    private Toast mToastToShow;
    private MediaController controller;

    private ViewPager vp_slider;
    private LinearLayout ll_dots;
    SliderPagerAdapter sliderPagerAdapter;
    ArrayList<String> slider_image_list;
    private TextView[] dots;

    private static final int MAX_VOLUME = 100;

    /**
     * The "MyPrefs" store. Keys read or written here include selectedLang, CurrnetDate,
     * churchname, churchid, domain, churchDetails, churchmass, churchAdmin and
     * CurrnetDateYoutubeBlinkData.
     */
    SharedPreferences sharedpreferences;
    Editor editor;

    /**
     * Builds the home screen in a fixed order: screen metrics, toolbar and drawer, stored
     * preferences, player controls, menus from menu.json, grids, stored church, location, welcome
     * news and slider, then the live-video icon and the permission request. Everything after the
     * first view lookups sits in one try. Any exception there, such as a missing menu file, stops
     * the rest of setup and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Count 0 marks the home screen. BackPressed matches no branch for it and ends in the exit
        // prompt.
        constantvalues.iForScreenCount = 0;

        // Sets sCurrnetDateAsiakolkata before the live-schedule code reads it later in this
        // method.
        utctime();

        constantvalues.json_SongNames = null;
        cddnews = new CustomDialog_WelcomeNews(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        constantvalues.iScreenWidthOrginal = width;
        constantvalues.iScreenheightOrginal = height;
        // Row height used by other layouts. For a 1920-pixel-high screen: 1920 / 11 = 174, then
        // 174 × 3.3 = 574.2 rounds to 574, then 574 / 3 = 191, minus 1 = 190. That is close to a
        // tenth of the height.
        constantvalues.iScreenheight = height / 11;
        constantvalues.iScreenheight = (int) Math.round(constantvalues.iScreenheight * 3.3);
        constantvalues.iScreenheight = (int) (constantvalues.iScreenheight / 3);
        constantvalues.iScreenheight = constantvalues.iScreenheight - 1;
        // Image height is five eighths of the width, with the division done first. A width of 1080
        // gives 1080 / 8 = 135, and 135 × 5 = 675.
        constantvalues.iImageHeight = (int) (constantvalues.iScreenWidthOrginal / 8) * 5;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        // Hides the status bar for the whole activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View hView = navigationView.getHeaderView(0);
        nav_app_name = (TextView) hView.findViewById(R.id.nav_app_name);
        // The drawer header shows the app name with a fixed version suffix.
        nav_app_name.setText(getString(R.string.app_name) + " (v.21.07.01)");

        gridView = (GridView) findViewById(R.id.gridView1);
        gridView2 = (GridView) findViewById(R.id.gridView2);
        llay_selectchurch = (LinearLayout) findViewById(R.id.llay_selectchurch);
        tv_selectchurch = (TextView) findViewById(R.id.tv_selectchurch);

        try {

            sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            editor = sharedpreferences.edit();
            // The saved date and language id are null on a first run. With a null id, the
            // equalsIgnoreCase checks further down throw, which jumps to the catch at the end of
            // this method.
            constantvalues.sDateValue = sharedpreferences.getString("CurrnetDate", null);
            constantvalues.sLnaguageSelectId = sharedpreferences.getString("selectedLang", null);
            // the favourites files carry the language's prefix, as CustomDialogLang sets it
            constantvalues.sForLanguageChange = "0" + constantvalues.sLnaguageSelectId;

            // Built once and dismissed at once so it starts hidden; the AsyncTasks reuse this
            // instance.
            prodialog = new ProgressDialog(MainActivity.this, R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(false);
            prodialog.dismiss();

            duration = (TextView) findViewById(R.id.songDuration);
            seekbar = (SeekBar) findViewById(R.id.seekBar);
            seekbarVol = (SeekBar) findViewById(R.id.seekBarVol);
            buttonStart = (ImageButton) findViewById(R.id.media_play);
            surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
            media_sound = (ImageView) findViewById(R.id.media_sound);
            iv_twntyfour7 = (ImageView) findViewById(R.id.iv_twntyfour7);
            llay_radiomain = (LinearLayout) findViewById(R.id.llay_radiomain);
            llay_radiomain_english = (LinearLayout) findViewById(R.id.llay_radiomain_english);

            // Asks for music-stream focus with this activity as the listener. onAudioFocusChange
            // can then pause or resume playback when another app takes or returns focus.
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // English radio row. The Tamil row's image, iv_twntyfour7, runs the same steps through
            // radioneralai.
            llay_radiomain_english.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {

                        // A nonzero iforTodayPrayer means audio started from the play button is
                        // still on. Opening another screen is refused with a toast until the audio
                        // is paused.
                        if (constantvalues.iforTodayPrayer != 0) {
                            customToastAudio();
                        } else {
                            // Count 1 makes the next Back restart MainActivity, which returns to
                            // the home grids.
                            constantvalues.iForScreenCount = 1;
                            detail = new ActivityRadio();

                            // Only ids "1" and "2" set a title. For any other id the shared bundle
                            // keeps whatever title it held before.
                            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                                bundle.putString("title", getApplicationContext().getString(R.string.vanoli));
                            }

                            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                                bundle.putString("title", getApplicationContext().getString(R.string.vanoli_eng));
                            }

                            detail.setArguments(bundle);
                            fragmentManager = MainActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_frame, detail).commit();
                        }
                    } else {
                        Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });

            surfaceHolder = surfaceView.getHolder();
            // The surface gets a fixed 176 × 144 buffer; its callbacks are empty.
            surfaceHolder.setFixedSize(176, 144);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            iv_youtube = (ImageView) findViewById(R.id.iv_youtube);
            iv_youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newyoutubecall();
                }
            });

            iv_twntyfour7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioneralai();
                }
            });

            // Volume stays disabled until playback has started once. songPicked and the pause
            // branch enable it.
            seekbarVol.setEnabled(false);
            // Toggles on iforTodaymanna. A value of 0 starts or resumes playback and shows the
            // pause icon; a value of 1 pauses and shows the play icon.
            buttonStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        if (constantvalues.iforTodaymanna == 0) {

                            // Records that the user wants sound. The audio-focus and volume-drag
                            // handlers act only while this is true.
                            constantvalues.bplaybuttonClick = true;

                            constantvalues.iforTodaymanna = 1;
                            buttonStart
                                    .setImageResource(android.R.drawable.ic_media_pause);

                            // Before the first start no song is loaded, so playAudio marks
                            // bplaybuttonFirstclick and asks the service to play. After that, a
                            // press only resumes with go().
                            if (!constantvalues.bplaybuttonFirstclick) {
                                Log.d("ssss ", "Starttttttttttt22yyy klkkkk-");
                                showToast();

                                constantvalues.iforTodayPrayer = 1;

                                playAudio("");

                            } else {
                                Log.d("ssss ", "Starttttttttttt22yyy  " + constantvalues.bplaybuttonFirstclick);
                                constantvalues.iforTodayPrayer = 1;
                                musicSrv.go();
                            }

                        } else {
                            Log.d("ssss ", "Starttttttttttt22 eee " + constantvalues.bplaybuttonFirstclick);
                            // Pausing clears both flags, which lifts the navigation block enforced
                            // through customToastAudio.
                            constantvalues.bplaybuttonClick = false;
                            buttonStart
                                    .setImageResource(android.R.drawable.ic_media_play);
                            constantvalues.iforTodaymanna = 0;

                            constantvalues.iforTodayPrayer = 0;
                            seekbarVol.setEnabled(true);
                            musicSrv.pausePlayer();
                        }

                    } else {
                        Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });

            // volume bar: maps progress to a logarithmic volume
            seekbarVol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                // Stores a volume for the player and swaps the speaker icon. The listener itself
                // never calls the service.
                @Override
                public void onProgressChanged(SeekBar seekBar, int iMediavolumeServiceProgress, boolean fromUser) {

                    // Worked values: progress 0 gives iVolume 100 and 1 − log 100 / log 100 = 0.
                    // Progress 50 gives 1 − log 50 / log 100 ≈ 0.15, progress 90 gives 0.5, and
                    // progress 99 gives 1.0. Volume rises slowly at first and steeply near the
                    // top.
                    int iVolume = 100 - iMediavolumeServiceProgress;
                    float sMediavolumeService;
                    try {

                        // Progress of 100 or more leaves iVolume at 0 or below, where the log is
                        // undefined, so the else branch takes over.
                        if (iVolume > 0) {
                            sMediavolumeService = (float) (1 - (Math.log(iVolume) / Math.log(100)));
                            constantvalues.sMediavolumeService = sMediavolumeService;
                            constantvalues.iMediavolumeServiceProgress = iMediavolumeServiceProgress;
                            Log.d("ssss ", "tttt12 " + iVolume + "    100   " + constantvalues.sMediavolumeService+"   "+constantvalues.iMediavolumeServiceProgress);
                        } else {
                            // At the top of the bar, the stored volume is 0.9999 and the stored
                            // progress 99. The local is then set to 0, but because the stored
                            // progress is 99, the icon test below still picks the sound icon.
                            sMediavolumeService = (float) 0.9999;
                            constantvalues.sMediavolumeService = sMediavolumeService;
                            constantvalues.iMediavolumeServiceProgress = 99;
                            sMediavolumeService = (float) 00;
                            Log.d("ssss ", "tttt12e " + iVolume + "    100   " + constantvalues.sMediavolumeService+"   "+constantvalues.iMediavolumeServiceProgress);
                        }


                        // The mute icon shows only when the local volume is 0 and the stored
                        // progress is not 99. Progress 0 is the case that reaches it.
                        if (!(sMediavolumeService > 0) && constantvalues.iMediavolumeServiceProgress != 99) {
                            media_sound.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                        } else {
                            media_sound.setImageDrawable(getResources().getDrawable(R.drawable.sound));
                        }

                    } catch (Exception e) {
                        Log.d("ffff ", "sast " + e);
                    }
                }

                // Playback pauses while the thumb is dragged and resumes in onStopTrackingTouch,
                // both only when the user had pressed play. Errors, such as an unbound service,
                // are logged.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    try {
                        if (constantvalues.bplaybuttonClick && musicSrv.isPng()) {
                            Log.d("ssss ", "Starttttttttttt2 " + constantvalues.bplaybuttonClick);
                            musicSrv.pausePlayer();
                            Log.d("ssss ", "Starttttttttttt2===1 " + constantvalues.bplaybuttonClick);
                        }
                    } catch (Exception e) {
                        Log.d("ffff ", "sast start " + e);
                    }
                }

                // Resumes only if the drag paused a player the user had started; a player still
                // running is left alone.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {

                        if (constantvalues.bplaybuttonClick && !musicSrv.isPng()) {
                            Log.d("ssss ", "Starttttttttttt2fdsds55 " + constantvalues.bplaybuttonClick);
                            musicSrv.go();
                            Log.d("ssss ", "Starttttttttttt2fdsds22 " + constantvalues.bplaybuttonClick);
                        }

                    } catch (Exception e) {
                        Log.d("ffff ", "sast stop " + e);
                    }
                }
            });


            // menu.json holds an array whose first object has "primary" and "secondary" entries.
            // Each contains an "arr" list of objects whose "one" field is a title.
            constantvalues.json_Menus = new JSONArray(obj_fileOperation.ReadFile("menu.json").toString());

            constantvalues.json_Menus_primary = new JSONArray("[" + (new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0) + "]").getJSONObject(0)) + "]");
            // The "primary" value is read as JSON text and wrapped in brackets so it parses as a
            // one-element array. The next line keeps that element's "arr" list.
            constantvalues.json_Menus_primary = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0).getString("primary") + "]");
            constantvalues.json_Menus_primary = constantvalues.json_Menus_primary.getJSONObject(0).getJSONArray("arr");

            constantvalues.json_Menus_sec = new JSONArray("[" + (new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0) + "]").getJSONObject(0)) + "]");
            // Same unwrapping for "secondary". Its "arr" list feeds the second grid and drawer
            // indexes 9 onward.
            constantvalues.json_Menus_sec = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0).getString("secondary") + "]");
            constantvalues.json_Menus_sec = constantvalues.json_Menus_sec.getJSONObject(0).getJSONArray("arr");

            Menu menu = navigationView.getMenu();
            // The array holds primary count + 15 slots and needs index 20 for the language entry,
            // so there must be at least six primary entries. With fewer, the next line throws and
            // the rest of setup is skipped.
            MenuItem[] submenuitems = new MenuItem[9 + constantvalues.json_Menus_primary.length() + 5 + 1];

            // The language entry has item id 1020 and its own listener, so it never reaches the
            // menu dispatchers.
            submenuitems[20] = menu.add(7999, 1020, 0, "Change language");
            submenuitems[20].setIcon(R.drawable.language);
            submenuitems[20].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override

                public boolean onMenuItemClick(MenuItem item) {

                    drawer.closeDrawer(Gravity.START);
                    iSelectMenu = item.getItemId();
                    // Blocked while audio plays. Offline it offers the cached language list;
                    // online it opens DownloadActivity through go_next.
                    if (constantvalues.iforTodayPrayer != 0) {
                        customToastAudio();
                    } else {
                        if (!isNetworkAvailable()) {
                            alertDialogChangeLanguage();
                        } else {
                            go_next();
                        }
                    }
                    return true;
                }
            });

            // Each primary entry becomes a grid item and a drawer item with id 1000 + i and order
            // i. Icons are assigned by position for the first nine; later entries get none.
            for (int i = 0; i < constantvalues.json_Menus_primary.length(); i++) {
                gridArray.add(new Item(
                        constantvalues.json_Menus_primary.getJSONObject(i)
                                .getString("one")));

                // Drawer titles replace newlines with spaces, while the grid keeps the original
                // text.
                submenuitems[i] = menu.add(8000, 1000 + i, i, constantvalues.json_Menus_primary.getJSONObject(i).getString("one").replaceAll("\n", " "));
                switch (i) {
                    case 0:
                        submenuitems[0].setIcon(R.drawable.christianity);
                        break;
                    case 1:
                        submenuitems[1].setIcon(R.drawable.bishop);
                        break;
                    case 2:
                        submenuitems[2].setIcon(R.drawable.bell);
                        break;
                    case 3:
                        submenuitems[3].setIcon(R.drawable.bible);
                        break;
                    case 4:
                        submenuitems[4].setIcon(R.drawable.priest);
                        break;
                    case 5:
                        submenuitems[5].setIcon(R.drawable.nun);
                        break;
                    case 6:
                        submenuitems[6].setIcon(R.drawable.ling);
                        break;
                    case 7:
                        submenuitems[7].setIcon(R.drawable.dove);
                        break;
                    case 8:
                        submenuitems[8].setIcon(R.drawable.pray);
                        break;
                }

                // The listener passes the item id, so entry i reaches case i of the primary
                // dispatcher after the modulo.
                submenuitems[i].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override

                    public boolean onMenuItemClick(MenuItem item) {

                        drawer.closeDrawer(Gravity.START);
                        iSelectMenu = item.getItemId();
                        iSelectedMentTilte = item.getTitle().toString().replaceAll("\n", " ");
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });
            }


            // Secondary entries take drawer ids 1009 + i. Drawer entry i reaches case 9 + i, while
            // grid position i reaches case i of the secondary dispatcher; both pairs share a
            // branch, such as 2 and 11 for announcements.
            for (int i = 0; i < constantvalues.json_Menus_sec.length(); i++) {
                gridArray2.add(new Item(
                        constantvalues.json_Menus_sec.getJSONObject(i).getString(
                                "one")));

                submenuitems[9 + i] = menu.add(8001, 1000 + 9 + i, 9 + i, constantvalues.json_Menus_sec.getJSONObject(i).getString("one").replaceAll("\n", " "));
                switch (i) {
                    case 0:
                        submenuitems[9].setIcon(R.drawable.church_new);
                        break;
                    case 1:
                        submenuitems[10].setIcon(R.drawable.daily_share_new);
                        break;
                    case 2:
                        submenuitems[11].setIcon(R.drawable.announcement_new);
                        break;
                    case 3:
                        submenuitems[12].setIcon(R.drawable.event_new);
                        break;
                    case 4:
                        submenuitems[13].setIcon(R.drawable.request_new);
                        break;
                    case 5:
                        submenuitems[14].setIcon(R.drawable.page_new);
                        break;

                }

                submenuitems[9 + i].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override

                    public boolean onMenuItemClick(MenuItem item) {

                        drawer.closeDrawer(Gravity.START);
                        iSelectMenu = item.getItemId();
                        iSelectedMentTilte = item.getTitle().toString().replaceAll("\n", " ");
                        addGridViewSecondaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });

            }

            // Five admin entries fill slots 15 to 19 with ids 1015 to 1019. The primary dispatcher
            // handles them as cases 15 to 19.
            for (int i = 15; i < 20; i++) {
                switch (i) {
                    case 15:
                        submenuitems[i] = menu.add(0, 1000 + i, i, "Admin இன்றைய பகிர்வு ");
                        submenuitems[15].setIcon(R.drawable.daily_share_new);
                        break;
                    case 16:
                        submenuitems[i] = menu.add(0, 1000 + i, i, "Admin அறிவிப்புகள்");
                        submenuitems[16].setIcon(R.drawable.announcement_new);
                        break;
                    case 17:
                        submenuitems[i] = menu.add(0, 1000 + i, i, "Admin நிகழ்வுகள்");
                        submenuitems[17].setIcon(R.drawable.event_new);
                        break;
                    case 18:
                        submenuitems[i] = menu.add(0, 1000 + i, i, "Admin விண்ணப்பம் ");
                        submenuitems[18].setIcon(R.drawable.request_new);
                        break;
                    case 19:
                        submenuitems[i] = menu.add(0, 1000 + i, i, "Admin Login");
                        submenuitems[19].setIcon(R.drawable.user_list);
                        break;


                }

                // With a stored admin login, all five entries stay visible and the last becomes
                // "Admin Logout". Without one, only the login entry is shown.
                if (sharedpreferences.getBoolean("churchAdmin", false)) {
                    if (i == 19) {
                        submenuitems[i].setIcon(R.drawable.logout_new);
                        submenuitems[i].setTitle("Admin Logout");
                    }

                } else if (i != 19) {
                    submenuitems[i].setVisible(false);
                }

                submenuitems[i].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override

                    public boolean onMenuItemClick(MenuItem item) {

                        drawer.closeDrawer(Gravity.START);
                        iSelectMenu = item.getItemId();
                        // Case 19 of the dispatcher chooses between login and logout by looking
                        // for "Logout" in this title.
                        iSelectedMentTilte = item.getTitle().toString();
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });
            }


            customGridAdapter = new CustomGridViewAdapter(MainActivity.this,
                    R.layout.row_grid, gridArray);
            gridView.setAdapter(customGridAdapter);
            // The grid position is passed as is; a value below 1000 is unchanged by the
            // dispatcher's modulo.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    iSelectMenu = position;
                    iSelectedMentTilte = gridArray.get(position).getTitle().replaceAll("\n", " ");
                    addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                }
            });


            customGridAdapter2 = new CustomGridViewAdapter(MainActivity.this,
                    R.layout.row_grid, gridArray2);
            gridView2.setAdapter(customGridAdapter2);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    iSelectMenu = position;
                    iSelectedMentTilte = gridArray2.get(position).getTitle().replaceAll("\n", " ");
                    // Without a stored church id, code 100 is passed. The secondary dispatcher
                    // then finds no church id and shows "Kindly Select Your Church", or the
                    // internet toast when offline.
                    if (sharedpreferences.getString("churchid", null) != null) {
                        addGridViewSecondaryClickListner(iSelectMenu, iSelectedMentTilte);
                    } else {
                        addGridViewSecondaryClickListner(100, iSelectedMentTilte);
                    }
                }
            });

            llay_selectchurch.setOnClickListener(this);
            tv_selectchurch.setOnClickListener(this);


            if (sharedpreferences.getString("churchname", null) != null) {
                gridView2.setEnabled(true);
                tv_selectchurch.setText(Html.fromHtml(sharedpreferences.getString("churchname", null)));
                constantvalues.websiteDoamain = "http://" + sharedpreferences.getString("domain", null);
            }

            // Starts location updates; see getLocation for when it returns early.
            getLocation();

            displayWelcomeNews();
            sliderpart();

            // Language "1" uses the bamini font and the Tamil radio row; any other id uses
            // trebucbd and the English row.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.fontlang = Typeface.createFromAsset(getAssets(), "bamini.ttf");
                llay_radiomain.setVisibility(View.VISIBLE);
                llay_radiomain_english.setVisibility(View.GONE);
            } else {
                constantvalues.fontlang = Typeface.createFromAsset(getAssets(), "trebucbd.ttf");
                llay_radiomain.setVisibility(View.GONE);
                llay_radiomain_english.setVisibility(View.VISIBLE);
            }

            // Either menu dispatcher clears bFirstTimeLoading. After a restart from a screen, the
            // radio stream and live schedule are not fetched again, and the icon is decided from
            // the stored schedule right away.
            if (constantvalues.bFirstTimeLoading) {
                new asycReport().execute();
                new asycPagesGetFirstChanegIcon().execute();

            } else {
                // The stored schedule makes the icon blink while a live stream is on, and shows
                // the gallery image otherwise.
                if (utctimeNew()) {
                    iv_youtube.setImageDrawable(getResources().getDrawable(R.drawable.live_online));
                    // The blink: alpha goes from 1 to 0 over 500 ms, then back, repeating without
                    // end.
                    Animation anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setDuration(500);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setRepeatMode(Animation.REVERSE);
                    iv_youtube.startAnimation(anim);
                } else {
                    iv_youtube.setImageDrawable(getResources().getDrawable(R.drawable.videogalery));
                }
            }

            // Asks for whichever storage permissions hasPermissionsNew finds missing. Below
            // Android 6.0 everything counts as granted, so no prompt appears.
            if (!hasPermissionsNew(MainActivity.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, 112);
            }

        } catch (Exception e) {
            Log.e("eee ", "Songs ddd2 er " + e);
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null. Otherwise it returns
     * false as soon as one permission is not granted.
     */
    private static boolean hasPermissionsNew(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shows the welcome-news dialog while the static bAlreadyShowNews is false. Dismissing it sets
     * the flag and saves RadioGetDate under CurrnetDate and Currnetid.
     */
    public void WelcomealertNews() {
        try {
            if (!constantvalues.bAlreadyShowNews) {
                // A new dialog is made only if the previous one is not on screen, so repeated
                // calls do not stack dialogs.
                if (!cddnews.isShowing()) {
                    Log.d("bbbb", "eeeedd vvv welcome newsddddd " + constantvalues.bAlreadyShowNews);
                    cddnews = new CustomDialog_WelcomeNews(this);
                    cddnews.setCancelable(false);
                    cddnews.show();
                    // Window attributes are copied from the shown dialog, then widened to full
                    // width and nine row heights on a transparent background. On a 1920-pixel
                    // screen that is 9 × 190 = 1710 pixels.
                    LayoutParams params = new LayoutParams();
                    params.copyFrom(cddnews.getWindow().getAttributes());
                    params.width = LayoutParams.MATCH_PARENT;
                    params.height = constantvalues.iScreenheight * 9;
                    params.gravity = Gravity.CENTER;
                    cddnews.getWindow().setAttributes(params);
                    cddnews.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    cddnews.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            constantvalues.bAlreadyShowNews = true;

                            // Both keys get the same value. onCreate reads CurrnetDate back into
                            // sDateValue.
                            editor.putString("CurrnetDate", obj.RadioGetDate());
                            editor.putString("Currnetid", obj.RadioGetDate());
                            editor.commit();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same dialog for the notification menu action. It is shown whatever bAlreadyShowNews
     * holds, and dismissing it does not set the flag.
     */
    public void WelcomealertNewsWithoutCondition() {
        try {
            if (!cddnews.isShowing()) {
                Log.d("bbbb", "eeeedd vvv welcome newsddddd " + constantvalues.bAlreadyShowNews);
                cddnews = new CustomDialog_WelcomeNews(this);
                cddnews.setCancelable(false);
                cddnews.show();
                LayoutParams params = new LayoutParams();
                params.copyFrom(cddnews.getWindow().getAttributes());
                params.width = LayoutParams.MATCH_PARENT;
                params.height = constantvalues.iScreenheight * 9;
                params.gravity = Gravity.CENTER;
                cddnews.getWindow().setAttributes(params);
                cddnews.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                cddnews.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        editor.putString("CurrnetDate", obj.RadioGetDate());
                        editor.putString("Currnetid", obj.RadioGetDate());
                        editor.commit();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the country fetch, whose onPostExecute opens the select-church dialog.
     */
    void onClickTV() {


        new WebServiceGetCountry(getApplicationContext(), "Select Country")
                .execute();
    }

    /**
     * Reads the push registration id from the "ah_firebase" store. While bIsPushid is false, it
     * sends the device address and that id to the global push URL with tag
     * "updateMobileNoForPushId".
     */
    private void displayFirebaseRegId() {

        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        constantvalues.regPushId = pref.getString("regId", null);

        if (!constantvalues.bIsPushid) {
            String getMac = getMacAddress();

            new DoGet(this, null, "updateMobileNoForPushId").execute(constantvalues.websitegetPushGlobal + "/" + getMac + "/" + constantvalues.regPushId);
        }
    }

    /**
     * Sets bIsPushidLogin; the response text is not read.
     */
    public void handleupdateMobileNoForPushId(String s) {

        try {
            constantvalues.bIsPushidLogin = true;
        } catch (Exception r) {

        }

    }

    /**
     * Sets bIsPushid, which stops displayFirebaseRegId from sending again; the response text is
     * not read.
     */
    public void handlePush(String s) {

        try {
            constantvalues.bIsPushid = true;

        } catch (Exception r) {
            Log.d("eee ", "Events tttttttttttttt " + r);
        }

    }

    /**
     * Dispatches a primary or admin choice, given as a grid position or a drawer id and reduced
     * modulo 1000 to a case. Each screen case sets iForScreenCount to 1, puts the title into the
     * shared bundle and replaces main_frame without a back stack. Back is therefore handled by
     * BackPressed, not the fragment manager.
     */
    void addGridViewPrimaryClickListner(int iSMSelectPosition, String sTextName) {

        System.gc();
        // Every choice is refused while audio plays.
        if (constantvalues.iforTodayPrayer != 0) {
            customToastAudio();
        } else {

            // Once this is cleared, a later onCreate skips the radio and schedule fetches.
            constantvalues.bFirstTimeLoading = false;
            switch (iSMSelectPosition % 1000) {

                case 0:
                    // Today's Manna

                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = sTextName;
                    detail = new ActivityTodayMannaFragment();
                    bundle.putString("title", sTextName);
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;

                case 1:
                    // Today's Saint
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = sTextName;
                    detail = new ActivityTodaySaintFragment();
                    bundle.putString("title", sTextName);
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;

                case 2:
                    //Catholic News
                    if (isNetworkAvailable()) {
                        CatholicNews(sTextName);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check Internet Connection...", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    break;

                case 3:
                    // Bible

                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityAudioBibleFragmentnEW();
                    bundle.putString("title", sTextName);
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;

                case 4:
                    //SONGS
                    Log.e("ee Download", "qqq  sssssssssss list act" + constantvalues.json_SongFav.length());
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivitySongList();
                    bundle.putString("title", sTextName);
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();

                    break;

                case 5:
                    constantvalues.iForScreenCount = 1;
                    // Splits the title on spaces and passes the first two words as the dialog's
                    // labels. A title with no space makes para[1] throw.
                    String para[] = sTextName.split(" ");
                    CustomDialogSebam_Maraikalvi cdn = new CustomDialogSebam_Maraikalvi(MainActivity.this, "Select", para[0], para[1]);
                    cdn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdn.show();
                    break;

                case 6:
                    // Search PArish
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivitySearchChurchGenral();
                    bundle.putString("title", sTextName);
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;

                case 7:
                    PriestPage();
                    break;

                case 8:
                    //ABOUT US
                    constantvalues.iForScreenCount = 1;
                    detail = new Activity_AboutPeace();
                    // Uses the fixed title "About", not the menu text.
                    bundle.putString("title", "About");
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;
                case 15:
                    //Prayer list
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = sTextName;
                    detail = new ActivityPrayerListFragment();
                    bundle.putString("title", sTextName);
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;
                case 16:
                    // ADMIN அறிவிப்புகள்
                    constantvalues.iForScreenCount = 1;
                    // The admin announcement and event screens both set bAnnouncements before
                    // opening.
                    constantvalues.bAnnouncements = true;
                    constantvalues.forSlectedTitle = sTextName;
                    detail = new ActivityAnnouncementsAdminList();
                    bundle.putString("title", sTextName);
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;


                case 17:
                    // ADMIN நிகழ்வுகள்

                    constantvalues.iForScreenCount = 1;
                    constantvalues.bAnnouncements = true;
                    constantvalues.forSlectedTitle = sTextName;
                    detail = new ActivityAdminEventsFragment();
                    bundle.putString("title", sTextName);
                    detail.setArguments(bundle);

                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();

                    break;

                // Opens a two-option dialog labelled with the testimonials and prayer strings,
                // without changing iForScreenCount.
                case 18:
                    //ADMIN JEBAVINAPAM
                    cdnAdmin = new CustomDialog_Sec_jebavinapam_Admin(MainActivity.this, "Select", getString(R.string.testimonials), getString(R.string.prayer));
                    cdnAdmin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdnAdmin.show();

                    break;


                case 19:
                    //ADMIN Login / Logout
                    if (sTextName.contains("Logout")) {
                        editor.putBoolean("churchAdmin", false);
                        editor.commit();
                        Intent i = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    } else {

                        // Login needs a chosen church. Without one, the secondary dispatcher is
                        // called with 100, which shows the select-church or internet toast.
                        if (sharedpreferences.getString("churchid", null) != null) {
                            constantvalues.iForScreenCount = 1;
                            detail = new ActivityAdminLoginFragment();
                            bundle.putString("title", sTextName);
                            detail.setArguments(bundle);

                            fragmentManager = MainActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_frame, detail).commit();

                        } else {
                            addGridViewSecondaryClickListner(100, iSelectedMentTilte);
                        }


                    }
                    break;

                default:
                    break;

            }
        }

    }

    /**
     * Opens the news dialog with labels in the chosen language. For an id other than "1" or "2",
     * cdn stays null, show throws, and the empty catch leaves nothing on screen.
     */
    public void CatholicNews(String sTitle) {
        CustomDialogThiruavai cdn = null;
        try {

            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {

                cdn = new CustomDialogThiruavai(MainActivity.this, sTitle, sTitle, "இதழ்கள்", "நேரலை / காணொலிகள்", "வானொலி");
            }

            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                cdn = new CustomDialogThiruavai(MainActivity.this, sTitle, sTitle, "Newsletter", "Live / Videos", "Radio");
            }
            cdn.show();
            // After the dialog closes, a set iForYoutube flag opens the video link through
            // newyoutubecall, provided a connection exists.
            cdn.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isNetworkAvailable()) {
                        if (constantvalues.iForYoutube) {
                            newyoutubecall();
                        }
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check Internet Connection...", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Same language pattern as CatholicNews, for the three priest-page options on a light
     * translucent background. An unknown language id again leaves cdn null and shows nothing.
     */
    public void PriestPage() {
        CustomDialogSebam_Priest_page cdn = null;

        try {


            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {

                cdn = new CustomDialogSebam_Priest_page(MainActivity.this, "Select", "திருசடங்கு நூல்", " திருப்பலி செபங்கள்", "மறையுரை சிந்தனைகள்");
            }

            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                cdn = new CustomDialogSebam_Priest_page(MainActivity.this, "Select", "Ritual Book", "Order of Mass", "Sermons");
            }
            cdn.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
            cdn.show();
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches a parish choice. It needs a connection and then a stored church id, checked in
     * that order. Both grid positions 0–5 and drawer indexes 9–14 map to the same branches.
     */
    void addGridViewSecondaryClickListner(int iSMSelectPosition, String sTextName) {

        if (constantvalues.iforTodayPrayer != 0) {
            customToastAudio();
        } else {

            constantvalues.bFirstTimeLoading = false;
            if (isNetworkAvailable()) {
                if (sharedpreferences.getString("churchid", null) != null) {
                    System.gc();
                    // Example: drawer id 1011 gives 11 and grid position 2 gives 2, and both open
                    // the church announcements.
                    switch (iSMSelectPosition % 1000) {

                        // Shows the stored church's details in a tabbed dialog.
                        case 0:
                        case 9:
                            //CATHOLIC CHURCH
                            tabbedPopup();
                            break;

                        case 1:
                        case 10:
                            //Today Prayer
                            constantvalues.iForScreenCount = 1;
                            detail = new ActivityTodayPrayerFragment();
                            bundle.putString("title", sTextName);
                            // The prayer screen also gets the stored church name under
                            // "CurchName".
                            bundle.putString("CurchName", sharedpreferences.getString("churchname", null));
                            detail.setArguments(bundle);

                            fragmentManager = MainActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_frame, detail).commit();
                            break;

                        case 2:
                        case 11:
                            // Announcements
                            constantvalues.iForScreenCount = 1;
                            detail = new ActivityAnnouncementsChurch();
                            bundle.putString("title", sTextName);
                            detail.setArguments(bundle);

                            fragmentManager = MainActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_frame, detail).commit();

                            break;
                        case 3:
                        case 12:
                            //Events
                            constantvalues.iForScreenCount = 1;
                            iSelectedMentTilte = sTextName;
                            detail = new ActivityEventsChurch();
                            bundle.putString("title", sTextName);
                            detail.setArguments(bundle);

                            fragmentManager = MainActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_frame, detail).commit();

                            break;
                        case 4:
                        case 13:
                            //JEBAVINAPAM
                            String sPrefix = sTextName.substring(0, sTextName.lastIndexOf(" "));
                            String sNewTItle = sTextName.substring(sTextName.lastIndexOf(" ") + 1, sTextName.length());
                            cdn = new CustomDialog_Sec_jebavinapam(MainActivity.this, "Select", sPrefix, sNewTItle);
                            cdn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            cdn.show();
                            break;

                        case 5:
                        case 14:
                            // The sixth parish entry only shows this notice.
                            CustomToasst("This facility is not opted by your Parish Church...");
                            break;

                        // Reached by codes outside both ranges, such as 100.
                        default:
                            Toast toast = Toast.makeText(MainActivity.this, "Kindly Select Your Church", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            break;

                    }
                } else {

                    Toast toast = Toast.makeText(MainActivity.this, "Kindly Select Your Church", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {


                Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }


    /**
     * Shows a long toast built from toast_layout with the given text, centred vertically.
     */
    void CustomToasst(String ss) {

        LayoutInflater inflater = getLayoutInflater();


        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));


        TextView text = (TextView) layout.findViewById(R.id.text);

        text.setText(ss);


        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Looks the drawer up again and leaves all Back handling to BackPressed.
     */
    @Override
    public void onBackPressed() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        BackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * While audio plays, each action only shows the toast and the item goes on to the superclass.
     * Otherwise every handled item returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (constantvalues.iforTodayPrayer != 0) {
            customToastAudio();
        } else {
            // Restarts MainActivity, which rebuilds the menus from menu.json.
            if (id == R.id.action_settings) {

                //RefreshCode
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                return true;
            }

            if (id == R.id.action_back) {

                //BACK
                BackPressed();
                return true;
            }

            if (id == R.id.action_disclimer) {

                //Disclimer

                constantvalues.iForScreenCount = 1;
                detail = new ActivityDisclaimerFragment();
                bundle.putString("title", "Disclaimers");
                detail.setArguments(bundle);

                fragmentManager = MainActivity.this.getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.main_frame, detail).commit();
                return true;
            }

            if (id == R.id.action_terms) {

                // termsAndConditions
                constantvalues.iForScreenCount = 1;
                detail = new ActivityTermsFragment();
                bundle.putString("title", "Terms and Condition");
                detail.setArguments(bundle);

                fragmentManager = MainActivity.this.getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.main_frame, detail).commit();
                return true;

            }

            if (id == R.id.action_share) {

                //SHARE
                ShareAPp();
                return true;

            }

            // The notification action reopens the welcome news even if it was already seen.
            if (id == R.id.action_notification) {

                //Notiffication
                WelcomealertNewsWithoutCondition();
                return true;

            }

            // Same rule as the drawer language entry: offline uses the cached list, online
            // downloads through DownloadActivity.
            if (id == R.id.action_lang) {

                //Change language
                if (!isNetworkAvailable()) {
                    alertDialogChangeLanguage();
                    return true;
                } else {
                    go_next();
                    return true;
                }

            }

            if (id == R.id.action_help) {

                //Help
                constantvalues.iForScreenCount = 1;
                detail = new ActivityHelpFragment();
                bundle.putString("title", "Help");
                detail.setArguments(bundle);

                fragmentManager = MainActivity.this.getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.main_frame, detail).commit();

                return true;
            }

            if (id == R.id.action_exit) {

                alertDialogOption();
                return true;

            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares a plain-text invitation through the system chooser; failures to start it are ignored.
     */
    void ShareAPp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // Marks the share target so it is cleared from the task when the task is next reset
            // from the launcher.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            i.putExtra(Intent.EXTRA_SUBJECT, "My Catholic Church");
            String sAppSharing = "I recently found one New, FREE and Very Useful Android App\n" +
                    "- 'My Catholic Church' -\n" +
                    "for every Catholic Believers and also for every Parish Church.\n\n" +
                    "It has...\nToday's Manna, Today's Saints, Catholic News,\nBible (Both Testaments), Songs, Prayers and Whatnot!\nOh! 'All-in-one'!!\n\n" +
                    "More interestingly...\nThe Growing List of Catholic Church with basic details in depth.\n\n" +
                    "The highlight of this App is…\nIt can be used as an Individual App for one and all Catholic Churches so as the Parish Priest and the Perishers may become more closer to each other; by the features like Church Announcement, Church Events, Prayer Request, Testimonials and so on.\n\n" +
                    "I recommend this app for you, which helps you in your spiritual life.\nGet the fruits by Downloading  ‘My Catholic Church’ App from Play-Store\n";
            // The store link ends with this app's package name.
            i.putExtra(Intent.EXTRA_TEXT, sAppSharing + "\nhttps://play.google.com/store/apps/details?id=" + "my.catholic.church.rc" + "\n");
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception q) {
        }

    }

    /**
     * Only closes the drawer. Each drawer entry's own listener, set in onCreate, does the routing.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);


        return true;
    }

    /**
     * Opens either today's live stream or the general video link in an external app, as chosen by
     * utctimeNew. If no app can handle the link, the exception is dropped and nothing opens.
     */
    void newyoutubecall() {
        if (isNetworkAvailable()) {
            if (constantvalues.iforTodayPrayer != 0) {
                Log.d("yyyy ", "tttt if " + constantvalues.websiteYottubeUrlFromServer);
                customToastAudio();
            } else {
                // utctimeNew also loads sCurrnetDateYoutubeLiveUrl from the stored schedule, so it
                // must run before the live branch reads that field.
                boolean bIsAdmin = utctimeNew();
                try {

                    if (bIsAdmin == false) {
                        Log.d("yyyy ", "tttt " + constantvalues.websiteYottubeUrlFromServer);
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteYottubeUrlFromServer));
                        startActivity(myAppLinkToMarket);

                    } else {
                        Log.d("yyyy ", "tttt  else " + constantvalues.sCurrnetDateYoutubeLiveUrl);
                        String url = constantvalues.sCurrnetDateYoutubeLiveUrl;

                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myAppLinkToMarket);

                    }
                } catch (ActivityNotFoundException e) {
                }
            }
        } else {
            Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Handles Back. An open drawer just closes, and during audio a toast is shown. Otherwise
     * iForScreenCount names the parent screen to rebuild, and most branches reset the count to 1
     * so the next Back restarts the home screen.
     */
    public void BackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (constantvalues.iforTodayPrayer != 0) {
                customToastAudio();
            } else {

                // 1 means a first-level screen; restarting MainActivity brings back the grids.
                if (constantvalues.iForScreenCount == 1) {

                    Intent i = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // 2 is the song list. Unless favourites are shown, json_SongAll is written to
                    // fileNameforFavoutite and the menu reopens once the background favourites
                    // write succeeds. From favourites it reopens directly.
                    if (constantvalues.iForScreenCount == 2) {

                        if (constantvalues.bForFavSongs == false) {
                            savefile(constantvalues.json_SongAll, constantvalues.fileNameforFavoutite);
                        } else {
                            addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        }

                    } else {
                        // 5 returns to the prayer list saved in sSelectTitleSiluvai and sFileName.
                        if (constantvalues.iForScreenCount == 5) {
                            constantvalues.iForScreenCount = 1;
                            detail = new ActivityAllSebam();
                            bundle.putString("title", constantvalues.sSelectTitleSiluvai);
                            bundle.putString("filename", constantvalues.sFileName);
                            detail.setArguments(bundle);

                            fragmentManager = MainActivity.this.getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_frame, detail).commit();
                        } else {
                            // 6 returns to the admin announcement screen, titled with
                            // sSelectTitleSiluvai.
                            if (constantvalues.iForScreenCount == 6) {
                                constantvalues.iForScreenCount = 1;
                                detail = new ActivityAnnouncementsAdminChurch();
                                bundle.putString("title", constantvalues.sSelectTitleSiluvai);
                                detail.setArguments(bundle);

                                fragmentManager = MainActivity.this.getFragmentManager();
                                fragmentManager.beginTransaction()
                                        .replace(R.id.main_frame, detail).commit();
                            } else {

                                // 7 to 10 reopen the prayer list, admin events, admin
                                // announcements and church announcements, each titled with the
                                // last menu title. 8 and 9 also set bAnnouncements.
                                if (constantvalues.iForScreenCount == 7) {
                                    constantvalues.iForScreenCount = 1;
                                    detail = new ActivityPrayerListFragment();
                                    bundle.putString("title", iSelectedMentTilte);
                                    detail.setArguments(bundle);

                                    fragmentManager = MainActivity.this.getFragmentManager();
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.main_frame, detail).commit();
                                } else {

                                    if (constantvalues.iForScreenCount == 8) {
                                        constantvalues.iForScreenCount = 1;
                                        constantvalues.bAnnouncements = true;
                                        constantvalues.forSlectedTitle = iSelectedMentTilte;
                                        detail = new ActivityAdminEventsFragment();
                                        bundle.putString("title", iSelectedMentTilte);
                                        detail.setArguments(bundle);

                                        fragmentManager = MainActivity.this.getFragmentManager();
                                        fragmentManager.beginTransaction()
                                                .replace(R.id.main_frame, detail).commit();
                                    } else {

                                        if (constantvalues.iForScreenCount == 9) {
                                            constantvalues.iForScreenCount = 1;
                                            constantvalues.bAnnouncements = true;
                                            constantvalues.forSlectedTitle = iSelectedMentTilte;
                                            detail = new ActivityAnnouncementsAdminList();
                                            bundle.putString("title", iSelectedMentTilte);
                                            detail.setArguments(bundle);

                                            fragmentManager = MainActivity.this.getFragmentManager();
                                            fragmentManager.beginTransaction()
                                                    .replace(R.id.main_frame, detail).commit();
                                        } else {

                                            if (constantvalues.iForScreenCount == 10) {
                                                constantvalues.iForScreenCount = 1;

                                                constantvalues.forSlectedTitle = iSelectedMentTilte;
                                                detail = new ActivityAnnouncementsChurch();
                                                bundle.putString("title", iSelectedMentTilte);
                                                detail.setArguments(bundle);

                                                fragmentManager = MainActivity.this.getFragmentManager();
                                                fragmentManager.beginTransaction()
                                                        .replace(R.id.main_frame, detail).commit();

                                            } else {
                                                // 12 and 13 reopen church events and the user prayer
                                                // request screen. 11 has no branch and so ends in
                                                // the exit prompt.
                                                if (constantvalues.iForScreenCount == 12) {
                                                    constantvalues.iForScreenCount = 1;
                                                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                                                    detail = new ActivityEventsChurch();
                                                    bundle.putString("title", iSelectedMentTilte);
                                                    detail.setArguments(bundle);

                                                    fragmentManager = MainActivity.this.getFragmentManager();
                                                    fragmentManager.beginTransaction()
                                                            .replace(R.id.main_frame, detail).commit();
                                                } else {
                                                    if (constantvalues.iForScreenCount == 13) {
                                                        constantvalues.iForScreenCount = 1;
                                                        constantvalues.forSlectedTitle = iSelectedMentTilte;
                                                        detail = new ActivityUserPrayerRequestFragment();
                                                        bundle.putString("title", iSelectedMentTilte);
                                                        detail.setArguments(bundle);

                                                        fragmentManager = MainActivity.this.getFragmentManager();
                                                        fragmentManager.beginTransaction()
                                                                .replace(R.id.main_frame, detail).commit();
                                                    } else {

                                                        // 131 and 132 reopen the prayer and testimonial
                                                        // request screens, titled with forSlectedTitle
                                                        // instead of the menu title.
                                                        if (constantvalues.iForScreenCount == 131) {
                                                            constantvalues.iForScreenCount = 1;

                                                            detail = new ActivityUserPrayerRequestFragment();
                                                            bundle.putString("title", constantvalues.forSlectedTitle);
                                                            detail.setArguments(bundle);

                                                            fragmentManager = MainActivity.this.getFragmentManager();
                                                            fragmentManager.beginTransaction()
                                                                    .replace(R.id.main_frame, detail).commit();
                                                        } else {


                                                            if (constantvalues.iForScreenCount == 132) {
                                                                constantvalues.iForScreenCount = 1;
                                                                detail = new ActivityUserTestimonialRequestFragment();
                                                                bundle.putString("title", constantvalues.forSlectedTitle);
                                                                detail.setArguments(bundle);

                                                                fragmentManager = MainActivity.this.getFragmentManager();
                                                                fragmentManager.beginTransaction()
                                                                        .replace(R.id.main_frame, detail).commit();
                                                            } else {

                                                                // 82 and 83 reopen the ritual list and the sermon
                                                                // screen.
                                                                if (constantvalues.iForScreenCount == 82) {
                                                                    constantvalues.iForScreenCount = 1;
                                                                    detail = new ActivityThirusadanguList();
                                                                    bundle.putString("title", constantvalues.forSlectedTitle);
                                                                    detail.setArguments(bundle);

                                                                    fragmentManager = MainActivity.this.getFragmentManager();
                                                                    fragmentManager.beginTransaction()
                                                                            .replace(R.id.main_frame, detail).commit();
                                                                } else {

                                                                    if (constantvalues.iForScreenCount == 83) {
                                                                        constantvalues.iForScreenCount = 1;
                                                                        detail = new ActivityMaraiyurai();
                                                                        bundle.putString("title", constantvalues.sMaraiyuraiTitle);
                                                                        detail.setArguments(bundle);

                                                                        fragmentManager = MainActivity.this.getFragmentManager();
                                                                        fragmentManager.beginTransaction()
                                                                                .replace(R.id.main_frame, detail).commit();
                                                                    } else {


                                                                        // 833 reopens the sermon list for the saved id but
                                                                        // leaves the count at 833, so each Back from there
                                                                        // shows the list again.
                                                                        if (constantvalues.iForScreenCount == 833) {
                                                                            detail = new ActivityMaraiyuraiList();
                                                                            bundle.putString("title", constantvalues.sMaraiyuraiListTitle);
                                                                            bundle.putString("id", constantvalues.sMaraiyuraiListTitleId);
                                                                            detail.setArguments(bundle);

                                                                            fragmentManager = MainActivity.this.getFragmentManager();
                                                                            fragmentManager.beginTransaction()
                                                                                    .replace(R.id.main_frame, detail).commit();
                                                                        } else {
                                                                            // 300 reopens the video playlists.
                                                                            if (constantvalues.iForScreenCount == 300) {
                                                                                constantvalues.iForScreenCount = 1;

                                                                                detail = new ActivityPlayLists();
                                                                                bundle.putString("title", "Videos");
                                                                                detail.setArguments(bundle);

                                                                                fragmentManager = MainActivity.this.getFragmentManager();
                                                                                fragmentManager.beginTransaction()
                                                                                        .replace(R.id.main_frame, detail).commit();
                                                                            } else {
                                                                                // Any other count, including 0 for the home screen,
                                                                                // asks whether to close the app.
                                                                                alertDialogOption();
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }


                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the slider from the four image fields of the stored church. isNetworkImage becomes
     * true only when all four strings are longer than 38 characters, and the flag is passed to
     * SliderPagerAdapter.
     */
    private void init() {
        vp_slider = (ViewPager) findViewById(R.id.vp_slider);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);

        slider_image_list = new ArrayList<>();

        Boolean isNetworkImage = false;
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);


            // Without a stored church the text is "[null]", getJSONObject(0) throws, and the list
            // stays empty.
            constantvalues.jsonArrayForImageSlideer = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");

            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage1"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage2"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage3"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage4"));

            if (slider_image_list.get(0).length() > 38 && slider_image_list.get(1).length() > 38
                    && slider_image_list.get(2).length() > 38 &&
                        slider_image_list.get(3).length() > 38)
            {
                              isNetworkImage=true;
            }

        } catch (Exception e) {

        }

        // A list with fewer than four images gets four blanks appended. An empty list becomes four
        // blank slides, while a failure after the first image leaves 1 + 4 = 5 slides.
        if (slider_image_list.size() < 4) {
            slider_image_list.add("");
            slider_image_list.add("");
            slider_image_list.add("");
            slider_image_list.add("");
        }


        sliderPagerAdapter = new SliderPagerAdapter(this, slider_image_list, isNetworkImage);
        vp_slider.setAdapter(sliderPagerAdapter);

        // Only page selection matters; it redraws the dots with the new page highlighted.
        vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                addBottomDots(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds one bullet per slide, all black except the current one, which is white. currentPage
     * must be a valid slide index; an empty list draws nothing.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[slider_image_list.size()];
        ll_dots.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            dots[i].setTextColor(Color.parseColor("#000000"));
            ll_dots.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
    }


    /**
     * Opens the church picker prefilled from the stored churchDetails, with all four fields
     * enabled and the current ids and names loaded into constantvalues. Submit stays disabled
     * until a church is chosen from a freshly fetched list, because submit reads json_Temp_church
     * at iPosition.
     */
    void showDialogMainChange(final Activity context) {

        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_select_church);
            dialog.setCancelable(false);
            tv_country = (TextView) dialog.findViewById(R.id.tv_country);
            tv_state = (TextView) dialog.findViewById(R.id.tv_state);
            tv_diocese = (TextView) dialog.findViewById(R.id.tv_diocese);
            tv_church = (TextView) dialog.findViewById(R.id.tv_church);
            btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            btn_add = (Button) dialog.findViewById(R.id.addchurch);
            imv_close = (ImageView) dialog.findViewById(R.id.imv_close);
            btn_submit.setEnabled(false);
            constantvalues.iPosition = 0;
            // The stored church object is wrapped in brackets so it parses as a one-element array,
            // read at iPosition 0.
            constantvalues.jsonArrayALLChurchs = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");

            constantvalues.iSelectedCountryId = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("country");
            constantvalues.iSelectedStateid = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("state");
            constantvalues.iSelectedDioseaceId = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("diociese");
            constantvalues.iSelectedChurchId = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("id");
            constantvalues.iSelectedChurchName = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("name");

            tv_country.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("countryname"));
            tv_state.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("statename"));
            tv_diocese.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("diocesename"));
            tv_church.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("name"));

            tv_country.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_state.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_diocese.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));

            tv_country.setEnabled(true);
            tv_state.setEnabled(true);
            tv_diocese.setEnabled(true);
            tv_church.setEnabled(true);
            btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));

            imv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Each field opens its own list. Country uses the list fetched when the dialog opened;
            // the others fetch with the id chosen one level up.
            tv_country.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    showCountryList();

                }
            });

            tv_state.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetState("State").execute();
                }
            });

            tv_diocese.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    new WebServiceGetDiosese("Diosese").execute();

                }
            });

            tv_church.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    new WebServiceGetChurch("Church").execute();


                }
            });

            // Closes the dialog and opens the add-church page in the browser.
            btn_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        dialog.dismiss();
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
                        startActivity(myAppLinkToMarket);

                    } catch (Exception r) {
                    }
                }

            });


            // Saves the chosen church and restarts. The church fields are committed first and the
            // admin flag is cleared in a second commit. The push id is then registered for the new
            // church, and a new MainActivity replaces this one so the grids and slider read the
            // new values.
            btn_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {

                        tv_selectchurch.setText(constantvalues.iSelectedChurchName);

                        editor.putString("churchDetails", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).toString());
                        editor.putString("domain", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("domain"));
                        editor.putString("churchname", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("name"));
                        editor.putString("churchid", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id"));
                        // The mass times come from the same church request as the list, in its
                        // separate "mass" array.
                        editor.putString("churchmass", constantvalues.json_Temp_church_masstime.toString());


                        editor.commit();
                        dialog.dismiss();

                        editor.putBoolean("churchAdmin", false);
                        editor.commit();


                        String getMac = getMacAddress();
                        new DoGet(MainActivity.this, null, "pushidglobal").execute(constantvalues.websitegetPushGlobal + constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id") + "/" + getMac + "/" + constantvalues.regPushId);


                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {

                    }
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * The same picker started blank, for a user with no stored church. The field listeners, add
     * button and submit behave as in showDialogMainChange.
     */
    void showDialogMain(final Activity context) {

        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_select_church);
            dialog.setCancelable(false);
            tv_country = (TextView) dialog.findViewById(R.id.tv_country);
            tv_state = (TextView) dialog.findViewById(R.id.tv_state);
            tv_diocese = (TextView) dialog.findViewById(R.id.tv_diocese);
            tv_church = (TextView) dialog.findViewById(R.id.tv_church);
            btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            btn_add = (Button) dialog.findViewById(R.id.addchurch);
            imv_close = (ImageView) dialog.findViewById(R.id.imv_close);
            btn_submit.setEnabled(false);

            imv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tv_country.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    showCountryList();

                }
            });

            tv_state.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetState("State").execute();
                }
            });

            tv_diocese.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    new WebServiceGetDiosese("Diosese").execute();

                }
            });

            tv_church.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    new WebServiceGetChurch("Church").execute();


                }
            });

            btn_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        dialog.dismiss();
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
                        startActivity(myAppLinkToMarket);

                    } catch (Exception r) {
                    }
                }

            });


            btn_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {

                        tv_selectchurch.setText(constantvalues.iSelectedChurchName);

                        editor.putString("churchDetails", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).toString());
                        editor.putString("domain", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("domain"));
                        editor.putString("churchname", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("name"));
                        editor.putString("churchid", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id"));
                        editor.putString("churchmass", constantvalues.json_Temp_church_masstime.toString());


                        editor.commit();
                        dialog.dismiss();

                        editor.putBoolean("churchAdmin", false);
                        editor.commit();


                        String getMac = getMacAddress();
                        new DoGet(MainActivity.this, null, "pushidglobal").execute(constantvalues.websitegetPushGlobal + constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id") + "/" + getMac + "/" + constantvalues.regPushId);


                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {

                    }
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the wlan0 hardware address as lowercase hex bytes joined by colons, with no zero
     * padding: bytes 0x02, 0x1A, 0x0B give "2:1a:b". An interface without an address gives "". No
     * wlan0, or any exception, gives the fixed fallback below.
     */
    String getMacAddress() {

        try {
            List<NetworkInterface> nif = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface ni : nif) {
                if (ni.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Masking with 0xFF keeps negative bytes positive: byte -1 becomes 255,
                        // printed "ff".
                        res1.append(Integer.toHexString(b & 0xFF) + ":");
                    }

                    // Drops the trailing colon left by the loop.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }


        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";
    }


    /**
     * Fills the church lists and picker rows from json_Temp_church in one loop, so index i matches
     * in all of them. It then opens the picker with the select dialog's context.
     */
    void showChurchList() {

        try {
            if (constantvalues.json_Temp_church.length() > 0) {

                Church.clear();
                ChurchId.clear();
                Parish.clear();
                arrayList.clear();
                for (int i = 0; i < constantvalues.json_Temp_church
                        .length(); i++) {
                    Church.add(constantvalues.json_Temp_church.getJSONObject(i).getString("name"));
                    ChurchId.add(constantvalues.json_Temp_church.getJSONObject(i).getString("id"));
                    Parish.add(constantvalues.json_Temp_church.getJSONObject(i).getString(
                            "parish"));
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("name", constantvalues.json_Temp_church.getJSONObject(i).getString("name"));
                    item.put("location", constantvalues.json_Temp_church.getJSONObject(i).getString(
                            "parish"));
                    arrayList.add(item);
                }

                showDialogChurch(dialog.getContext());

            }
        } catch (Exception e) {

        }

    }

    /**
     * Lists the churches with a search box. Typing filters the adapter, and picking a row sets
     * iPosition, the church id and name, and enables submit.
     */
    public void showDialogChurch(Context context) {

        try {

            final Dialog dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setTitle("Church");

            dialog.setContentView(R.layout.uston_list_search_church);
            ListView listView1 = (ListView) dialog.findViewById(R.id.List);

            EditText ed_church_part = (EditText) dialog.findViewById(R.id.ed_church_part);
            String[] from = {"name", "location"};
            int[] to = {R.id.tv_church, R.id.tv_location};
            final SearchableAdapter aa = new SearchableAdapter(this, arrayList);
            listView1.setAdapter(aa);


            // Each keystroke filters the list by the whole typed text.
            ed_church_part.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    System.out.println("Text [" + s + "]");

                    aa.getFilter().filter(s.toString());
                }
            });

            listView1.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The list may be filtered: the row's place in the whole church list.
                    position = arrayList.indexOf(parent.getItemAtPosition(position));
                    // With duplicate rows (same name and parish), indexOf returns the first, so
                    // the earlier church is chosen.
                    constantvalues.iPosition = position;
                    tv_church.setText(Church.get(position));
                    constantvalues.iSelectedChurchId = ChurchId.get(position);
                    constantvalues.iSelectedChurchName = Church.get(position);
                    btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                    btn_submit.setEnabled(true);
                    dialog.dismiss();

                }

            });

            dialog.show();
        } catch (Exception ee) {
            Log.d("Err ", " hhhh " + ee);
            Log.d("Err ", " hhhh " + ee);
        }
    }

    /**
     * Handles both select-church views. Audio blocks it and no connection shows a toast. A stored
     * church asks for confirmation first; otherwise the country fetch starts directly.
     */
    @Override
    public void onClick(View view) {

        if ((view.getId() == R.id.tv_selectchurch) || view.getId() == R.id.llay_selectchurch) {
            if (constantvalues.iforTodayPrayer != 0) {
                customToastAudio();
            } else {

                if (isNetworkAvailable()) {
                    if (sharedpreferences.getString("churchname", null) != null) {
                        CustomDialogChurch cdn = new CustomDialogChurch(MainActivity.this, "Do you want change your parish church?", "Yes", "No");
                        cdn.show();
                    } else {
                        onClickTV();
                    }

                } else {

                    Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

        }
    }

    /**
     * Yes/no dialog: yes starts the country fetch, and either button closes it.
     */
    public class CustomDialogChurch extends Dialog implements
            View.OnClickListener {

        public Activity c;
        public Dialog d;
        public Button yes, no;
        Fragment detail;
        Bundle bundle = new Bundle();
        public TextView txt_dia;
        public String sTempTitle, sOption1, sOption2;
        FragmentManager fragmentManager;

        public CustomDialogChurch(Activity a, String sTitle, String sOption1, String sOption2) {
            super(a);
            this.c = a;
            this.sTempTitle = sTitle;
            this.sOption1 = sOption1;
            this.sOption2 = sOption2;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog_change_church);
            txt_dia = (TextView) findViewById(R.id.txt_dia);
            yes = (Button) findViewById(R.id.btn_yes);
            no = (Button) findViewById(R.id.btn_no);
            txt_dia.setText(sTempTitle);
            yes.setText(sOption1);
            no.setText(sOption2);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_yes:
                    onClickTV();
                    break;
                case R.id.btn_no:
                    break;
                default:
                    break;
            }
            dismiss();
        }

    }

    /**
     * Keeps the latest coordinates in constantvalues for other screens.
     */
    @Override
    public void onLocationChanged(Location location) {

        constantvalues.latitude = location.getLatitude();
        constantvalues.longitude = location.getLongitude();

    }

    /**
     * Picks the best provider for an empty Criteria, disabled ones included, and reads its last
     * fix. It then subscribes with a 15 s minimum interval and 1 m minimum distance. When neither
     * fine nor coarse location is granted, it returns before subscribing.
     */
    void getLocation() {
        try {

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();

            mprovider = locationManager.getBestProvider(criteria, false);

            if (mprovider != null && !mprovider.equals("")) {

                if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                    return;
                }
                Location location = locationManager.getLastKnownLocation(mprovider);
                locationManager.requestLocationUpdates(mprovider, 15000, 1, this);

                // A cached fix is applied at once, so coordinates exist before the first update
                // arrives.
                if (location != null)

                    onLocationChanged(location);


            }
        } catch (Exception r) {

        }

    }

    /**
     * Two requests go to the same address, so "data" and "mass" come from separate responses. A
     * failure empties json_Temp_church, the only array the caller checks.
     */
    void getChurch(String sUrl) {
        try {


            constantvalues.json_Temp_church = new JSONObject(obj.getJSONFromUrl(sUrl)).getJSONArray("data");
            constantvalues.json_Temp_church_masstime = new JSONObject(obj.getJSONFromUrl(sUrl)).getJSONArray("mass");

        } catch (Exception e) {
            constantvalues.json_Temp_church = new JSONArray();
        }
    }

    /**
     * Fills the diocese lists and opens the picker. DioseseId relies on WebServiceGetDiosese
     * having cleared every list just before this runs.
     */
    void showDiseaseList() {
        try {
            if (constantvalues.json_Temp_diosese.length() > 0) {

                Diosese.clear();
                Diosese.clear();
                for (int i = 0; i < constantvalues.json_Temp_diosese
                        .length(); i++) {
                    Diosese.add(constantvalues.json_Temp_diosese.getJSONObject(i)
                            .getString("name"));
                    DioseseId.add(constantvalues.json_Temp_diosese.getJSONObject(i)
                            .getString("id"));
                }

                showDialogDiosese(MainActivity.this);

            }
        } catch (Exception e) {

        }

    }

    /**
     * Diocese picker. A choice sets the diocese id, enables the church field showing "Select
     * Parish", clears the church id, and disables submit until a church is chosen.
     */
    public void showDialogDiosese(Activity context) {

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setTitle("Diosese");

        dialog.setContentView(R.layout.uston_list_search);

        ListView listView1 = (ListView) dialog.findViewById(R.id.List);
        listView1.setAdapter(new ArrayAdapter<String>(MainActivity.this,
                R.layout.list_item_search, R.id.tv, Diosese));
        listView1.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tv_diocese.setText(Diosese.get(position).toString());
                constantvalues.iSelectedDioseaceId = DioseseId.get(position);
                tv_church.setEnabled(true);
                tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_church.setText("Select Parish");
                constantvalues.iSelectedChurchId = "";

                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Parses the diocese list. Any failure leaves an empty array, so WebServiceGetDiosese shows no
     * dialog.
     */
    void getDiosese(String sUrl) {
        try {


            constantvalues.json_Temp_diosese = new JSONArray(obj.getJSONFromUrl(sUrl));

        } catch (Exception e) {
            constantvalues.json_Temp_diosese = new JSONArray();
        }

    }

    /**
     * Fills the state lists and opens the picker with the select dialog's context.
     */
    void showStateList() {

        try {
            if (constantvalues.json_Temp_state.length() > 0) {

                State.clear();
                StateId.clear();
                for (int i = 0; i < constantvalues.json_Temp_state
                        .length(); i++) {
                    State.add(constantvalues.json_Temp_state.getJSONObject(i)
                            .getString("name"));
                    StateId.add(constantvalues.json_Temp_state.getJSONObject(i)
                            .getString("id"));
                }

                showDialogState(dialog.getContext());

            }
        } catch (Exception e) {

        }

    }

    /**
     * A chosen state resets both lower levels. The diocese field becomes selectable again, the
     * church field is disabled, both ids are cleared and submit is disabled.
     */
    public void showDialogState(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setTitle("State");

        dialog.setContentView(R.layout.uston_list_search);

        ListView listView1 = (ListView) dialog.findViewById(R.id.List);
        listView1.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                R.layout.list_item_search, R.id.tv, State));
        listView1.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                tv_state.setText(State.get(position).toString());
                constantvalues.iSelectedStateid = StateId.get(position);
                tv_diocese.setEnabled(true);
                tv_diocese.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_diocese.setText("Select Diocese");
                constantvalues.iSelectedDioseaceId = "";
                tv_church.setEnabled(false);
                tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_church.setText("Select Parish");
                constantvalues.iSelectedChurchId = "";
                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Parses the state list; a failure leaves an empty array and no dialog.
     */
    void getState(String sUrl) {
        try {


            constantvalues.json_Temp_state = new JSONArray(obj.getJSONFromUrl(sUrl));

        } catch (Exception e) {
            constantvalues.json_Temp_state = new JSONArray();
        }

    }

    /**
     * Fills the country lists from json_Temp and opens the picker.
     */
    void showCountryList() {
        try {
            if (constantvalues.json_Temp.length() > 0) {

                counrty.clear();
                counrtyId.clear();
                for (int i = 0; i < constantvalues.json_Temp.length(); i++) {
                    counrty.add(constantvalues.json_Temp.getJSONObject(i).getString("name"));
                    counrtyId.add(constantvalues.json_Temp.getJSONObject(i).getString("id"));
                }

                showDialog(MainActivity.this);

            }
        } catch (Exception e) {

        }

    }

    /**
     * Restarts MainActivity to return home, unless audio is playing.
     */
    public void homescreen(View view) {

        if (constantvalues.iforTodayPrayer != 0) {
            customToastAudio();
        } else {
            Intent i = new Intent(MainActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * A failed fetch leaves json_Temp unchanged.
     */
    void getCountry(String sUrl) {
        try {


            constantvalues.json_Temp = new JSONArray(obj.getJSONFromUrl(sUrl));

        } catch (Exception e) {
        }

    }

    /**
     * Country picker. A choice sets the country id and makes the state field selectable. It also
     * disables diocese and church, clears their ids and disables submit.
     */
    public void showDialog(Activity context) {

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setTitle("Country");

        dialog.setContentView(R.layout.uston_list_search);

        ListView listView1 = (ListView) dialog.findViewById(R.id.List);
        listView1.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                R.layout.list_item_search, R.id.tv, counrty));
        listView1.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                tv_country.setText(counrty.get(position).toString());
                constantvalues.iSelectedCountryId = counrtyId.get(position);
                dialog.dismiss();

                tv_state.setEnabled(true);
                tv_state.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_state.setText("Select State");
                constantvalues.iSelectedStateid = "";

                tv_diocese.setEnabled(false);
                tv_diocese.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_diocese.setText("Select Diocese");
                constantvalues.iSelectedDioseaceId = "";


                tv_church.setEnabled(false);
                tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_church.setText("Select Parish");
                constantvalues.iSelectedChurchId = "";


                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);


            }
        });

        dialog.show();
    }


    /**
     * Loads the stored church and its mass times into constantvalues at position 0 and shows
     * TabbedDialog through the support fragment manager. Without stored mass times the parse
     * throws and nothing is shown.
     */
    private void tabbedPopup() {
        try {
            constantvalues.iPosition = 0;
            constantvalues.jsonArrayALLChurchs = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");
            constantvalues.jsonArrayALLChurchsMassTime = new JSONArray(sharedpreferences.getString("churchmass", null));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            final TabbedDialog myDialog = new TabbedDialog();
            myDialog.show(transaction, "dialog");
        } catch (Exception e) {

        }

    }

    /**
     * Exit prompt. The close flag is cleared before the dialog opens, so only a confirmation made
     * in this dialog counts. On confirm, the admin login is cleared, the launcher home screen
     * comes up and this activity finishes.
     */
    void alertDialogOption() {

        constantvalues.bForCloseApplication = false;
        CustomDialog_Close cdnClose = new CustomDialog_Close((MainActivity.this));
        cdnClose.show();
        cdnClose.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (constantvalues.bForCloseApplication) {

                    editor.putBoolean("churchAdmin", false);
                    editor.commit();

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                    finish();


                }

            }
        });
    }

    /**
     * Fetches countries on a worker thread. Results travel through constantvalues.json_Temp rather
     * than the task result, which is null in every path. Afterwards every location list is
     * cleared, and if countries came back, the change or first-time picker opens depending on
     * whether a church name is stored.
     */
    public class WebServiceGetCountry extends AsyncTask<String, String, JSONObject> {

        private String filename;
        private Context context;

        public WebServiceGetCountry(Context context, String filename) {
            this.filename = filename;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {

                getCountry(constantvalues.UrlGetCountry);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The lists are cleared so a new selection starts with no stale states, dioceses or
         * churches.
         */
        @Override
        protected void onPostExecute(final JSONObject json) {
            try {

                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();
                Church.clear();
                ChurchId.clear();


                if (constantvalues.json_Temp.length() > 0) {

                    if (sharedpreferences.getString("churchname", null) != null) {
                        showDialogMainChange(MainActivity.this);
                    } else {
                        showDialogMain(MainActivity.this);
                    }

                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Fetches the states for iSelectedCountryId, clears all lists, then opens the state picker if
     * any came back.
     */
    public class WebServiceGetState extends
            AsyncTask<String, String, JSONObject> {

        private String filename;

        public WebServiceGetState(String filename) {
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {

                getState(constantvalues.UrlGetState + constantvalues.iSelectedCountryId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject json) {
            try {

                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();
                Church.clear();
                ChurchId.clear();

                if (constantvalues.json_Temp_state.length() > 0) {
                    showStateList();
                }

            } catch (Exception e) {

            }
        }

    }


    /**
     * Fetches the dioceses for iSelectedStateid, with the same clear-then-show steps.
     */
    public class WebServiceGetDiosese extends
            AsyncTask<String, String, JSONObject> {

        private String filename;

        public WebServiceGetDiosese(String filename) {
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {

                getDiosese(constantvalues.UrlGetDiaosease + constantvalues.iSelectedStateid);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject json) {
            try {

                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();
                Church.clear();
                ChurchId.clear();

                if (constantvalues.json_Temp_diosese.length() > 0) {
                    showDiseaseList();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches the churches and mass times for iSelectedDioseaceId, with the same clear-then-show
     * steps; showChurchList does the refill.
     */
    public class WebServiceGetChurch extends
            AsyncTask<String, String, JSONObject> {

        private String filename;

        public WebServiceGetChurch(String filename) {
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {

                Log.e("eee", "ddd ccc " + constantvalues.UrlGetDiaosease);
                getChurch(constantvalues.UrlGetChurch + constantvalues.iSelectedDioseaceId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject json) {
            try {

                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();
                Church.clear();
                ChurchId.clear();

                if (constantvalues.json_Temp_church.length() > 0) {
                    showChurchList();
                }
            } catch (Exception e) {

            }
        }


    }

    /**
     * Writes jsonArray to sFile on the calling thread, then starts the favourites save in the
     * background. Any failure is only logged.
     */
    public void savefile(JSONArray jsonArray, String sFile) {
        try {
            Log.e("eee", "jjjjsssssssssss " + sFile);
            Log.e("eee", "jjjj Fav " + constantvalues.json_SongFav);
            Log.e("ee Download", "qqq  sssssssssss main " + constantvalues.json_SongFav.length());
            obj_fileOperation.createFiles(jsonArray, sFile);

            new asycReportSaveFile().execute();


        } catch (Exception e) {

            Log.e("eee", "Error ssss mmm1 " + sFile + "  " + e);
        }
    }

    /**
     * Shows the progress dialog around the favourites write; onPostExecute dismisses it.
     */
    public class asycReportSaveFile extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Language "1" uses "fav.json" and any other id uses "fav1.json", both prefixed
                // with sForLanguageChange. The menu entry is reopened, on the main thread, only
                // when the write succeeds.
                Runnable reopen = new Runnable() {
                    public void run() {
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                    }
                };
                if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                    if (obj_fileOperation.createFiles(constantvalues.json_SongFav, constantvalues.sForLanguageChange+"fav.json")) {
                        runOnUiThread(reopen);
                    }
                } else {
                    if (obj_fileOperation.createFiles(constantvalues.json_SongFav, constantvalues.sForLanguageChange+"fav1.json")) {
                        runOnUiThread(reopen);
                    }
                }
            } catch (Exception q) {
                prodialog.dismiss();
                Log.d("savefile ", "sssss " + q);
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            prodialog.dismiss();
        }
    }

    /**
     * True when the active network reports connected. It does not test that a server is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows welcome news only when sWelcomeLanguage, trimmed, is longer than 2 characters and
     * sWelcomeText is longer than 10. "all" shows it in every language, "english" only for id "2"
     * and "tamil" only for id "1". Any other value shows nothing.
     */
    void displayWelcomeNews() {
        try {

            Log.d("lang ", "  hhh vvv " + constantvalues.sWelcomeLanguage + "  " + constantvalues.sDateValue + "   " + constantvalues.sLnaguageSelectId);
            Log.d("lang ", "  hhh vvv------- " + constantvalues.sDateValue);
            Log.d("lang ", "  hhh vvv------- " + obj.RadioGetDate());
            if (constantvalues.sWelcomeLanguage.trim().length() > 2 && constantvalues.sWelcomeText.length() > 10) {

                Log.d("lang ", "  hhh vvv------- ");
                if (constantvalues.sWelcomeLanguage.equalsIgnoreCase("all")) {
                    WelcomealertNews();

                } else {
                    if (constantvalues.sWelcomeLanguage.equalsIgnoreCase("english") && constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                        WelcomealertNews();

                    } else {
                        if (constantvalues.sWelcomeLanguage.equalsIgnoreCase("tamil") && constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                            WelcomealertNews();
                        }
                    }

                }

            }
        } catch (Exception e) {
            Log.d("fff ", "vvv eee vvv " + e.toString());
        }

    }

    /**
     * Fetches the radio entry and takes the first object's "audio" as the stream for today's
     * audio. An empty array keeps the previous value; a failed request or parse sets a fixed
     * fallback stream.
     */
    void resultReq(String sUrls) throws NetworkOnMainThreadException {
        try {
            jsonArray = null;
            jsonArray = new JSONArray(objconstantvalues.getJSONFromUrlUTF(sUrls));
            todaymannaSongAuthor = "";
            if (jsonArray.length() > 0) {

                constantvalues.todaymannafromtitleSong = jsonArray.getJSONObject(0).getString("audio").toString();
            }

        } catch (Exception e) {
            constantvalues.todaymannafromtitleSong = "https://stream.example/live/8010/stream.mp3";
            Log.d("ggggg ", "gggggggg https://stream.example/live/8010/stream.mp3");
            e.printStackTrace();
        }

    }

    /**
     * Reverses dash-separated date parts, so yyyy-MM-dd becomes dd-MM-yyyy. Input with fewer than
     * three parts throws.
     */
    String DateFormatChange(String sDateNew) {

        String sDateNoww = "";
        String para[] = sDateNew.split("-");

        sDateNoww = para[2] + "-" + para[1] + "-" + para[0];
        return sDateNoww;

    }

    /**
     * Shows the _firstimage_layout dialog and loads sUrl with Picasso; failures are ignored.
     */
    void Firstallert(String sUrl) {
        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout._firstimage_layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = li.inflate(R.layout._firstimage_layout,
                    (ViewGroup) findViewById(R.id.rl_manin));

            ImageView iv_tip_image = (ImageView) layout
                    .findViewById(R.id.iv_tip_image);
            Picasso.with(this).load(sUrl).into(iv_tip_image);
            dialog.show();

        } catch (Exception e) {
        }

    }


    /**
     * Offline language change: rebuilds items and itemsId from the cached "LanguageList", then
     * opens the picker.
     */
    public void alertDialogChangeLanguage() {
        getDisplayLanguage(sharedpreferences.getString("LanguageList", null));
        sharedpreferences.getString("LanguageList", null);
        withSelectlanguage();
    }

    /**
     * Reads name and id from each entry into arrays sized to the list. Null or bad JSON leaves the
     * arrays as they were.
     */
    public void getDisplayLanguage(String languages) {

        try {

            JSONArray jsonArrayLanguage = new JSONArray(languages);

            if (jsonArrayLanguage.length() > 0) {
                JSONObject j1 = jsonArrayLanguage.getJSONObject(0);

                items = new String[jsonArrayLanguage.length()];
                itemsId = new String[jsonArrayLanguage.length()];

                for (int i = 0; i < jsonArrayLanguage.length(); i++) {
                    JSONObject j2 = jsonArrayLanguage.getJSONObject(i);
                    items[i] = j2.getString("name");
                    itemsId[i] = j2.getString("id");
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Opens the language picker when online. After it closes, the choice is kept only if that
     * language's prefixed menu.json exists; then it is saved and the screen rebuilt. Otherwise a
     * toast asks for a connection.
     */
    public void withSelectlanguage() {
        if (isNetworkAvailable()) {
            final CustomDialogLang cdn = new CustomDialogLang(MainActivity.this, "Select language", items, itemsId);

            cdn.setCancelable(false);
            cdn.show();
            cdn.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {


                    if (new FileOperations().checkFileExit(constantvalues.sForLanguageChange + "menu.json")) {
                        editor.putString("selectedLang", constantvalues.sLnaguageSelectId);
                        editor.putString("selectedLangText", constantvalues.sLnaguageSelectText);
                        editor.commit();
                        go_refresh();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "No Data Found.  Kindly connect with internet...", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }
            });
        } else {
            Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Resets the news flag and starts a new MainActivity without finishing this one, then asks
     * this instance to show the news as well.
     */
    public void go_refresh() {


        Log.d("bbbb", "eeeedd vvv welcome newsddddd1 " + constantvalues.bAlreadyShowNews);
        constantvalues.bAlreadyShowNews = false;
        Intent i = new Intent(MainActivity.this, MainActivity.class);
        startActivity(i);
        Log.d("bbbb", "eeeedd vvv welcome newsddddd2 " + constantvalues.bAlreadyShowNews);
        WelcomealertNews();
        Log.d("bbbb", "eeeedd vvv welcome newsddddd3 " + constantvalues.bAlreadyShowNews);
    }

    /**
     * Online only: opens DownloadActivity and finishes this activity.
     */
    public void go_next() {
        if (isNetworkAvailable()) {
            Intent i = new Intent(MainActivity.this, DownloadActivity.class);
            startActivity(i);
            finish();
        } else {
            Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Stops the slider timer and location updates so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        Log.d("bbbb", "eeeedd vvv welcome newsddddd3 destroy " + constantvalues.bAlreadyShowNews);
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Stores the current time as Date.toString text, "EEE MMM dd HH:mm:ss zzz yyyy". Its first
     * field is the weekday and its fourth the time, and comparetime and comparetimes read those
     * fields.
     */
    boolean utctimeNew() {


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        constantvalues.sCurrnetDateAsiakolkata = calendar.getTime().toString();

        return comparetime();

    }

    /**
     * Decides from the stored schedule whether live video is on now. The first schedule object
     * supplies the URL, a date range, and either Sunday or weekday times. A missing schedule, a
     * missing key or a bad date returns false.
     */
    boolean comparetime() {
        try {
            boolean bStatus = false;
            JSONArray jsonArraycURRNETDATE = null;

            jsonArraycURRNETDATE = new JSONArray(sharedpreferences.getString("CurrnetDateYoutubeBlinkData", null));
            // The live URL is stored before the checks, so newyoutubecall finds it even when this
            // returns false.
            constantvalues.sCurrnetDateYoutubeLiveUrl = jsonArraycURRNETDATE.getJSONObject(0).getString("url");
            if (compareDates(jsonArraycURRNETDATE.getJSONObject(0).getString("startdate"), jsonArraycURRNETDATE.getJSONObject(0).getString("enddate"))) {
                // Sunday is detected from the "Sun" weekday field of the stored time text.
                if (constantvalues.sCurrnetDateAsiakolkata.contains("Sun")){
                    bStatus = comparetimes(jsonArraycURRNETDATE.getJSONObject(0).getString("sundaystarttime"), jsonArraycURRNETDATE.getJSONObject(0).getString("sundayendtime"));
                }else{
                    bStatus = comparetimes(jsonArraycURRNETDATE.getJSONObject(0).getString("starttime"), jsonArraycURRNETDATE.getJSONObject(0).getString("endtime"));
                }

            } else {
                Log.d("dddddd ", "------------------3");

            }
            return bStatus;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Turns the schedule's 12-hour times and the current time into HH:mm:ss text and checks the
     * window. For example, "06:30 PM" parses to a Date whose text has "18:30:00" as its fourth
     * field.
     */
    boolean comparetimes(String newurlst, String newurlet) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        try {
            String newstarttime = sdf.parse(newurlst).toString().split(" ")[3];
            String newendtime = sdf.parse(newurlet).toString().split(" ")[3];
            // For the current time, "14:05:09" goes through convertTo24Hour to "02:05 PM" and back
            // to "14:05:00", so seconds are dropped before comparing.
            String newcurrnetime = sdf.parse(convertTo24Hour(constantvalues.sCurrnetDateAsiakolkata.split(" ")[3])).toString().split(" ")[3];

            Log.d("j", "hhhhh123 " + newstarttime);
            Log.d("j", "hhhhh123 " + newendtime);
            Log.d("j", "hhhhh123 " + newcurrnetime);

            Log.d("j", "hhhhh1234 " + sdf.parse(convertTo24Hour(constantvalues.sCurrnetDateAsiakolkata.split(" ")[3])));


            boolean bTest2 = compareTimeJava8("10:10:10", "22:10:10", newcurrnetime);
            bTest2 = compareTimeJava8("10:10:10", "20:10:10", newcurrnetime);
            bTest2 = compareTimeJava8("22:00:10", "22:10:10", newcurrnetime);
            boolean bTest = compareTimeJava8(newstarttime, newendtime, newcurrnetime);

            return bTest;


        } catch (Exception X) {
            return false;
        }

    }

    /**
     * True only when the current time is strictly after start and strictly before end. With start
     * 18:00:00 and end 20:00:00, 18:00:00 gives false and 18:00:01 gives true. All three values
     * are moved by the same day, which leaves their order unchanged. A window whose end is earlier
     * than its start, such as 22:00:00 to 01:00:00, never matches.
     */
    boolean compareTimeJava8(String sStartTime, String sEndTime, String sCurrentTime) {
        try {

            SimpleDateFormat simpleUtilDateFormat = new SimpleDateFormat("HH:mm:ss");
            java.util.Date dStartTime = simpleUtilDateFormat.parse(sStartTime);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(dStartTime);
            c1.add(Calendar.DATE, 1);

            java.util.Date dendTime = simpleUtilDateFormat.parse(sEndTime);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(dendTime);
            c2.add(Calendar.DATE, 1);


            java.util.Date dCurrentTime = simpleUtilDateFormat.parse(sCurrentTime);
            Calendar c3 = Calendar.getInstance();
            c3.setTime(dCurrentTime);
            c3.add(Calendar.DATE, 1);

            java.util.Date x = c3.getTime();
            if (x.after(c1.getTime()) && x.before(c2.getTime())) {
                return true;
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

        return false;


    }


    /**
     * True when today's date from GetDate lies in the range, with both ends included; start and
     * end equal to today gives true. All three strings must parse as yyyy-MM-dd, or a
     * ParseException is thrown.
     */
    public static boolean compareDates(String str_date1, String str_date2) throws ParseException {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentdate = sdf.parse(new constantvalues().GetDate());
        Date date1 = sdf.parse(str_date1);
        Date date2 = sdf.parse(str_date2);

        if ((date1.before(currentdate) || date1.equals(currentdate)) && (date2.after(currentdate) || date2.equals(currentdate))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Produces 12-hour text with an AM/PM marker; the lenient default parser accepts hours above
     * 12, so "14:05:09" gives "02:05 PM". Text that does not parse leaves date null and format
     * then throws, which comparetimes turns into false.
     */
    public static String convertTo24Hour(String time) {
        DateFormat parseFormat = new SimpleDateFormat("hh:mm:ss");
        Date date;
        try {
            date = parseFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        return dateFormat.format(date);
    }

    /**
     * Fetches the live schedule, with spaces in the URL turned into %20, and stores it only when
     * the response contains "enddate". Otherwise the earlier stored schedule stays in use.
     */
    void resultReqyouLive2(String sUrls) throws NetworkOnMainThreadException {
        try {
            Log.d("readline ", "ffff " + sUrls);
            constantvalues.jsonArrayYoutubePlayListALLSongs = new JSONArray(constantvalues.getJSONFromUrlYou(sUrls.replaceAll(" ", "%20")));
            Log.d("readline ", "ffff " + constantvalues.jsonArrayYoutubePlayListALLSongs);
            if (constantvalues.jsonArrayYoutubePlayListALLSongs.toString().contains("enddate")) {
                editor.putString("CurrnetDateYoutubeBlinkData", constantvalues.jsonArrayYoutubePlayListALLSongs.toString().trim());
                editor.putString("CurrnetDateYoutubeBlink", obj.GetDate().trim());
                editor.commit();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        Log.d("bbbb", "eeeedd vvv welcome newsddddd3 pause" + constantvalues.bAlreadyShowNews);
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("bbbb", "eeeedd vvv welcome newsddddd3 resume " + constantvalues.bAlreadyShowNews);
        super.onResume();
    }

    /**
     * Binds MusicService once per activity instance, creating it if needed, and on Android 8.0 and
     * lower also starts it. musicSrv is set only when onServiceConnected arrives, after this
     * returns.
     */
    @Override
    public void onStart() {
        Log.d("bbbb", "eeeedd vvv welcome newsddddd3 start " + constantvalues.bAlreadyShowNews);
        super.onStart();
        try {
            if (playIntent == null) {
                playIntent = new Intent(this, MusicService.class);
                bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                    startService(playIntent);
                }
            }
        } catch (Exception e) {
            Log.d("---- ", "------------ " + e);
        }
    }


    //connect to the service
    private boolean musicBound = false;

    /**
     * Sends a broadcast with action "my.catholic.church.rc" each time the activity stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        sendBroadcast(new Intent("my.catholic.church.rc"));
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Stores the service in the static musicSrv, so the handlers and later instances can reach it,
     * and tracks whether it is bound.
     */
    private final ServiceConnection musicConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            //get service
            musicSrv = binder.getService();
            musicBound = true;
        }

        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };
    public static MusicService musicSrv;
    private Intent playIntent;


    /**
     * Fetches the live-time entries and keeps the "content" of the last one: with three entries,
     * the third wins.
     */
    void resultReqLive(String sUrls) throws NetworkOnMainThreadException {
        try {
            constantvalues.jalivetime = new JSONArray(constantvalues.getJSONFromUrlYou(sUrls));

            for (int i = 0; i < constantvalues.jalivetime.length(); i++) {
                constantvalues.sLiveContent = constantvalues.jalivetime.getJSONObject(i).getString("content");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Main-thread handler that the slider timer posts to.
     */
    final Handler handler = new Handler();

    /**
     * Focus-loss codes are zero or negative and gain codes positive. A loss pauses and shows the
     * play icon; a gain resumes and shows the pause icon; both happen only after the user pressed
     * play.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        if (focusChange <= 0 && constantvalues.bplaybuttonClick) {
            buttonStart
                    .setImageResource(android.R.drawable.ic_media_play);
            musicSrv.pausePlayer();
        } else if (constantvalues.bplaybuttonClick) {
            buttonStart
                    .setImageResource(android.R.drawable.ic_media_pause);

            musicSrv.go();
        }
    }


    /**
     * Fetches live-time content behind the progress dialog, then opens the video playlists screen
     * titled "Videos".
     */
    public class asycPagesLiveTime extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultReqLive(constantvalues.websiteLiveTime);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            prodialog.dismiss();

            // Count 1, so Back from the playlists restarts the home screen.
            constantvalues.iForScreenCount = 1;
            detail = new ActivityPlayLists();
            bundle.putString("title", "Videos");
            detail.setArguments(bundle);

            fragmentManager = MainActivity.this.getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.main_frame, detail).commit();

        }
    }


    /**
     * Fetches today's live schedule, with the current time text appended to the URL, then sets the
     * video icon. It shows the blinking live icon inside the window and the gallery icon
     * otherwise.
     */
    public class asycPagesGetFirstChanegIcon extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            resultReqyouLive2(constantvalues.websiteYoutubeLive + "/" + constantvalues.sCurrnetDateAsiakolkata);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            boolean bIsAdmin = utctimeNew();

            if (bIsAdmin) {
                iv_youtube.setImageDrawable(getResources().getDrawable(R.drawable.live_online));
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(500);
                anim.setInterpolator(new LinearInterpolator());
                anim.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);
                iv_youtube.startAnimation(anim);

            } else {
                iv_youtube.setImageDrawable(getResources().getDrawable(R.drawable.videogalery));
            }

        }
    }

    /**
     * Fetches the radio stream behind the progress dialog.
     */
    public class asycReport extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            resultReq(constantvalues.websitegetRadio);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            prodialog.dismiss();

        }
    }


    /* Slider*/

    void sliderpart() {


        // Builds the slider and dots, then advances one page every 3 s after a 1 s delay.
        // onDestroy cancels the timer.
        try {
            init();
            addBottomDots(0);

            final Runnable update = new Runnable() {
                public void run() {
                    // page_position steps 1, 2 and on up to the last slide, then starts again at 0,
                    // one step per tick.
                    if (page_position >= slider_image_list.size() - 1) {
                        page_position = 0;
                    } else {
                        page_position = page_position + 1;
                    }
                    vp_slider.setCurrentItem(page_position, true);
                }
            };
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the timer's own thread, so the page change is posted to
                    // the main thread, where views may be touched.
                    handler.post(update);
                }
            }, 1000, 3000);
        } catch (Exception q) {
        }
    }


    /**
     * A centred toast with a rounded background asking the user to pause audio; styling failures
     * are logged.
     */
    void customToastAudio() {
        try {
            Toast toast = Toast.makeText(MainActivity.this, "Kindly pause/stop audio..", Toast.LENGTH_LONG);

            View view = toast.getView();

            toast.getView().setPadding(25, 20, 25, 20);
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#eaeaea"));
            view.setBackgroundResource(R.drawable.rounded_border_radio);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Log.d("sss ", "  slider toast tttttttttttt " + e);

        }

    }

    /**
     * Opens the radio screen, titled by language, when online and no audio is playing.
     */
    void radioneralai() {
        try {
            if (isNetworkAvailable()) {

                if (constantvalues.iforTodayPrayer != 0) {
                    customToastAudio();
                } else {
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityRadio();
                    if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                        bundle.putString("title", getApplicationContext().getString(R.string.vanoli));
                    }

                    if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                        bundle.putString("title", getApplicationContext().getString(R.string.vanoli_eng));
                    }

                    detail.setArguments(bundle);
                    fragmentManager = MainActivity.this.getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                }
            } else {
                Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception w) {
        }
    }

    /**
     * Keeps "Please Wait." on screen for 10 s by showing it again on each 1 s tick, then cancels
     * it.
     */
    public void showToast() {

        // Create the Toast
        mToastToShow = Toast.makeText(MainActivity.this, "Please Wait.", Toast.LENGTH_LONG);
        mToastToShow.setGravity(Gravity.CENTER, 0, 0);
        // Set the countdown to display the toast
        CountDownTimer toastCountDown;
        toastCountDown = new CountDownTimer(10000, 1000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
                // Show the toast again because toast disappeared
                mToastToShow.show();
            }

            public void onFinish() {
                // Stop showing the toast
                mToastToShow.cancel();
            }
        };

        // Show the toast and starts the countdown
        mToastToShow.show();
        toastCountDown.start();

    }

    /**
     * When online and no audio is playing, starts the live-time fetch that opens the playlists.
     */
    void youtubecall() {
        try {
            if (isNetworkAvailable()) {


                if (constantvalues.iforTodayPrayer != 0) {
                    customToastAudio();
                } else {
                    new asycPagesLiveTime().execute();
                }
            } else {
                Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {

        }
    }



    /*Utils*/



    void utctime() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();

        TimeZone timeZone1 = TimeZone.getTimeZone("CST");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(tz);
        calendar.add(Calendar.MILLISECOND, tz.getRawOffset() * -1);
        if (tz.inDaylightTime(calendar.getTime())) {
            calendar.add(Calendar.MILLISECOND, calendar.getTimeZone().getDSTSavings() * -1);
        }

        calendar.add(Calendar.MILLISECOND, timeZone1.getRawOffset());

        if (timeZone1.inDaylightTime(calendar.getTime())) {
            calendar.add(Calendar.MILLISECOND, timeZone1.getDSTSavings());
        }

        // Puts the current time, as Date.toString text, in sCurrnetDateAsiakolkata for the
        // schedule request and the time checks.
        Calendar calendar12 = Calendar.getInstance();
        calendar12.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        constantvalues.sCurrnetDateAsiakolkata = calendar12.getTime().toString();
    }

    /**
     * True when currtime is at or after enddata, both ISO times such as "18:30" or "18:30:00".
     * Equal times give true, and unparsable text gives false.
     */
    boolean comparetime(String currtime, String enddata) {
        try {
            LocalTime lt1 = LocalTime.parse(currtime);
            LocalTime lt2 = LocalTime.parse(enddata);

// compare
            int i = lt1.compareTo(lt2);

            if (i > 0) {
                return true;
            } else if (i == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }


    }

    /**
     * Formats the time of day of date as 12-hour text with a marker, so 14:05 gives "02:05 PM"; a
     * failure gives "".
     */
    String ampm_time(Date date) {
        try {
            SimpleDateFormat simple24hrformat = new SimpleDateFormat("HH:mm");
            try {
                Date date24 = simple24hrformat.parse(simple24hrformat.format(date.getTime()));
                SimpleDateFormat simple12hrformat = new SimpleDateFormat("hh:mm aa");
                return simple12hrformat.format(date24);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception e) {

        }

        return "";
    }


    /* Player*/

    private void playAudio(String audioStreamingURL) {


        // Marks the first start as done, so later presses resume with go(), then has the service
        // play the song.
        constantvalues.bplaybuttonFirstclick = true;
        songPicked();

    }

    /**
     * Sets both audio flags, shows the pause icon and enables volume before asking the service to
     * play. If the service is not bound yet, the call throws after those updates and the error is
     * dropped.
     */
    public void songPicked() {
        try {
            constantvalues.iforTodaymanna = 1;
            constantvalues.iforTodayPrayer = 1;
            buttonStart
                    .setImageResource(android.R.drawable.ic_media_pause);
            seekbarVol.setEnabled(true);
            musicSrv.playSong();
        } catch (Exception r) {
        }
    }


}
