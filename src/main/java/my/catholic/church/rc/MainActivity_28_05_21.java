/*
 * Runs the app's home screen. It builds the drawer menu and two tile grids from a bundled menu
 * file and sends selections to a fragment or dialog in the main frame. It also walks the user
 * through a country, state, diocese and church picker that stores the chosen parish in shared
 * preferences. A small audio player, an image slider, location updates and background fetches for
 * a live-video check and a daily audio URL run alongside. Most shared state lives in static fields
 * of constantvalues: iForScreenCount tells BackPressed which screen to rebuild, and
 * iforTodayPrayer blocks navigation while audio plays. Picker lookups chain through AsyncTasks,
 * and many screen changes restart this activity instead of popping fragments.
 */
package my.catholic.church.rc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity_28_05_21 extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, LocationListener, SurfaceHolder.Callback, AudioManager.OnAudioFocusChangeListener {
    /**
     * Scratch object used by resultReqyou; each loop pass assigns a fresh instance here before
     * filling it and adding it to YPLR_results.
     */
    YoutubePlayListResults YPLR;
    Fragment detail;
    FragmentManager fragmentManager;
    GridView gridView, gridView2;
    LinearLayout llay_selectchurch, llay_radiomain, llay_radiomain_english;
    JSONArray jsonArray;
    DrawerLayout drawer;
    View view;
    CustomGridViewAdapter customGridAdapter, customGridAdapter2;
    FileOperations obj_fileOperation = new FileOperations();
    ArrayList<Item> gridArray = new ArrayList<>();
    ArrayList<Item> gridArray2 = new ArrayList<>();
    TextView tv_selectchurch;
    /**
     * One Bundle shared by every fragment this activity opens. Keys are overwritten, not cleared,
     * so a key set for one screen (such as "CurchName" or "filename") is still present in the
     * arguments of later screens.
     */
    Bundle bundle = new Bundle();
    /**
     * Slider page the auto-advance timer moves to next. It counts up by one per tick until it
     * equals the image count, then wraps to 0.
     */
    int page_position = 0;
    /**
     * Last selection code: either a drawer item id (1000 and up) or a raw grid position. Every
     * router reduces it with % 1000, so drawer id 1003 and first-grid position 3 reach the same
     * case.
     */
    int iSelectMenu = 0;
    /**
     * Title of the last selection, usually with line breaks turned into spaces. It is passed to
     * fragments as the "title" argument and reused by BackPressed and savefile when they reopen
     * the last menu.
     */
    String iSelectedMentTilte = "";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    ImageButton buttonStart, buttonStop123;
    Integer i = null;
    public Adapter adapter = null;
    /**
     * Parallel lists for the picker dialogs. The name at index n pairs with the id at index n in
     * its *Id list, so both lists of a pair must be cleared and filled together for a click
     * position to map to the right id.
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
     * Rows for the church list dialog, one map per church with keys "name" and "location" (the
     * parish), bound to two text views by a SimpleAdapter.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * Church-selection dialog currently open. showStateList and showChurchList build their list
     * dialogs on its context, so it must exist before a state or church lookup finishes.
     */
    Dialog dialog = null;
    constantvalues obj = new constantvalues();
    /**
     * Single progress dialog shared by the AsyncTasks. The picker tasks check isShowing before
     * showing or dismissing it, so overlapping lookups reuse one window.
     */
    public ProgressDialog prodialog = null;
    TextView tv_country, tv_state, tv_diocese, tv_church, tv_parish_name, tv_parish_prist, tv_churchName, tv_address, tv_description, tv_website, tv_email, tv_phone, tv_mobile, tv_masstiming;
    Button btn_submit, btn_add;
    private Button btn_search;
    ImageView imv_close, imv_one, imv_two, imv_three, imv_four, imv_five;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * Player for the daily audio. onCreate releases this first instance and makes a new one, and
     * onDestroy releases whichever instance is current.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    final Handler mHandler = new Handler();
    TextView nav_app_name;
    String todaymannaSongAuthor = "";
    constantvalues objconstantvalues = new constantvalues();
    public PopupWindow pwindo;
    Button btn_close_popup;
    private TextView[] dots;
    private ViewPager vp_slider;
    private LinearLayout ll_dots;
    SliderPagerAdapter sliderPagerAdapter;
    ArrayList<String> slider_image_list;
    /**
     * Language names and ids from the stored language list, index-aligned, handed to the language
     * chooser.
     */
    String[] items = null;
    String[] itemsId = null;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    LocationManager locationManager;
    String mprovider;

    CustomDialog_Sec_jebavinapam cdn;
    CustomDialog_Sec_jebavinapam_Admin cdnAdmin;
    public Handler durationHandler = new Handler();
    public TextView songName, duration;
    public SeekBar seekbar, seekbarVol;
    double timeRemaining;
    boolean wasPlaying = false;
    ImageView media_sound, iv_twntyfour7, iv_youtube;
    AudioManager mAudioManager;
    String sSongName, sDuration, sElapsed, sRemaining;
    /**
     * Results of the last video list fetch, shared by the startup icon check and the video button
     * chain. resultReqyou clears and refills it on a background thread.
     */
    ArrayList<YoutubePlayListResults> YPLR_results = new ArrayList<YoutubePlayListResults>();
    /**
     * Top of the volume bar. Progress at or above it means full volume, and handling that case
     * separately keeps the volume curve from taking log(0).
     */
    private static final int MAX_VOLUME = 100;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread. The slider timer uses it to change pages from its background thread.
     */
    final Handler handler = new Handler();
    /**
     * Kept so onDestroy can cancel the repeating slider task.
     */
    Timer sliderTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Screen code 0 marks the home screen. BackPressed has no branch for 0, so a back press
        // here offers the close dialog.
        constantvalues.iForScreenCount = 0;
        constantvalues.json_SongNames = null;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        constantvalues.iScreenWidthOrginal = displayMetrics.widthPixels;
        constantvalues.iScreenheightOrginal = displayMetrics.heightPixels;
        // Row height is derived from screen height: integer division by 11, times 3.3 rounded,
        // divided by 3, minus 1. For 1920 pixels: 1920 / 11 = 174, 174 * 3.3 = 574.2 rounds to
        // 574, 574 / 3 = 191, and minus 1 gives 190.
        constantvalues.iScreenheight = (int) (displayMetrics.heightPixels / 11);
        constantvalues.iScreenheight = (int) Math.round(constantvalues.iScreenheight * 3.3);
        constantvalues.iScreenheight = (int) constantvalues.iScreenheight / 3;
        constantvalues.iScreenheight = constantvalues.iScreenheight - 1;
        // Image height is five eighths of the width, with the division done first. A 1080-pixel
        // width gives 1080 / 8 = 135, then 135 * 5 = 675.
        constantvalues.iImageHeight = (constantvalues.iScreenWidthOrginal / 8) * 5;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        nav_app_name = (TextView) navigationView.getHeaderView(0).findViewById(R.id.nav_app_name);
        nav_app_name.setText(getString(R.string.app_name) + " (v.21.04.02)");
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView2 = (GridView) findViewById(R.id.gridView2);
        llay_selectchurch = (LinearLayout) findViewById(R.id.llay_selectchurch);
        tv_selectchurch = (TextView) findViewById(R.id.tv_selectchurch);
        try {
            // Restores the stored date and language id; either is null on a first run. Later steps
            // call equalsIgnoreCase on the language id, so a null here throws and the catch at the
            // end skips the rest of setup.
            sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            editor = sharedpreferences.edit();
            constantvalues.sDateValue = sharedpreferences.getString("CurrnetDate", null);
            constantvalues.sLnaguageSelectId = sharedpreferences.getString("selectedLang", null);
            // The progress dialog is built once here and kept hidden; the AsyncTasks show and
            // dismiss it.
            prodialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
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
            // English radio link. It opens the radio fragment only when the device is online and
            // no audio is marked playing (iforTodayPrayer 0). Otherwise it shows the pause-audio
            // toast or an offline toast. radioneralai applies the same checks for the other radio
            // link.
            llay_radiomain_english.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        if (constantvalues.iforTodayPrayer == 0) {
                            constantvalues.iForScreenCount = 1;
                            detail = new ActivityRadio();
                            // The title comes from the language id: "1" and "2" each pick their
                            // own string. Any other id leaves whatever "title" the shared bundle
                            // already held.
                            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                                bundle.putString("title", getApplicationContext().getString(R.string.vanoli));
                            }
                            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                                bundle.putString("title", getApplicationContext().getString(R.string.vanoli_eng));
                            }
                            detail.setArguments(bundle);
                            fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        } else {
                            customToastAudio();
                        }
                    } else {
                        Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
            // Surface for the player's video output, fixed at 176 by 144 pixels. surfaceCreated
            // and surfaceDestroyed attach and detach it from mediaPlayer.
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setFixedSize(176, 144);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            iv_youtube = (ImageView) findViewById(R.id.iv_youtube);
            iv_youtube.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    youtubecall();
                }
            });
            // Mute toggle keyed on the volume bar, not on the player: at 0 it restores full
            // volume, otherwise it mutes. Moving the bar also fires onProgressChanged below, which
            // recomputes the same volume (progress 100 gives 1.0, progress 0 gives 0).
            media_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (seekbarVol.getProgress() == 0) {
                        media_sound.setImageResource(R.drawable.sound);
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        seekbarVol.setProgress(100);
                    } else {
                        media_sound.setImageResource(R.drawable.mute);
                        mediaPlayer.setVolume(0, 0);
                        seekbarVol.setProgress(0);
                    }
                }
            });
            iv_twntyfour7.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    radioneralai();
                }
            });
            // Releases the player made by the field initializer and continues with a fresh, idle
            // one.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            // Play/pause button. iforTodaymanna 0 means stopped: the player is reset to idle,
            // which setDataSource requires, and playback starts. Otherwise it pauses and clears
            // both audio flags so navigation unlocks. bplaybuttonClick records the user's last
            // choice for onAudioFocusChange.
            buttonStart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        if (constantvalues.iforTodaymanna == 0) {
                            constantvalues.bplaybuttonClick = true;
                            Toast toast = Toast.makeText(getApplicationContext(), "Loading Please Wait... ", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            buttonStart.setImageResource(android.R.drawable.ic_media_pause);
                            mediaPlayer.reset();
                            autplayrnew();
                        } else {
                            constantvalues.bplaybuttonClick = false;
                            buttonStart.setImageResource(android.R.drawable.ic_media_play);
                            constantvalues.iforTodaymanna = 0;
                            constantvalues.iforTodayPrayer = 0;
                            mediaPlayer.pause();
                        }
                    } else {
                        Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
            // Audio focus is requested once at creation. onAudioFocusChange then stops playback on
            // a loss and restarts it on a regain only if the user last pressed play.
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            seekbarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Logarithmic volume: 1 - ln(100 - p) / ln(100). For p = 90, ln 10 / ln 100 =
                    // 0.5, so volume is 0.5. For p = 50 it is about 0.15, and p = 0 gives exactly
                    // 0, the only value that shows the mute icon.
                    final float volume = progress >= MAX_VOLUME ? 1.0f : (float) (1 - (Math.log(MAX_VOLUME - progress) / Math.log(MAX_VOLUME)));
                    mediaPlayer.setVolume(volume, volume);
                    if (volume > 0) {
                        media_sound.setImageDrawable(getResources().getDrawable(R.drawable.sound));
                    } else {
                        media_sound.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Menu definitions come from menu.json through FileOperations; the first array element
            // holds a "primary" and a "secondary" entry.
            constantvalues.json_Menus = new JSONArray(obj_fileOperation.ReadFile("menu.json").toString());
            constantvalues.json_Menus_primary = new JSONArray("[" + new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0) + "]").getJSONObject(0) + "]");
            // The "primary" value is wrapped in brackets so it parses as a one-element array. The
            // next step takes that element's "arr", the list of entries whose "one" field is the
            // display title.
            constantvalues.json_Menus_primary = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0).getString("primary") + "]");
            constantvalues.json_Menus_primary = constantvalues.json_Menus_primary.getJSONObject(0).getJSONArray("arr");
            constantvalues.json_Menus_sec = new JSONArray("[" + new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0) + "]").getJSONObject(0) + "]");
            // The secondary list is read the same way from the "secondary" value.
            constantvalues.json_Menus_sec = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0).getString("secondary") + "]");
            constantvalues.json_Menus_sec = constantvalues.json_Menus_sec.getJSONObject(0).getJSONArray("arr");
            //Menu
            Menu menu = navigationView.getMenu();
            // Slots in menuItem: 0-8 hold primary entries, 9 onward secondary entries, 15-19 admin
            // entries and 20 the language item. Item ids mirror this as 1000 plus the slot, so %
            // 1000 in the routers recovers the slot number.
            MenuItem[] menuItem = new MenuItem[constantvalues.json_Menus_primary.length() + 5 + 9 + 1];
            // Language item. Offline, it opens the chooser built from the stored language list.
            // Online, it hands over to DownloadActivity and finishes this activity. Both paths are
            // blocked while audio is marked playing.
            menuItem[20] = menu.add(7999, 1020, 0, "Change language");
            menuItem[20].setIcon(R.drawable.language);
            menuItem[20].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    drawer.closeDrawer(GravityCompat.START);
                    iSelectMenu = item.getItemId();
                    if (constantvalues.iforTodayPrayer == 0) {
                        if (!isNetworkAvailable()) {
                            alertDialogChangeLanguage();
                        } else {
                            go_next();
                        }

                    } else {
                        customToastAudio();
                    }
                    return true;
                }
            });
            // Each primary entry becomes both a grid tile (title kept with its line breaks) and a
            // drawer item (line breaks replaced by spaces). Only the first nine positions get an
            // icon.
            for (int i = 0; i < constantvalues.json_Menus_primary.length(); i++) {
                gridArray.add(new Item(constantvalues.json_Menus_primary.getJSONObject(i).getString("one")));
                menuItem[i] = menu.add(8000, i + 1000, i, constantvalues.json_Menus_primary.getJSONObject(i).getString("one").replaceAll("\n", " "));
                switch (i) {
                    case 0:
                        menuItem[0].setIcon(R.drawable.christianity);
                        break;
                    case 1:
                        menuItem[1].setIcon(R.drawable.bishop);
                        break;
                    case 2:
                        menuItem[2].setIcon(R.drawable.bell);
                        break;
                    case 3:
                        menuItem[3].setIcon(R.drawable.bible);
                        break;
                    case 4:
                        menuItem[4].setIcon(R.drawable.priest);
                        break;
                    case 5:
                        menuItem[5].setIcon(R.drawable.nun);
                        break;
                    case 6:
                        menuItem[6].setIcon(R.drawable.ling);
                        break;
                    case 7:
                        menuItem[7].setIcon(R.drawable.dove);
                        break;
                    case 8:
                        menuItem[8].setIcon(R.drawable.pray);
                        break;
                    default:
                        break;
                }

                // Drawer clicks pass the full item id (1000 + position) and the flattened title to
                // the primary router.
                menuItem[i].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        iSelectedMentTilte = item.getTitle().toString().replaceAll("\n", " ");
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });
            }
            // Secondary entries follow the same pattern with ids from 1009 and drawer order from
            // 9, while the second grid keeps positions from 0. The secondary router accepts both
            // numberings. Icons are set for the first six.
            for (int i = 0; i < constantvalues.json_Menus_sec.length(); i++) {
                gridArray2.add(new Item(constantvalues.json_Menus_sec.getJSONObject(i).getString("one")));
                menuItem[i + 9] = menu.add(8001, i + 1000 + 9, i + 9, constantvalues.json_Menus_sec.getJSONObject(i).getString("one").replaceAll("\n", " "));
                switch (i) {
                    case 0:
                        menuItem[9].setIcon(R.drawable.church_new);
                        break;
                    case 1:
                        menuItem[10].setIcon(R.drawable.daily_share_new);
                        break;
                    case 2:
                        menuItem[11].setIcon(R.drawable.announcement_new);
                        break;
                    case 3:
                        menuItem[12].setIcon(R.drawable.event_new);
                        break;
                    case 4:
                        menuItem[13].setIcon(R.drawable.request_new);
                        break;
                    case 5:
                        menuItem[14].setIcon(R.drawable.page_new);
                        break;
                    default:
                        break;
                }
                menuItem[i + 9].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        iSelectedMentTilte = item.getTitle().toString().replaceAll("\n", " ");
                        addGridViewSecondaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });
            }
            // Admin entries, ids 1015 to 1019, go through the primary router's cases 15 to 19.
            // With the stored churchAdmin flag set, all five show and the last becomes Logout.
            // Without it, only the last (Login) stays visible.
            for (int k = 15; k < 20; k++) {
                switch (k) {
                    case 15:
                        menuItem[k] = menu.add(0, k + 1000, k, "Admin இன்றைய பகிர்வு ");
                        menuItem[15].setIcon(R.drawable.daily_share_new);
                        break;
                    case 16:
                        menuItem[k] = menu.add(0, k + 1000, k, "Admin அறிவிப்புகள்");
                        menuItem[16].setIcon(R.drawable.announcement_new);
                        break;
                    case 17:
                        menuItem[k] = menu.add(0, k + 1000, k, "Admin நிகழ்வுகள்");
                        menuItem[17].setIcon(R.drawable.event_new);
                        break;
                    case 18:
                        menuItem[k] = menu.add(0, k + 1000, k, "Admin விண்ணப்பம் ");
                        menuItem[18].setIcon(R.drawable.request_new);
                        break;
                    case 19:
                        menuItem[k] = menu.add(0, k + 1000, k, "Admin Login");
                        menuItem[19].setIcon(R.drawable.user_list);
                        break;
                    default:
                        break;
                }
                if (sharedpreferences.getBoolean("churchAdmin", false)) {
                    if (k == 19) {
                        menuItem[k].setIcon(R.drawable.logout_new);
                        menuItem[k].setTitle("Admin Logout");
                    }
                } else {
                    if (k != 19) {
                        menuItem[k].setVisible(false);
                    }
                }
                menuItem[k].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        // Unlike the other lists, the admin title is passed unchanged; case 19 of
                        // the primary router looks for "Logout" in it.
                        iSelectedMentTilte = item.getTitle().toString();
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });
            }
            customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(customGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The grid position goes straight to the router, so tile 0 reaches case 0 just
                    // as drawer id 1000 does.
                    iSelectMenu = position;
                    iSelectedMentTilte = gridArray.get(position).getTitle().replaceAll("\n", " ");
                    addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                }
            });
            customGridAdapter2 = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray2);
            gridView2.setAdapter(customGridAdapter2);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Second grid. With no stored church it passes 100; the router then finds no
                    // church id and asks the user to select one.
                    iSelectMenu = position;
                    iSelectedMentTilte = gridArray2.get(position).getTitle().replaceAll("\n", " ");
                    if (sharedpreferences.getString("churchid", null) != null) {
                        addGridViewSecondaryClickListner(iSelectMenu, iSelectedMentTilte);
                    } else {
                        addGridViewSecondaryClickListner(100, iSelectedMentTilte);
                    }
                }
            });
            // Both the church row and its label route to onClick(View) in this class.
            llay_selectchurch.setOnClickListener(this);
            tv_selectchurch.setOnClickListener(this);

            if(sharedpreferences.getString("churchname", null) != null ){
                gridView2.setEnabled(true);
                tv_selectchurch.setText(Html.fromHtml(sharedpreferences.getString("churchname", null)));
                constantvalues.websiteDoamain = "http://" +sharedpreferences.getString("domain", null);
            }
            // Seeds and subscribes to location updates; without location permission it returns
            // quietly.
            getLocation();
            // Welcome news dialog: only values longer than four characters after trimming are
            // considered. "english" shows it when the language id is "2", and "tamil" when it is
            // "1".
            if (constantvalues.sWelcomeLanguage.trim().length() > 4) {
                if (constantvalues.sWelcomeLanguage.equalsIgnoreCase("both")) {
                    WelcomealertNews();
                } else if (constantvalues.sWelcomeLanguage.equalsIgnoreCase("english") && constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                    WelcomealertNews();
                } else if (constantvalues.sWelcomeLanguage.equalsIgnoreCase("tamil") && constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                    WelcomealertNews();
                }
            }
            // Builds the image slider from the stored church details and starts its auto-advance
            // timer.
            sliderpart();
            // show or hide the radio links according to the selected language
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                // Language "1" loads one bundled font into the shared fontlang and shows the first
                // radio link. Every other id loads the other font and shows the English radio
                // link.
                constantvalues.fontlang = Typeface.createFromAsset(getAssets(), "bamini.ttf");
                llay_radiomain.setVisibility(View.VISIBLE);
                llay_radiomain_english.setVisibility(View.GONE);
            } else {
                constantvalues.fontlang = Typeface.createFromAsset(getAssets(), "trebucbd.ttf");
                llay_radiomain.setVisibility(View.GONE);
                llay_radiomain_english.setVisibility(View.VISIBLE);
            }

            // Background check that swaps the video icon and, while still on first load, starts
            // the daily audio fetch.
            new asycPagesGetFirstChanegIcon().execute();
        } catch (Exception e) {
            Log.e("eee ", "Songs ddd2 er " + e);
        }
    }

    /**
     * Shows the non-cancelable welcome dialog and records the current date under "CurrnetDate"
     * once it is dismissed. The later width and height assignments replace the earlier ones, so
     * the window ends up wrap-content wide and full height.
     */
    public void Welcomealert() {
        try {
            final CustomDialog_Welcome cdn = new CustomDialog_Welcome(this);
            cdn.setCancelable(false);
            cdn.show();
            WindowManager.LayoutParams winParams = new WindowManager.LayoutParams();
            winParams.copyFrom(cdn.getWindow().getAttributes());
            winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            winParams.gravity = Gravity.CENTER;
            winParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            cdn.getWindow().setAttributes(winParams);
            cdn.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The stored value comes from obj.RadioGetDate and is read back into
                    // sDateValue on the next onCreate.
                    editor.putString("CurrnetDate", obj.RadioGetDate());
                    editor.commit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as Welcomealert with a text dialog whose window is full width and wrap-content
     * high.
     */
    public void WelcomealertText() {
        try {
            final CustomDialog_WelcomeText cdn = new CustomDialog_WelcomeText(this);
            cdn.setCancelable(false);
            cdn.show();
            WindowManager.LayoutParams winParams = new WindowManager.LayoutParams();
            winParams.copyFrom(cdn.getWindow().getAttributes());
            winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            winParams.gravity = Gravity.CENTER;
            cdn.getWindow().setAttributes(winParams);
            cdn.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editor.putString("CurrnetDate", obj.RadioGetDate());
                    editor.commit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * News variant of the welcome dialog: full width, nine row units high on a transparent
     * background. A 190-pixel row unit gives 1710 pixels.
     */
    public void WelcomealertNews() {
        try {
            final CustomDialog_WelcomeNews cdn = new CustomDialog_WelcomeNews(this);
            cdn.setCancelable(false);
            cdn.show();
            WindowManager.LayoutParams winParams = new WindowManager.LayoutParams();
            winParams.copyFrom(cdn.getWindow().getAttributes());
            winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            winParams.height = (constantvalues.iScreenheight * 9);
            winParams.gravity = Gravity.CENTER;
            cdn.getWindow().setAttributes(winParams);
            cdn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cdn.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editor.putString("CurrnetDate", obj.RadioGetDate());
                    // Both "CurrnetDate" and "Currnetid" receive the same date value.
                    editor.putString("Currnetid", obj.RadioGetDate());
                    editor.commit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the picker chain: the country fetch runs in the background, and its completion opens
     * the church-selection dialog.
     */
    void onClickTV() {
        new WebServiceGetCountry(getApplicationContext(), "Select Country").execute();
    }

    /**
     * Reads the push registration id from the "ah_firebase" preferences into
     * constantvalues.regPushId. Until bIsPushid is set by handlePush, it sends a GET built as base
     * + "/" + device id + "/" + registration id.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        constantvalues.regPushId = pref.getString("regId", null);
        if (!constantvalues.bIsPushid) {
            String deviceID = getMacAddress();
            new DoGet(this, null, "updateMobileNoForPushId").execute(constantvalues.websitegetPushGlobal + "/" + deviceID + "/" + constantvalues.regPushId);
        }
    }

    /**
     * Marks the push-id update as done; the response text is not examined.
     */
    public void handleupdateMobileNoForPushId(final String response) {
        try {
            constantvalues.bIsPushidLogin = true;
        } catch (Exception E) {
        }
    }

    /**
     * Sets bIsPushid, which stops displayFirebaseRegId from sending the registration again.
     */
    public void handlePush(final String response) {
        try {
            constantvalues.bIsPushid = true;

        } catch (Exception E) {
        }
    }

    /**
     * Routes a primary selection. While audio is marked playing it only shows a toast. Otherwise
     * it switches on iSelectMenu % 1000, so drawer id 1004 and grid position 4 both open the song
     * list. Fragment cases set screen code 1, which BackPressed turns into a return home, and
     * replace main_frame with the new fragment.
     */
    void addGridViewPrimaryClickListner(int iSelectMenu, String iSelectedMentTilte) {
        // Only a hint to the garbage collector before a new screen is built.
        System.gc();
        if (constantvalues.iforTodayPrayer == 0) {
            // Clearing this stops the startup task from launching the daily audio fetch once the
            // user has navigated.
            constantvalues.bFirstTimeLoading = false;

            switch (iSelectMenu % 1000) {
                case 0:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                    detail = new ActivityTodayMannaFragment();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 1:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                    detail = new ActivityTodaySaintFragment();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 2:
                    CatholicNews(iSelectedMentTilte);
                    break;
                case 3:
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityAudioBibleFragmentnEW();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 4:
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivitySongList();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 5:
                    constantvalues.iForScreenCount = 1;
                    // The title's first two space-separated words become the dialog's two options,
                    // so the title needs at least one space. For example, "A B C" passes "A" and
                    // "B".
                    String[] sAddress = iSelectedMentTilte.split(" ");
                    CustomDialogSebam_Maraikalvi cdn = new CustomDialogSebam_Maraikalvi(this, "Select", sAddress[0], sAddress[1]);
                    cdn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    cdn.show();
                    break;
                case 6:
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivitySearchChurchGenral();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 7:
                    PriestPage();
                    break;
                case 8:
                    constantvalues.iForScreenCount = 1;
                    detail = new Activity_AboutPeace();
                    // The About screen gets a fixed title instead of the menu text.
                    bundle.putString("title", "About");
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 15:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                    detail = new ActivityPrayerListFragment();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                // Cases 16 and 17 are admin items; they set bAnnouncements and forSlectedTitle
                // before opening the admin announcement list or the admin events screen.
                case 16:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.bAnnouncements = true;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                    detail = new ActivityAnnouncementsAdminList();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 17:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.bAnnouncements = true;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                    detail = new ActivityAdminEventsFragment();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 18:
                    // The admin request item opens a chooser dialog offering the testimonials and
                    // prayer strings.
                    cdnAdmin = new CustomDialog_Sec_jebavinapam_Admin(this, "Select", getString(R.string.testimonials), getString(R.string.prayer));
                    cdnAdmin.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    cdnAdmin.show();
                    break;
                case 19:
                    // Case 19 is Login or Logout, depending on the drawer title. Logout clears
                    // churchAdmin and restarts the activity, so the drawer is rebuilt with the
                    // admin items hidden.
                    if (iSelectedMentTilte.contains("Logout")) {
                        editor.putBoolean("churchAdmin", false);
                        editor.commit();
                        Intent intent = new Intent(MainActivity_28_05_21.this, MainActivity_28_05_21.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Login needs a stored church. Without one it hands 100 and the field
                        // title to the secondary router, which then asks the user to select a
                        // church.
                        if (sharedpreferences.getString("churchid", null) != null) {
                            constantvalues.iForScreenCount = 1;
                            detail = new ActivityAdminLoginFragment();
                            bundle.putString("title", iSelectedMentTilte);
                            detail.setArguments(bundle);
                            fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        } else {
                            addGridViewSecondaryClickListner(100, this.iSelectedMentTilte);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            customToastAudio();
        }
    }

    /**
     * Builds the priest-resources dialog with labels for language "1" or "2". For any other id the
     * dialog stays null, the getWindow call throws, and the catch leaves the screen unchanged.
     */
    public void PriestPage() {
        try {
            CustomDialogSebam_Priest_page cdn = null;
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                cdn = new CustomDialogSebam_Priest_page(this, "Select", "திருசடங்கு நூல்", " திருப்பலி செபங்கள்", "மறையுரை சிந்தனைகள்");
            }
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                cdn = new CustomDialogSebam_Priest_page(this, "Select", "Ritual Book", "Order of Mass", "Sermons");
            }
            cdn.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
            cdn.show();

        } catch (Exception e) {

        }
    }

    /**
     * Routes a church-specific selection and requires a stored church id. Each case pairs a grid
     * position with its drawer slot (0 with 9, 1 with 10, up to 5 with 14), so position 2 and id
     * 1011 both open church announcements. Any other code, such as 100, reaches the default
     * prompt.
     */
    void addGridViewSecondaryClickListner(int iSelectMenu, String iSelectedMentTilte) {
        if (constantvalues.iforTodayPrayer == 0) {
            constantvalues.bFirstTimeLoading = false;

            if (sharedpreferences.getString("churchid", null) != null) {
                System.gc();
                switch (iSelectMenu % 1000) {
                    case 0:
                    case 9:
                        tabbedPopup();
                        break;
                    case 1:
                    case 10:
                        constantvalues.iForScreenCount = 1;
                        detail = new ActivityTodayPrayerFragment();
                        bundle.putString("title", iSelectedMentTilte);
                        // Adds the stored church name for the prayer screen; the key stays in the
                        // shared bundle for later screens.
                        bundle.putString("CurchName", sharedpreferences.getString("churchname", null));
                        detail.setArguments(bundle);
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        break;
                    case 2:
                    case 11:
                        constantvalues.iForScreenCount = 1;
                        detail = new ActivityAnnouncementsChurch();
                        bundle.putString("title", iSelectedMentTilte);
                        detail.setArguments(bundle);
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        break;
                    case 3:
                    case 12:
                        constantvalues.iForScreenCount = 1;
                        // Also stores the title in the field, where BackPressed and savefile read
                        // it.
                        this.iSelectedMentTilte = iSelectedMentTilte;
                        detail = new ActivityEventsChurch();
                        bundle.putString("title", iSelectedMentTilte);
                        detail.setArguments(bundle);
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        break;
                    case 4:
                    case 13:
                        // The title is split at its last space: "A B C" gives the category "A B"
                        // and the second option "C". With no space, lastIndexOf returns -1 and
                        // substring throws, so titles here must contain a space.
                        String categoryselect = iSelectedMentTilte.substring(0, iSelectedMentTilte.lastIndexOf(" "));
                        String SaintSelect = iSelectedMentTilte.substring(iSelectedMentTilte.lastIndexOf(" ") + 1, iSelectedMentTilte.length());
                        cdn = new CustomDialog_Sec_jebavinapam(this, "Select", categoryselect, SaintSelect);
                        cdn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        cdn.show();
                        break;
                    case 5:
                    case 14:
                        CustomToasst("This facility is not opted by your Parish Church...");
                        break;
                    default:
                        Toast toast = Toast.makeText(this, "Kindly Select Your Church", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                }
            } else {
                Toast toast = Toast.makeText(this, "Kindly Select Your Church", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            customToastAudio();
        }
    }

    /**
     * Long toast, centred vertically, that uses the toast_layout view; its text view receives the
     * message.
     */
    void CustomToasst(String sToast) {
        View view = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(sToast);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * The drawer reference is looked up again before delegating, so BackPressed tests the drawer
     * of the current layout.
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
     * Toolbar menu. While audio is marked playing, every item only shows the audio toast and falls
     * through to the superclass. Otherwise each handled item returns true; the settings item
     * simply restarts this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (constantvalues.iforTodayPrayer == 0) {
            if (id == R.id.action_settings) {
                Intent intent = new Intent(MainActivity_28_05_21.this, MainActivity_28_05_21.class);
                startActivity(intent);
                finish();
                return true;
            }
            if (id == R.id.action_back) {
                BackPressed();
                return true;
            }
            if (id == R.id.action_disclimer) {
                constantvalues.iForScreenCount = 1;
                detail = new ActivityDisclaimerFragment();
                bundle.putString("title", "Disclaimers");
                detail.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                return true;
            }
            if (id == R.id.action_terms) {
                constantvalues.iForScreenCount = 1;
                detail = new ActivityTermsFragment();
                bundle.putString("title", "Terms and Condition");
                detail.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                return true;
            }
            if (id == R.id.action_share) {
                ShareAPp();
                return true;
            }
            if (id == R.id.action_lang) {
                if (isNetworkAvailable() == false) {
                    //if internet is not available, we must have to open already downloaded languge and continue processes
                    alertDialogChangeLanguage();
                } else {
                    go_next();
                }
                return true;
            }
            if (id == R.id.action_help) {
                constantvalues.iForScreenCount = 1;
                detail = new ActivityHelpFragment();
                bundle.putString("title", "Help");
                detail.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                return true;
            }
            if (id == R.id.action_exit) {
                alertDialogOption();
                return true;
            }
        } else {
            customToastAudio();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers the share chooser with a fixed plain-text recommendation. The clear-when-task-reset
     * flag drops the target activity if the task is later reset from the launcher. Failures are
     * ignored.
     */
    void ShareAPp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My Catholic Church");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "I recently found one New, FREE and Very Useful Android App\n- 'My Catholic Church' -\n" +
                    "for every Catholic Believers and also for every Parish Church.\n\n" +
                    "It has...\nToday's Manna, Today's Saints, Catholic News,\nBible (Both Testaments), Songs, Prayers and Whatnot!\n" +
                    "Oh! 'All-in-one'!!\n\n" +
                    "More interestingly...\nThe Growing List of Catholic Church with basic details in depth.\n\n" +
                    "The highlight of this App is…\nIt can be used as an Individual App for one and all Catholic Churches so as the Parish Priest and the Perishers may become more closer to each other; by the features like Church Announcement, Church Events, Prayer Request, Testimonials and so on.\n\n" +
                    "I recommend this app for you, which helps you in your spiritual life.\nGet the fruits by Downloading  ‘My Catholic Church’ App from Play-Store\n" +
                    "\n" +
                    "https://play.google.com/store/apps/details?id=" + "my.catholic.church.rc" + "\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Drawer selections are handled by the listeners attached to each item in onCreate; this
     * callback only closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back handling driven by the screen code fragments leave in constantvalues.iForScreenCount.
     * Checks run in order: an open drawer closes first, playing audio blocks everything, and code
     * 1 restarts the activity as home. Code 2 saves or reopens the song list. The other listed
     * codes rebuild a parent screen and reset the code to 1, so the next back goes home. Any other
     * value, including home's 0, shows the close dialog.
     */
    void BackPressed() {
        constantvalues.bFirstTimeLoading = false;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (constantvalues.iforTodayPrayer != 0) {
            customToastAudio();
        } else if (constantvalues.iForScreenCount == 1) {
            Intent intent = new Intent(MainActivity_28_05_21.this, MainActivity_28_05_21.class);
            startActivity(intent);
            finish();
        } else if (constantvalues.iForScreenCount == 2) {
            // Code 2 outside favourites mode lets savefile write the songs and favourites and then
            // reopen the last menu. In favourites mode the menu reopens directly.
            if (!constantvalues.bForFavSongs) {
                savefile(constantvalues.json_SongAll, constantvalues.fileNameforFavoutite);
            } else {
                addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
            }
        } else if (constantvalues.iForScreenCount == 5) {
            constantvalues.iForScreenCount = 1;
            detail = new ActivityAllSebam();
            bundle.putString("title", constantvalues.sSelectTitleSiluvai);
            bundle.putString("filename", constantvalues.sFileName);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 6) {
            constantvalues.iForScreenCount = 1;
            detail = new ActivityAnnouncementsAdminChurch();
            bundle.putString("title", constantvalues.sSelectTitleSiluvai);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 7) {
            constantvalues.iForScreenCount = 1;
            detail = new ActivityPrayerListFragment();
            bundle.putString("title", iSelectedMentTilte);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 8) {
            constantvalues.iForScreenCount = 1;
            constantvalues.bAnnouncements = true;
            constantvalues.forSlectedTitle = iSelectedMentTilte;
            detail = new ActivityAdminEventsFragment();
            bundle.putString("title", iSelectedMentTilte);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 9) {
            constantvalues.iForScreenCount = 1;
            constantvalues.bAnnouncements = true;
            constantvalues.forSlectedTitle = iSelectedMentTilte;
            detail = new ActivityAnnouncementsAdminList();
            bundle.putString("title", iSelectedMentTilte);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 10) {
            constantvalues.iForScreenCount = 1;
            constantvalues.forSlectedTitle = iSelectedMentTilte;
            detail = new ActivityAnnouncementsChurch();
            bundle.putString("title", iSelectedMentTilte);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 12) {
            constantvalues.iForScreenCount = 1;
            constantvalues.forSlectedTitle = iSelectedMentTilte;
            detail = new ActivityEventsChurch();
            bundle.putString("title", iSelectedMentTilte);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 13) {
            constantvalues.iForScreenCount = 1;
            constantvalues.forSlectedTitle = iSelectedMentTilte;
            detail = new ActivityUserPrayerRequestFragment();
            bundle.putString("title", iSelectedMentTilte);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 131) {
            constantvalues.iForScreenCount = 1;
            detail = new ActivityUserPrayerRequestFragment();
            bundle.putString("title", constantvalues.forSlectedTitle);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 132) {
            constantvalues.iForScreenCount = 1;
            detail = new ActivityUserTestimonialRequestFragment();
            bundle.putString("title", constantvalues.forSlectedTitle);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 82) {
            constantvalues.iForScreenCount = 1;
            detail = new ActivityThirusadanguList();
            bundle.putString("title", constantvalues.forSlectedTitle);
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else if (constantvalues.iForScreenCount == 300) {
            constantvalues.iForScreenCount = 1;
            detail = new ActivityPlayLists();
            bundle.putString("title", "Videos");
            detail.setArguments(bundle);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
        } else {
            alertDialogOption();
        }
    }

    /**
     * Sets up the slider from the stored "churchDetails" JSON: the fields cimage1 to cimage4 fill
     * slider_image_list in order. bIsCompletedImages becomes true only when all four values are
     * longer than 38 characters.
     */
    private void init() {
        vp_slider = (ViewPager) findViewById(R.id.vp_slider);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        slider_image_list = new ArrayList<>();
        Boolean bIsCompletedImages = false;
        try {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                }
            };
            handler.postDelayed(r, 2000);
            // With no stored church the text is "[null]". Its element is not an object, so
            // getJSONObject throws and the catch leaves the list empty.
            constantvalues.jsonArrayForImageSlideer = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage1"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage2"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage3"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage4"));
            if ((slider_image_list.get(0).length() > 38) && (slider_image_list.get(1).length() > 38) && (slider_image_list.get(2).length() > 38) && (slider_image_list.get(3).length() > 38)) {
                bIsCompletedImages = true;
            }
        } catch (Exception e) {
        }
        // An empty list gets four blank entries so the pager still has four pages. If parsing
        // failed after some URLs were added, the blanks are appended after them.
        if (slider_image_list.size() < 4) {
            slider_image_list.add("");
            slider_image_list.add("");
            slider_image_list.add("");
            slider_image_list.add("");
        }
        sliderPagerAdapter = new SliderPagerAdapter(this, slider_image_list, bIsCompletedImages);
        vp_slider.setAdapter(sliderPagerAdapter);
        // Only page selection is used: each newly selected page redraws the dot row.
        vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds the indicator from scratch: one bullet per slider image, all black, then the bullet
     * for currentPage turned white. currentPage must be below the image count.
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
        if (dots.length > 0) {
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Church picker pre-filled with the stored church. It parses "churchDetails", copies the
     * country, state, diocese and church ids into constantvalues and shows their names. All four
     * fields are enabled so any level can be changed. Submit stays disabled until a church is
     * picked again from a freshly fetched list.
     */
    void showDialogMainChange(Activity activity) {
        try {
            dialog = new Dialog(activity);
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
            // iPosition indexes json_Temp_church when submit runs; showDialogChurch overwrites it
            // with the picked row.
            constantvalues.iPosition = 0;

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

            imv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCountryList();
                }
            });
            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetState("State").execute();
                }
            });
            tv_diocese.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetDiosese("Diosese").execute();
                }
            });
            tv_church.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetChurch("Church").execute();
                }
            });
            // Closes the picker and opens the add-church web page in a browser.
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
            });

            // Submit stores the picked church from json_Temp_church at iPosition: the whole
            // object, domain, name and id. It then clears churchAdmin, registers the push id with
            // the URL base + church id + "/" + device id + "/" + registration id, and restarts the
            // activity to apply the new church.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tv_selectchurch.setText(constantvalues.iSelectedChurchName);
                        editor.putString("churchDetails", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).toString());
                        editor.putString("domain", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("domain"));
                        editor.putString("churchname", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("name"));
                        editor.putString("churchid", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id"));
                        editor.commit();
                        dialog.dismiss();
                        // The admin flag is written after the dialog closes, with its own commit,
                        // so it is false before the restart.
                        editor.putBoolean("churchAdmin", false);
                        editor.commit();

                        String deviceID = getMacAddress();
                        new DoGet(MainActivity_28_05_21.this, null, "pushidglobal").execute(constantvalues.websitegetPushGlobal + constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id") + "/" + deviceID + "/" + constantvalues.regPushId);
                        Intent intent = new Intent(getApplicationContext(), MainActivity_28_05_21.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {

                    }
                }
            });
            dialog.show();
        } catch (Exception r) {

        }
    }

    /**
     * Blank church picker for users with no stored church. Its listeners match
     * showDialogMainChange, but nothing is preloaded. Each level's lookup uses the id chosen one
     * level above.
     */
    void showDialogMain(Activity activity) {
        try {
            dialog = new Dialog(activity);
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
            imv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCountryList();
                }
            });
            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetState("State").execute();
                }
            });
            tv_diocese.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetDiosese("Diosese").execute();
                }
            });
            tv_church.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetChurch("Church").execute();
                }
            });
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tv_selectchurch.setText(constantvalues.iSelectedChurchName);
                        editor.putString("churchDetails", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).toString());
                        editor.putString("domain", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("domain"));
                        editor.putString("churchname", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("name"));
                        editor.putString("churchid", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id"));
                        editor.commit();
                        dialog.dismiss();
                        editor.putBoolean("churchAdmin", false);
                        editor.commit();
                        String deviceID = getMacAddress();
                        new DoGet(MainActivity_28_05_21.this, null, "pushidglobal").execute(constantvalues.websitegetPushGlobal + constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id") + "/" + deviceID + "/" + constantvalues.regPushId);
                        Intent intent = new Intent(getApplicationContext(), MainActivity_28_05_21.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {

                    }
                }
            });
            dialog.show();
        } catch (Exception r) {

        }
    }

    /**
     * Builds a device id from the wlan0 interface's hardware address as colon-separated hex
     * without zero padding, so bytes 0x0A and 0x1B give "a:1b". A wlan0 without an address yields
     * an empty string. No wlan0, or any exception, yields the fixed fallback below.
     */
    String getMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac != null) {
                        StringBuilder buf = new StringBuilder();
                        for (byte aMac : mac) {
                            buf.append(Integer.toHexString(aMac & 0xFF) + ":");
                        }
                        if (buf.length() > 0)
                            buf.deleteCharAt(buf.length() - 1);
                        return buf.toString();
                    } else {
                        return "";
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Fills the church names, ids, parishes and adapter rows from json_Temp_church in one pass,
     * then opens the list on the picker dialog's context. An empty array does nothing, and a JSON
     * error skips the dialog.
     */
    void showChurchList() {
        try {
            if (constantvalues.json_Temp_church.length() > 0) {
                Church.clear();
                ChurchId.clear();
                Parish.clear();
                arrayList.clear();
                for (int i = 0; i < constantvalues.json_Temp_church.length(); i++) {
                    Church.add(constantvalues.json_Temp_church.getJSONObject(i).getString("name"));
                    ChurchId.add(constantvalues.json_Temp_church.getJSONObject(i).getString("id"));
                    Parish.add(constantvalues.json_Temp_church.getJSONObject(i).getString("parish"));
                    HashMap<String, String> values = new HashMap<>();
                    values.put("name", constantvalues.json_Temp_church.getJSONObject(i).getString("name"));
                    values.put("location", constantvalues.json_Temp_church.getJSONObject(i).getString("parish"));
                    arrayList.add(values);
                }
                showDialogChurch(dialog.getContext());
            }
        } catch (Exception ecr) {

        }
    }

    /**
     * Picking a row stores its index as iPosition plus the church id and name. This is the only
     * step that enables submit.
     */
    public void showDialogChurch(Context context) {
        final Dialog dialogChurchList = new Dialog(context);
        dialogChurchList.setCancelable(false);
        dialogChurchList.setTitle("Church");
        dialogChurchList.setContentView(R.layout.uston_list_search_church);
        ListView lv = (ListView) dialogChurchList.findViewById(R.id.List);
        String[] from = {"name", "location"};
        int[] to = {R.id.tv_church, R.id.tv_location};
        SimpleAdapter adapter = new SimpleAdapter(this, arrayList, R.layout.list_item_search_church, from, to);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                constantvalues.iPosition = position;
                tv_church.setText(Church.get(position));
                constantvalues.iSelectedChurchId = ChurchId.get(position);
                constantvalues.iSelectedChurchName = Church.get(position);
                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                btn_submit.setEnabled(true);
                dialogChurchList.dismiss();
            }
        });
        dialogChurchList.show();
    }

    /**
     * Church selector click, blocked while audio plays and when offline. With a stored church it
     * first asks for confirmation through CustomDialogChurch; otherwise it starts the country
     * fetch directly.
     */
    @Override
    public void onClick(View v) {
        if ((v.getId() == R.id.tv_selectchurch) || (v.getId() == R.id.llay_selectchurch)) {
            if (constantvalues.iforTodayPrayer == 0) {
                if (isNetworkAvailable()) {
                    if (sharedpreferences.getString("churchname", null) != null) {
                        final CustomDialogChurch cdn = new CustomDialogChurch(this, "Do you want change your parish church?", "Yes", "No");
                        cdn.show();
                    } else {
                        onClickTV();
                    }
                } else {
                    Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                customToastAudio();
            }
        }
    }

    /**
     * Yes/no confirmation: Yes starts the enclosing activity's country fetch, and either button
     * closes the dialog.
     */
    public class CustomDialogChurch extends Dialog implements android.view.View.OnClickListener {
        public Activity c;
        public Dialog d;
        public TextView txt_dia;
        public Button yes, no;
        public String sTempTitle, sOption1, sOption2;
        Fragment detail;
        FragmentManager fragmentManager;
        Bundle bundle = new Bundle();

        public CustomDialogChurch(Activity a, String sTempTitle, String sOption1, String sOption2) {
            super(a);
            this.c = a;
            this.sTempTitle = sTempTitle;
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
            }
            dismiss();
        }
    }

    /**
     * Fetches the country list into the static json_Temp off the main thread. doInBackground
     * always returns null, so onPostExecute works from the static array, not from its argument.
     */
    public class WebServiceGetCountry extends AsyncTask<String, String, JSONObject> {
        private String filename;
        private Context context;

        public WebServiceGetCountry(Context context, String filename) {
            this.filename = filename;
            this.context = context;
        }

        protected void onPreExecute() {
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        protected JSONObject doInBackground(String... args) {
            try {
                getCountry(constantvalues.UrlGetCountry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
                // Every picker list is cleared whenever a lookup finishes; each list dialog
                // refills only its own level from the fetched array. The next dialog opens only if
                // the fetch returned entries. A failed country, state or diocese fetch leaves the
                // previous static array in place.
                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();
                Church.clear();
                ChurchId.clear();
                // With countries loaded, it opens the pre-filled picker when a church name is
                // stored and the blank one otherwise. The country list itself opens later, when
                // the country field is tapped.
                if (constantvalues.json_Temp.length() > 0) {
                    if(sharedpreferences.getString("churchname", null) != null ){
                        showDialogMainChange(MainActivity_28_05_21.this);
                    }else {
                        showDialogMain(MainActivity_28_05_21.this);
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Fetches the states for the country id in effect when the task runs, stores them in
     * json_Temp_state, then opens the state list if any came back.
     */
    public class WebServiceGetState extends AsyncTask<String, String, JSONObject> {
        private String filename;

        public WebServiceGetState(String filename) {
            this.filename = filename;
        }

        protected void onPreExecute() {
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        protected JSONObject doInBackground(String... args) {
            try {
                getState(constantvalues.UrlGetState + constantvalues.iSelectedCountryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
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
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Fetches the dioceses for the selected state id into json_Temp_diosese, then opens the
     * diocese list if any came back.
     */
    public class WebServiceGetDiosese extends AsyncTask<String, String, JSONObject> {
        private String filename;

        public WebServiceGetDiosese(String filename) {
            this.filename = filename;
        }

        protected void onPreExecute() {
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        protected JSONObject doInBackground(String... args) {
            try {
                getDiosese(constantvalues.UrlGetDiaosease + constantvalues.iSelectedStateid);
            } catch (

                    Exception e)

            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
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
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Fetches the churches for the selected diocese id into json_Temp_church, then opens the
     * church list if any came back.
     */
    public class WebServiceGetChurch extends AsyncTask<String, String, JSONObject> {
        private String filename;

        public WebServiceGetChurch(String filename) {
            this.filename = filename;
        }

        protected void onPreExecute() {
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        protected JSONObject doInBackground(String... args) {
            try {
                getChurch(constantvalues.UrlGetChurch + constantvalues.iSelectedDioseaceId);
            } catch (
                    Exception e)

            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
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
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Keeps only the latest fix in the shared latitude and longitude.
     */
    @Override
    public void onLocationChanged(Location location) {
        constantvalues.latitude = location.getLatitude();
        constantvalues.longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    /**
     * Picks the best provider for default criteria, disabled ones included (enabledOnly false).
     * Without fine or coarse permission it returns before asking for anything. Otherwise it seeds
     * the shared coordinates from the last known fix and subscribes with a 15000 ms minimum
     * interval and 1 m minimum distance; onDestroy removes the subscription.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            mprovider = locationManager.getBestProvider(criteria, false);
            if (mprovider != null && !mprovider.equals("")) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Location location = locationManager.getLastKnownLocation(mprovider);
                locationManager.requestLocationUpdates(mprovider, 15000, 1, this);
                if (location != null) {
                    onLocationChanged(location);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Routes video output to the surface once it exists; surfaceDestroyed detaches it before the
     * surface goes away.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.setDisplay(null);
    }

    /**
     * A failed fetch or parse leaves an empty array, so the post-execute length check skips the
     * church list.
     */
    void getChurch(String sUrl) {
        try {
            constantvalues.json_Temp_church = new JSONArray(obj.getJSONFromUrl(sUrl));
        } catch (Exception ec) {
            constantvalues.json_Temp_church = new JSONArray();

        }
    }

    /**
     * Fills diocese names and ids. It relies on WebServiceGetDiosese.onPostExecute having cleared
     * both lists just before this call, which keeps names and ids index-aligned.
     */
    void showDiseaseList() {
        try {
            if (constantvalues.json_Temp_diosese.length() > 0) {
                Diosese.clear();
                Diosese.clear();
                for (int i = 0; i < constantvalues.json_Temp_diosese.length(); i++) {
                    Diosese.add(constantvalues.json_Temp_diosese.getJSONObject(i).getString("name"));
                    DioseseId.add(constantvalues.json_Temp_diosese.getJSONObject(i).getString("id"));
                }
                showDialogDiosese(this);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Choosing a diocese stores its id, re-enables the church field with a reset label and blank
     * id, and disables submit until a church is picked.
     */
    public void showDialogDiosese(Activity activity) {
        final Dialog dialogDiosesList = new Dialog(activity);
        dialogDiosesList.setCancelable(false);
        dialogDiosesList.setTitle("Diosese");
        dialogDiosesList.setContentView(R.layout.uston_list_search);
        ListView lv = (ListView) dialogDiosesList.findViewById(R.id.List);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_search, R.id.tv, Diosese);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                tv_diocese.setText(Diosese.get(position));
                constantvalues.iSelectedDioseaceId = DioseseId.get(position);
                tv_church.setEnabled(true);
                tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_church.setText("Select Church");
                constantvalues.iSelectedChurchId = "";
                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);
                dialogDiosesList.dismiss();
            }
        });
        dialogDiosesList.show();
    }

    void getDiosese(String sUrl) {
        try {
            constantvalues.json_Temp_diosese = new JSONArray(obj.getJSONFromUrl(sUrl));
        } catch (Exception ef) {

        }
    }

    /**
     * Fills state names and ids from json_Temp_state and opens the state list on the picker
     * dialog's context; an empty array shows nothing.
     */
    void showStateList() {
        try {
            if (constantvalues.json_Temp_state.length() > 0) {
                State.clear();
                StateId.clear();
                for (int i = 0; i < constantvalues.json_Temp_state.length(); i++) {
                    State.add(constantvalues.json_Temp_state.getJSONObject(i).getString("name"));
                    StateId.add(constantvalues.json_Temp_state.getJSONObject(i).getString("id"));
                }
                showDialogState(dialog.getContext());
            }
        } catch (Exception ec) {

        }
    }

    /**
     * Choosing a state resets everything below it. The diocese field stays enabled with a blank
     * id, the church field is disabled with a blank id, and submit is disabled. A new state
     * therefore needs a diocese and a church picked again before submit.
     */
    public void showDialogState(Context context) {
        final Dialog dialogStateList = new Dialog(context);
        dialogStateList.setCancelable(false);
        dialogStateList.setTitle("State");
        dialogStateList.setContentView(R.layout.uston_list_search);
        ListView lv = (ListView) dialogStateList.findViewById(R.id.List);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.list_item_search, R.id.tv, State);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                tv_state.setText(State.get(position));
                constantvalues.iSelectedStateid = StateId.get(position);
                tv_diocese.setEnabled(true);
                tv_diocese.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_diocese.setText("Select Diocese");
                constantvalues.iSelectedDioseaceId = "";
                tv_church.setEnabled(false);
                tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_church.setText("Select Church");
                constantvalues.iSelectedChurchId = "";
                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);
                dialogStateList.dismiss();
            }
        });
        dialogStateList.show();
    }

    void getState(String sUrl) {
        try {
            constantvalues.json_Temp_state = new JSONArray(obj.getJSONFromUrl(sUrl));
        } catch (Exception eb) {

        }
    }

    /**
     * Fills country names and ids from json_Temp and opens the country list; an empty array shows
     * nothing.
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
                showDialog(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restarts the activity as the home screen. When audio is marked playing it also shows the
     * audio toast, and it restarts either way.
     */
    public void homescreen(View view) {
        if (constantvalues.iforTodayPrayer != 0) {
            customToastAudio();
        }
        Intent intent = new Intent(MainActivity_28_05_21.this, MainActivity_28_05_21.class);
        startActivity(intent);
        finish();
    }

    void getCountry(String sUrl) {
        try {
            constantvalues.json_Temp = new JSONArray(obj.getJSONFromUrl(sUrl));
        } catch (Exception e) {
        }
    }

    /**
     * Choosing a country stores its id and resets every level below it. The state field is enabled
     * with a blank id, the diocese and church fields are disabled with blank ids, and submit is
     * disabled.
     */
    public void showDialog(Activity activity) {
        final Dialog dialogCountryList = new Dialog(activity);
        dialogCountryList.setCancelable(false);
        dialogCountryList.setTitle("Country");
        dialogCountryList.setContentView(R.layout.uston_list_search);
        ListView lv = (ListView) dialogCountryList.findViewById(R.id.List);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.list_item_search, R.id.tv, counrty);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                tv_country.setText(counrty.get(position));
                constantvalues.iSelectedCountryId = counrtyId.get(position);
                dialogCountryList.dismiss();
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
                tv_church.setText("Select Church");
                constantvalues.iSelectedChurchId = "";
                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);
            }
        });
        dialogCountryList.show();
    }

    /**
     * Reloads the stored church into jsonArrayALLChurchs with iPosition 0, then shows TabbedDialog
     * through the support fragment manager.
     */
    private void tabbedPopup() {
        try {
            constantvalues.iPosition = 0;
            constantvalues.jsonArrayALLChurchs = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TabbedDialog newFragment = new TabbedDialog();
            newFragment.show(ft, "dialog");
        } catch (Exception e) {
        }
    }

    /**
     * Exit flow: the flag is cleared before the close dialog appears. If the dialog sets it,
     * dismissal clears the admin login, brings up the home screen and finishes this activity.
     */
    void alertDialogOption() {
        constantvalues.bForCloseApplication = false;
        final CustomDialog_Close cd = new CustomDialog_Close(this);
        cd.show();
        cd.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (constantvalues.bForCloseApplication) {
                    editor.putBoolean("churchAdmin", false);
                    editor.commit();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    finish();
                }
            }
        });
    }

    /**
     * Writes the given songs array to sFileName and the favourites to the language prefix +
     * "fav.json". Only a true result from the second write reopens the last menu. Failures are
     * logged.
     */
    public void savefile(JSONArray jArray, String sFileName) {
        try {
            Log.e("eee", "jjjj " + sFileName);
            Log.e("eee", "jjjj Fav " + constantvalues.json_SongFav);
            obj_fileOperation.createFiles(jArray, sFileName);
            boolean bReturnValue2 = obj_fileOperation.createFiles(constantvalues.json_SongFav, constantvalues.sForLanguageChange + "fav.json");
            if (bReturnValue2) {
                addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
            }
        } catch (Exception ex) {
            Log.e("eee", "Error ssss mmm1 " + sFileName + "  " + ex);
        }
    }

    /**
     * True when an active network exists and reports itself connected; no server is contacted.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Starts streaming the daily audio URL and needs an idle player: the play button resets it
     * first, and stopAudio resets it on focus loss. Both audio flags are raised before
     * setDataSource. If that call throws, the flags stay at 1 and navigation stays locked until
     * the button is pressed again, which clears them.
     */
    void autplayrnew() {

        try {
            buttonStart.setImageResource(android.R.drawable.ic_media_pause);
            constantvalues.iforTodaymanna = 1;
            constantvalues.iforTodayPrayer = 1;
            mediaPlayer.setDataSource(constantvalues.todaymannafromtitleSong);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // onPrepared arrives through the main thread's message loop after this method returns,
            // so registering the listener after prepareAsync still catches it.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the daily JSON array and keeps the first element's "audio" field as the URL the play
     * button streams. An empty array or a failure leaves the previous URL. The throws clause adds
     * no checked obligation; asycReport calls this in its background step.
     */
    void resultReq(String sUrl) throws NetworkOnMainThreadException {
        try {
            jsonArray = null;
            jsonArray = new JSONArray(objconstantvalues.getJSONFromUrlUTF(sUrl));
            todaymannaSongAuthor = "";
            if (jsonArray.length() > 0) {
                constantvalues.todaymannafromtitleSong = jsonArray.getJSONObject(0).getString("audio").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses without touching the audio flags or the button icon.
     */
    public void pause(View view) {
        mediaPlayer.pause();
    }

    /**
     * Reverses the first three dash-separated parts, so "1-2-3" becomes "3-2-1". Fewer than three
     * parts throw, and any parts after the third are dropped.
     */
    String DateFormatChange(String sDate) {
        String sPostDate = sDate;
        String[] parts = sPostDate.split("-");
        sPostDate = parts[2] + "-" + parts[1] + "-" + parts[0];
        return sPostDate;
    }

    /**
     * Shows a borderless dialog whose iv_tip_image is filled by Picasso from sImageUrl; failures
     * are ignored.
     */
    void Firstallert(String sImageUrl) {
        try {
            Dialog builder = new Dialog(this);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.setContentView(R.layout._firstimage_layout);
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = layoutInflaterAndroid.inflate(R.layout._firstimage_layout, (ViewGroup) findViewById(R.id.rl_manin));
            ImageView imvtip = (ImageView) builder.findViewById(R.id.iv_tip_image);
            Picasso.with(this).load(sImageUrl).into(imvtip);
            builder.show();
        } catch (Exception e) {
        }
    }

    /**
     * Offline language switch: loads the stored "LanguageList" into items and itemsId, then opens
     * the chooser.
     */
    public void alertDialogChangeLanguage() {
        getDisplayLanguage(sharedpreferences.getString("LanguageList", null));
        withSelectlanguage();
    }

    /**
     * Parses a JSON array of objects with "name" and "id" into two parallel arrays sized to the
     * list. An empty array, a null string or invalid JSON leaves the previous arrays untouched.
     */
    public void getDisplayLanguage(String sInputJSOn) {
        try {
            JSONArray jsonArraystates = new JSONArray(sInputJSOn);
            if (jsonArraystates.length() > 0) {
                items = new String[jsonArraystates.length()];
                itemsId = new String[jsonArraystates.length()];
                jsonArraystates.getJSONObject(0);
                for (int i = 0; i < jsonArraystates.length(); i++) {
                    JSONObject jsonObject2 = jsonArraystates.getJSONObject(i);
                    items[i] = jsonObject2.getString("name");
                    itemsId[i] = jsonObject2.getString("id");
                }
            }
        } catch (Exception ee) {
        }
    }

    /**
     * Opens the language chooser. On dismiss it accepts the choice only if a file named
     * sForLanguageChange + "menu.json" exists, then saves the language id and text held in
     * constantvalues and restarts. Otherwise it asks the user to connect.
     */
    public void withSelectlanguage() {
        final CustomDialogLang cdntxt = new CustomDialogLang(this, "Select language", items, itemsId);
        cdntxt.setCancelable(false);
        cdntxt.show();
        cdntxt.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FileOperations obj_fileOperationn = new FileOperations();
                if (obj_fileOperationn.checkFileExit(constantvalues.sForLanguageChange + "menu.json")) {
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
    }

    /**
     * Restarts this activity so onCreate rebuilds the menus for the saved language.
     */
    public void go_refresh() {
        Intent intent = new Intent(MainActivity_28_05_21.this, MainActivity_28_05_21.class);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces this activity with DownloadActivity.
     */
    public void go_next() {
        Intent intent = new Intent(MainActivity_28_05_21.this, DownloadActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Second step of the video button: fetches the live list. If any video is found, it opens the
     * live player with the first video's id. Otherwise it shows the playlist screen with screen
     * code 1 for back.
     */
    public class asycPagesGet extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        protected void onPreExecute() {
            prodialog.show();
        }

        protected Void doInBackground(Void... unused) {
            resultReqyou(constantvalues.websiteYoutubeLive);
            return null;
        }

        protected void onPostExecute(Void unused) {
            prodialog.dismiss();
            if (YPLR_results.size() > 0) {
                constantvalues.iSelectedVideoId = YPLR_results.get(0).getsID();
                Intent intent = new Intent(MainActivity_28_05_21.this, MainActivityYoutubePlayLive.class);
                startActivity(intent);
            } else {
                constantvalues.iForScreenCount = 1;
                detail = new ActivityPlayLists();
                bundle.putString("title", "Videos");
                detail.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }
    }

    /**
     * Parses the response, wrapped in brackets to read it as one object, and takes its "items"
     * array. Entries titled "Deleted video" are skipped. The "high" thumbnail is used only when
     * the thumbnails object has more than one key; otherwise a fixed placeholder is used. The list
     * is cleared after parsing, so an early failure keeps the old list and a failure during the
     * loop leaves a partial one.
     */
    void resultReqyou(String sUrl) throws NetworkOnMainThreadException {
        try {
            constantvalues.jsonArrayYoutubePlayListALLSongs = new JSONArray("[" + constantvalues.getJSONFromUrlYou(sUrl) + "]");
            constantvalues.jsonArrayYoutubePlayListALLSongs = constantvalues.jsonArrayYoutubePlayListALLSongs.getJSONObject(0).getJSONArray("items");
            YPLR_results.clear();
            for (int i = 0; i < constantvalues.jsonArrayYoutubePlayListALLSongs.length(); i++) {
                JSONObject jsonObject33 = constantvalues.jsonArrayYoutubePlayListALLSongs.getJSONObject(i);
                YPLR = new YoutubePlayListResults();
                if (!"Deleted video".equalsIgnoreCase(jsonObject33.getJSONObject("snippet").getString("title"))) {
                    YPLR.setTitle(jsonObject33.getJSONObject("snippet").getString("title"));
                    if (jsonObject33.getJSONObject("snippet").getJSONObject("thumbnails").length() > 1) {
                        YPLR.setUrl(jsonObject33.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                    } else {
                        YPLR.setUrl("http://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg");
                    }
                    YPLR.setsID(jsonObject33.getJSONObject("id").getString("videoId"));
                    YPLR.setCount("0");
                    YPLR_results.add(YPLR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player, stops the slider timer so it no longer posts page changes, and
     * unregisters location updates before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        clearMediaPlayer();
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    private void clearMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Reads the live-time array. The loop overwrites sLiveContent on each pass, so only the last
     * element's "content" survives: three entries leave the third. A failure leaves it unchanged.
     */
    void resultReqLive(String sUrl) throws NetworkOnMainThreadException {
        try {
            constantvalues.jalivetime = new JSONArray(constantvalues.getJSONFromUrlYou(sUrl));
            for (int MnNSub = 0; MnNSub < constantvalues.jalivetime.length(); MnNSub++) {
                constantvalues.sLiveContent = constantvalues.jalivetime.getJSONObject(MnNSub).getString("content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focus loss codes are negative (loss, transient loss, duck), so any of them stops playback. A
     * gain restarts it only when the user last pressed play.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange <= 0) {
            stopAudio();
        } else if (constantvalues.bplaybuttonClick) {
            playAudio();
        }
    }

    /**
     * Restarts from the stored URL; stopAudio's reset left the player idle, which autplayrnew
     * needs.
     */
    void playAudio() {
        try {
            autplayrnew();
        } catch (Exception e) {
        }
    }

    /**
     * Clears both audio flags, which unlocks navigation, shows the play icon, and resets the
     * player to idle rather than pausing it.
     */
    void stopAudio() {
        try {
            buttonStart.setImageResource(android.R.drawable.ic_media_play);
            constantvalues.iforTodaymanna = 0;
            constantvalues.iforTodayPrayer = 0;
            mediaPlayer.reset();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the slider, marks page 0, then advances pages on a timer: first after 1 second, then
     * every 3 seconds.
     */
    void sliderpart() {
        try {
            init();
            // adding bottom dots
            addBottomDots(0);
            final Runnable Update = new Runnable() {
                public void run() {
                    // With four images, successive ticks set positions 1, 2, 3, 4, then 0.
                    if (page_position == slider_image_list.size()) {
                        page_position = 0;
                    } else {
                        page_position = page_position + 1;
                    }
                    vp_slider.setCurrentItem(page_position, true);
                }
            };
            sliderTimer = new Timer();
            sliderTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer threads may not touch views, so each tick posts the page change to the
                    // main-thread handler.
                    handler.post(Update);
                }
            }, 1000, 3000);
        } catch (Exception e) {

        }
    }

    /**
     * Long centred toast telling the user to stop audio, shown whenever iforTodayPrayer blocks an
     * action. Any failure while styling it, including a null toast view, is swallowed and nothing
     * is shown.
     */
    void customToastAudio() {
        try {
            Toast toast = Toast.makeText(this, "Kindly pause/stop audio..", Toast.LENGTH_LONG);
            View view = toast.getView();
            toast.getView().setPadding(25, 20, 25, 20);
            view.setBackgroundResource(R.drawable.rounded_border_radio);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the radio fragment under the same online and audio checks as the English radio link,
     * with its title chosen by language id.
     */
    void radioneralai() {
        try {
            if (isNetworkAvailable()) {
                if (constantvalues.iforTodayPrayer == 0) {
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityRadio();
                    if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                        bundle.putString("title", getApplicationContext().getString(R.string.vanoli));
                    }
                    if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                        bundle.putString("title", getApplicationContext().getString(R.string.vanoli_eng));
                    }
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else {
                    customToastAudio();
                }
            } else {
                Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Video button: when online and with no audio playing, it starts asycPagesLive, which chains
     * into asycPagesGet.
     */
    void youtubecall() {
        try {
            if (isNetworkAvailable()) {
                if (constantvalues.iforTodayPrayer == 0) {
                    new asycPagesLive().execute();
                } else {
                    customToastAudio();
                }
            } else {
                Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the live-time content in the background, then starts the video list fetch once it
     * finishes.
     */
    public class asycPagesLive extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        protected void onPreExecute() {
            prodialog.show();
        }

        protected Void doInBackground(Void... unused) {
            resultReqLive(constantvalues.websiteLiveTime);
            return null;
        }

        protected void onPostExecute(Void unused) {
            prodialog.dismiss();
            new asycPagesGet().execute();
        }
    }

    /**
     * Startup video check. A non-empty result swaps in the live icon and blinks it by fading alpha
     * from 1 to 0 over 500 ms, reversing forever. An empty result shows the gallery icon.
     */
    public class asycPagesGetFirstChanegIcon extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        protected void onPreExecute() {
        }

        protected Void doInBackground(Void... unused) {
            resultReqyou(constantvalues.websiteYoutubeLive);
            return null;
        }

        protected void onPostExecute(Void unused) {
            if (YPLR_results.size() > 0) {
                iv_youtube.setImageDrawable(getResources().getDrawable(R.drawable.live_online));
                Animation anim = new AlphaAnimation(1.00f, 0.00f);
                anim.setDuration(500);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);
                iv_youtube.startAnimation(anim);

            } else {
                iv_youtube.setImageDrawable(getResources().getDrawable(R.drawable.videogalery));
            }
            // The daily audio URL fetch runs only while bFirstTimeLoading is still true, meaning
            // no menu, grid or back action has cleared it since launch.
            if (constantvalues.bFirstTimeLoading) {
                new asycReport().execute();
            }
        }
    }

    public void CatholicNews(String iSelectedMentTilte) {

    }

    /**
     * Loads the daily audio URL through resultReq while the progress dialog is shown.
     */
    public class asycReport extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            prodialog.show();
        }

        protected Void doInBackground(Void... unused) {
            resultReq(constantvalues.websitegetRadio);
            return null;
        }

        protected void onPostExecute(Void unused) {
            prodialog.dismiss();
        }
    }
}
