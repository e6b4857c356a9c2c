/*
 * Runs the home screen: menu.json feeds a drawer and two grids, a timer pages an image slider, a
 * MediaPlayer streams a radio feed, and menu picks swap fragments into main_frame or open dialogs.
 * Shared state sits in static constantvalues fields (iForScreenCount steers back navigation,
 * iforTodaymanna and iforTodayPrayer track playback) and the chosen church in the MyPrefs
 * preferences. Choosing a church chains AsyncTasks from country to state, diocese and church, each
 * fetching JSON for a list dialog; submit saves the pick and restarts the activity. While
 * iforTodayPrayer is nonzero, most navigation just shows a pause-audio toast.
 */
package my.catholic.church.rc;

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

import com.google.firebase.messaging.FirebaseMessaging;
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

public class MainActivity19_5_2021 extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        LocationListener, SurfaceHolder.Callback, AudioManager.OnAudioFocusChangeListener {
    /**
     * Scratch holder that resultReqyou overwrites with a fresh result object for each video entry
     * before adding it to YPLR_results.
     */
    YoutubePlayListResults YPLR;
    SliderPagerAdapter sliderPagerAdapter;
    CustomDialog_Sec_jebavinapam_Admin cdnAdmin;
    CustomDialog_Sec_jebavinapam cdn;
    CustomGridViewAdapter customGridAdapter, customGridAdapter2;
    FileOperations obj_fileOperation = new FileOperations();
    ArrayList<String> slider_image_list;
    LinearLayout llay_selectchurch, llay_radiomain;
    private LinearLayout ll_dots;
    private ViewPager vp_slider;
    GridView gridView, gridView2;
    ArrayList<Item> gridArray = new ArrayList<Item>();
    ArrayList<Item> gridArray2 = new ArrayList<Item>();
    Bundle bundle = new Bundle();
    Fragment detail;
    FragmentManager fragmentManager;
    DrawerLayout drawer;
    /**
     * Index of the slider page currently shown. The timer task advances it and wraps it to 0 after
     * the last page of slider_image_list.
     */
    int page_position = 0;
    private Timer sliderTimer;
    /**
     * Holds either a drawer item id such as 1003 or a grid position such as 3. The dispatch
     * methods reduce it with % 1000, so both forms land on the same case, and BackPressed reuses
     * it to reopen the last menu choice.
     */
    int iSelectMenu = 0;
    ImageView media_sound, iv_twntyfour7, iv_youtube;
    /**
     * Title of the last chosen menu entry, with newlines turned into spaces for most sources.
     * BackPressed passes it back as the fragment title when it rebuilds a list screen.
     */
    String iSelectedMentTilte = "";
    public TextView songName;
    Integer i = null;
    private TextView[] dots;
    SharedPreferences sharedpreferences;
    TextView tv_selectchurch, nav_app_name, tv_songname, tv_churchName;
    SharedPreferences.Editor editor;
    public Adapter adapter = null;
    ArrayList<String> counrty = new ArrayList<String>();
    ArrayList<String> counrtyId = new ArrayList<String>();
    TextView tv_country, tv_state, tv_diocese, tv_church, tv_masstiming;
    ImageView imv_close;
    ArrayList<String> State = new ArrayList<String>();
    ArrayList<String> StateId = new ArrayList<String>();
    ArrayList<String> Diosese = new ArrayList<String>();
    ArrayList<String> DioseseId = new ArrayList<String>();
    ArrayList<String> ChurchId = new ArrayList<String>();
    ArrayList<String> Church = new ArrayList<String>();
    ArrayList<String> Parish = new ArrayList<String>();
    /**
     * Rows for the church list's SimpleAdapter. Each map holds "name" and "location", the latter
     * taken from the church's "parish" field, in the same order as Church and ChurchId.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    TextView tv_parish_name, tv_parish_prist, tv_email, tv_mobile, tv_phone, tv_address, tv_website, tv_description;
    ImageView imv_one, imv_two, imv_three, imv_four, imv_five;
    Button btn_submit, btn_close_popup, btn_add;
    private Button btn_search;
    View view;
    Dialog dialog = null;
    JSONArray jsonArray;
    constantvalues obj = new constantvalues();
    public ProgressDialog prodialog = null;
    ProgressDialog dialogProg = null;
    LocationManager locationManager;
    String mprovider;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Replaced several times during the activity's life: onCreate releases this first instance,
     * the radio seek bar swaps in a new one, and clearMediaPlayer leaves the field null. Code that
     * touches it after onDestroy sees null.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public SeekBar seekbar, seekbarVol;
    public TextView duration;
    public PopupWindow pwindo;
    ImageButton buttonStart, buttonStop;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    final Handler mHandler = new Handler();
    /**
     * Filled by resultReqTitile on a background thread from the now-playing entry; autplayrnew
     * later shows sSongName in tv_songname.
     */
    String sSongName, sDuration, sRemaining, sElapsed;

    String todaymannaSongAuthor = "";
    constantvalues objconstantvalues = new constantvalues();
    /**
     * Parallel arrays built by getDisplayLanguage from the cached LanguageList preference:
     * items[k] is a language name and itemsId[k] its id. Both stay null until that preference
     * parses into a non-empty array.
     */
    String[] items = null;
    String[] itemsId = null;
    /**
     * Upper end of the volume seek bar's scale, used as the logarithm base in the volume curve.
     */
    private static final int MAX_VOLUME = 100;
    AudioManager mAudioManager;
    double timeRemaining;
    public Handler durationHandler = new Handler();
    /**
     * Set when audio focus is lost while the radio plays, so a later focus gain resumes playback
     * only in that case.
     */
    boolean wasPlaying = false;
    ArrayList<YoutubePlayListResults> YPLR_results = new ArrayList<YoutubePlayListResults>();


    /**
     * Builds the whole screen in one pass. Most setup sits inside a single try, so an exception
     * part way through, such as an unreadable menu.json or a null language id, is logged and
     * leaves the remaining steps undone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Zero marks the home screen; BackPressed sends any count it does not list, including 0,
        // to the exit dialog, so a fresh home screen asks before closing.
        constantvalues.iForScreenCount = 0;
        constantvalues.json_SongNames = null;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        constantvalues.iScreenWidthOrginal = displayMetrics.widthPixels;
        constantvalues.iScreenheightOrginal = displayMetrics.heightPixels;

        // The next steps derive a grid cell height from the screen. For a 1920-pixel-high display:
        // 1920 / 11 = 174 with integer division, 174 * 3.30 = 574.2 rounds to 574, 574 / 3 = 191,
        // and minus one gives 190.
        constantvalues.iScreenheight = displayMetrics.heightPixels / 11;
        constantvalues.iScreenheight = (int) Math.round(constantvalues.iScreenheight * 3.30);
        constantvalues.iScreenheight = constantvalues.iScreenheight / 3;

        constantvalues.iScreenheight = constantvalues.iScreenheight - 1;
        // Image height is five eighths of the width, divided first: a 1080-pixel width gives 1080
        // / 8 = 135, then 135 * 5 = 675.
        constantvalues.iImageHeight = (constantvalues.iScreenWidthOrginal / 8) * 5;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));


        getWindow().setFlags(1024, 1024);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu button to the drawer; syncState draws the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        nav_app_name = (TextView) header.findViewById(R.id.nav_app_name);
        nav_app_name.setText(getString(R.string.app_name) + " (v.21.04.02)");

        gridView = (GridView) findViewById(R.id.gridView1);
        gridView2 = (GridView) findViewById(R.id.gridView2);


        llay_selectchurch = (LinearLayout) findViewById(R.id.llay_selectchurch);
        tv_selectchurch = (TextView) findViewById(R.id.tv_selectchurch);

        try {
            /**
             * for Shared Prefrence file in android
             */

            sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            editor = sharedpreferences.edit();
            // The date stored the last time a welcome dialog was dismissed. The welcome logic
            // below shows a dialog again only when this is null or differs from today's
            // RadioGetDate.
            constantvalues.sDateValue = sharedpreferences.getString("CurrnetDate", null);
            // Language id chosen earlier; later code compares it with "1" and "2" through
            // equalsIgnoreCase, which throws if the preference was never written.
            constantvalues.sLnaguageSelectId = sharedpreferences.getString("selectedLang", null);


            /**
             * Main Objects Initilize
             */
            prodialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
            prodialog.dismiss();

            /**

             * for Music Seek bar

             */

            duration = (TextView) findViewById(R.id.songDuration);

            seekbar = (SeekBar) findViewById(R.id.seekBar);

            seekbarVol = (SeekBar) findViewById(R.id.seekBarVol);
            // set on Seek bar change listener event
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                    int timeInMilliseconds = (int) Math.ceil(progress / 1000.0F);
                    double percent = (double) progress / seekBar.getMax();
                    int offset = seekBar.getThumbOffset();
                    int seekWidth = seekBar.getWidth();
                    int val = (int) Math.round(percent * (seekWidth - 2 * offset));

                    // Moving the bar while nothing is playing stops and releases the player,
                    // replaces it with a new one preparing the stream, and snaps the bar back
                    // to 0. The setProgress(0)
                    // call re-enters this listener with progress 0, which the progress > 0 test
                    // ignores.
                    if (progress > 0 && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        clearMediaPlayer();
                        mediaPlayer = new MediaPlayer();
                        try {
                            // The stream address comes from
                            // constantvalues.todaymannafromtitleSong, which resultReq fills from
                            // the radio JSON.
                            mediaPlayer.setDataSource(constantvalues.todaymannafromtitleSong);
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                        }
                        seekbar.setProgress(0);

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeking applies only while the player is running, and the bar's progress is
                    // passed to seekTo as a position in milliseconds.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(seekBar.getProgress());
                    }
                }
            });
            buttonStart = (ImageButton) findViewById(R.id.media_play);
            buttonStop = (ImageButton) findViewById(R.id.media_pause);
            surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
            media_sound = (ImageView) findViewById(R.id.media_sound);
            iv_twntyfour7 = (ImageView) findViewById(R.id.iv_twntyfour7);
            llay_radiomain = (LinearLayout) findViewById(R.id.llay_radiomain);


            // The holder is handed to the player in autplayrnew through setDisplay; the fixed size
            // and push-buffer type are set before any playback starts.
            surfaceHolder = surfaceView.getHolder();

            surfaceHolder.setFixedSize(176, 144);

            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            // Stop starts disabled; the stop handler re-enables start and disables itself again.
            buttonStop.setEnabled(false);
            tv_songname = (TextView) findViewById(R.id.tv_songname);
            tv_songname.setText("My Catholic Church");

            iv_youtube = (ImageView) findViewById(R.id.iv_youtube);
            iv_youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A nonzero iforTodayPrayer means autplayrnew started the radio. Opening the
                    // live video while audio plays is refused with a toast.
                    if (constantvalues.iforTodayPrayer != 0) {
                        Toast toast = Toast.makeText(MainActivity19_5_2021.this, "Kindly pause/stop audio..",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // Fetches the live-video list in the background; its onPostExecute either
                        // opens the live player or falls back to the playlist fragment.
                        new asycPagesGet().execute();
                    }
                }
            });

            media_sound.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    // A zero volume bar means muted, so a tap restores full volume; any other
                    // level mutes. Each setProgress call also runs the volume bar's listener,
                    // which recomputes the same volume and icon.
                    if (seekbarVol.getProgress() == 0) {
                        media_sound.setImageResource(R.drawable.sound);
                        mediaPlayer.setVolume(1, 1);
                        seekbarVol.setProgress(100);
                    } else {
                        media_sound.setImageResource(R.drawable.mute);
                        mediaPlayer.setVolume(0, 0);
                        seekbarVol.setProgress(0);
                    }

                }

            });


            iv_twntyfour7.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    if (constantvalues.iforTodayPrayer != 0) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Kindly pause/stop audio..",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // Count 1 makes the next back press restart the home screen. The title
                        // depends on the language id; for ids other than "1" and "2" the bundle
                        // keeps whatever title it last held.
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
                    }


                }

            });


            // Drops the player created with the field and starts from a new, idle instance before
            // any listener can use it.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();

            buttonStart.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {

                    // iforTodaymanna is 0 while stopped: start shows a loading toast, flips to the
                    // pause icon, and lets asycgetTitle fetch the now-playing title before
                    // autplayrnew starts playback. Otherwise the tap acts as pause and clears both
                    // playback flags.
                    if (constantvalues.iforTodaymanna == 0) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Loading Please Wait... ", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        buttonStart.setImageResource(android.R.drawable.ic_media_pause);
                        new asycgetTitle().execute();
                    } else {
                        buttonStart.setImageResource(android.R.drawable.ic_media_play);
                        constantvalues.iforTodaymanna = 0;
                        constantvalues.iforTodayPrayer = 0;
                        mediaPlayer.pause();
                    }

                }

            });
            buttonStop.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Stop only pauses and clears the playback flags; the stream position is kept,
                    // so start resumes from there if the player is still prepared.
                    buttonStart.setEnabled(true);
                    buttonStop.setEnabled(false);
                    constantvalues.iforTodaymanna = 0;
                    constantvalues.iforTodayPrayer = 0;
                    mediaPlayer.pause();
                }
            });

            // Focus is requested for music playback with this activity as the listener, so
            // onAudioFocusChange pauses and resumes the radio.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Request audio focus for playback
            mAudioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            seekbarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                      @Override
                                                      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                          // Maps the bar to a logarithmic volume. Progress 0
                                                          // gives 1 - log(100)/log(100) = 0; progress 50 gives
                                                          // 1 - log(50)/log(100), about 0.15; progress 100
                                                          // takes log(0) as negative infinity, so the result
                                                          // is infinite and Math.min caps it at 1.
                                                          final float volume = Math.min(1f, (float) (1 - (Math.log(MAX_VOLUME - progress) / Math.log(MAX_VOLUME))));
                                                          mediaPlayer.setVolume(volume, volume);

                                                          if (volume > 0) {
                                                              media_sound.setImageDrawable(getResources().getDrawable(R.drawable.sound));
                                                          } else {
                                                              media_sound.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                                                          }
                                                      }

                                                      @Override
                                                      public void onStartTrackingTouch(SeekBar seekBar) {

                                                      }

                                                      @Override
                                                      public void onStopTrackingTouch(SeekBar seekBar) {

                                                      }
                                                  }
            );


            // menu.json holds an array whose first object carries "primary" and "secondary"
            // values. Wrapping each value's text in brackets makes it parseable as a one-element
            // JSONArray, and its "arr" array becomes the menu list for that group.
            constantvalues.json_Menus = new JSONArray(obj_fileOperation.ReadFile("menu.json").toString());
            constantvalues.json_Menus_primary = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0) + "]");
            constantvalues.json_Menus_primary = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0).getString("primary") + "]");
            constantvalues.json_Menus_primary = constantvalues.json_Menus_primary.getJSONObject(0).getJSONArray("arr");

            constantvalues.json_Menus_sec = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0) + "]");
            constantvalues.json_Menus_sec = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0).getString("secondary") + "]");
            constantvalues.json_Menus_sec = constantvalues.json_Menus_sec.getJSONObject(0).getJSONArray("arr");

            Menu m = navigationView.getMenu();

            // Slot layout: 0 to 8 hold primary entries, 9 to 14 secondary, 15 to 19 admin entries
            // and 20 the language item. With 9 primary entries the array has 9 + 15 = 24 slots.
            MenuItem[] item = new MenuItem[constantvalues.json_Menus_primary.length() + 5 + 9 + 1];
            int j = 0;
            int k = 0;
            int l = 0;
            // Item ids carry the dispatch case: the language item is 1020, primary items 1000 + i,
            // secondary items 1009 + i, admin items 1015 to 1019. Listeners reduce these with %
            // 1000, so 1003 reaches case 3.
            item[20] = m.add(j + 7999, k + 1020, l, "Change language");
            item[20].setIcon(R.drawable.language);

            item[20].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    drawer.closeDrawer(GravityCompat.START);

                    iSelectMenu = item.getItemId();
                    // Changing language is blocked while audio plays. Offline it shows the cached
                    // language list; online it hands over to DownloadActivity and finishes this
                    // screen.
                    if (constantvalues.iforTodayPrayer != 0) {
                        Toast toast = Toast.makeText(MainActivity19_5_2021.this, "Kindly pause/stop audio..",
                                Toast.LENGTH_LONG);
                        View view = toast.getView();
                        toast.getView().setPadding(20, 20, 20, 20);
                        view.setBackgroundResource(R.color.colorPrimaryDark);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        if (isNetworkAvailable() == false) {
                            alertDialogChangeLanguage();
                        } else {
                            go_next();
                        }
                    }


                    return true;

                }
            });
            // The grid and drawer share the same entries: grid titles keep their newlines, while
            // drawer titles get spaces instead.
            for (int i = 0; i < constantvalues.json_Menus_primary.length(); i++) {
                gridArray.add(new Item(constantvalues.json_Menus_primary.getJSONObject(i).getString("one")));
                item[i] = m.add(j + 8000, k + 1000 + i, i, constantvalues.json_Menus_primary.getJSONObject(i).getString("one").replaceAll("\n", " "));

                // Icons exist for the first nine primary positions; any further entry gets a title
                // but no icon.
                switch (i) {
                    case 0:
                        item[0].setIcon(R.drawable.christianity);
                        break;
                    case 1:
                        item[1].setIcon(R.drawable.bishop);
                        break;
                    case 2:
                        item[2].setIcon(R.drawable.bell);
                        break;
                    case 3:
                        item[3].setIcon(R.drawable.bible);
                        break;
                    case 4:
                        item[4].setIcon(R.drawable.priest);
                        break;
                    case 5:
                        item[5].setIcon(R.drawable.nun);
                        break;
                    case 6:
                        item[6].setIcon(R.drawable.ling);
                        break;
                    case 7:
                        item[7].setIcon(R.drawable.dove);
                        break;
                    case 8:
                        item[8].setIcon(R.drawable.pray);
                        break;
                    default:
                        break;
                }

                // Drawer clicks pass the item id, for example 1002, which the dispatcher reduces
                // to case 2, the same case a grid tap at position 2 reaches.
                item[i].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        iSelectedMentTilte = item.getTitle().toString().replaceAll("\n", " ");
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;

                    }
                });

            }


            // Secondary entries go into drawer group 8001 after the primary ones, using ordering
            // and ids shifted by 9.
            for (int i = 0; i < constantvalues.json_Menus_sec.length(); i++) {
                gridArray2.add(new Item(constantvalues.json_Menus_sec.getJSONObject(i).getString("one")));
                item[i + 9] = m.add(j + 8001, k + 1000 + i + 9, l + 9 + i, constantvalues.json_Menus_sec.getJSONObject(i).getString("one").replaceAll("\n", " "));

                switch (i) {
                    case 0:
                        item[9].setIcon(R.drawable.church_new);
                        break;
                    case 1:
                        item[10].setIcon(R.drawable.daily_share_new);
                        break;
                    case 2:
                        item[11].setIcon(R.drawable.announcement_new);
                        break;
                    case 3:
                        item[12].setIcon(R.drawable.event_new);
                        break;
                    case 4:
                        item[13].setIcon(R.drawable.request_new);
                        break;
                    case 5:
                        item[14].setIcon(R.drawable.page_new);
                        break;
                    default:
                        break;
                }

                // A secondary id such as 1011 reduces to 11, which
                // addGridViewSecondaryClickListner pairs with grid position 2 through its doubled
                // case labels.
                item[i + 9].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override

                    public boolean onMenuItemClick(MenuItem item) {
                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        iSelectedMentTilte = item.getTitle().toString().replaceAll("\n", " ");
                        addGridViewSecondaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;

                    }
                });

            }


            // Admin entries 15 to 19 go in group 0. Their Tamil and English titles are shown as
            // written.
            for (int i = 15; i < 20; i++) {
                switch (i) {
                    case 15:
                        item[i] = m.add(j, k + 1000 + i, l + i, "Admin இன்றைய பகிர்வு ");
                        item[15].setIcon(R.drawable.daily_share_new);
                        break;
                    case 16:
                        item[i] = m.add(j, k + 1000 + i, l + i, "Admin அறிவிப்புகள்");
                        item[16].setIcon(R.drawable.announcement_new);
                        break;

                    case 17:
                        item[i] = m.add(j, k + 1000 + i, l + i, "Admin நிகழ்வுகள்");
                        item[17].setIcon(R.drawable.event_new);
                        break;

                    case 18:
                        item[i] = m.add(j, k + 1000 + i, l + i, "Admin விண்ணப்பம் ");
                        item[18].setIcon(R.drawable.request_new);
                        break;
                    case 19:
                        item[i] = m.add(j, k + 1000 + i, l + i, "Admin Login");
                        item[19].setIcon(R.drawable.user_list);
                        break;
                    default:
                        break;
                }

                // With churchAdmin true, item 19 becomes a logout entry and the four admin tools
                // stay visible; otherwise items 15 to 18 are hidden and only the login entry
                // shows.
                if (sharedpreferences.getBoolean("churchAdmin", false)) {
                    if (i == 19) {
                        item[i].setIcon(R.drawable.logout_new);
                        item[i].setTitle("Admin Logout");
                    }
                } else {
                    if (i != 19)
                        item[i].setVisible(false);

                }
                item[i].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        // The raw title is kept because case 19 checks it for "Logout" to tell
                        // logout from login.
                        iSelectedMentTilte = item.getTitle().toString();
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;

                    }
                });
            }
            customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(customGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    iSelectMenu = position;
                    iSelectedMentTilte = gridArray.get(iSelectMenu).getTitle().replaceAll("\n", " ");
                    addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                }

            });


            customGridAdapter2 = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray2);
            gridView2.setAdapter(customGridAdapter2);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    iSelectMenu = position;
                    iSelectedMentTilte = gridArray2.get(iSelectMenu).getTitle().replaceAll("\n", " ");
                    // With no saved church, 100 is passed; the secondary dispatcher then reaches
                    // its no-church branch and asks the user to choose a church.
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
            getLocation();

            /**

             *  * firebase push notification listerner

             */
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {

                @Override

                public void onReceive(Context context, Intent intent) {

                    try {
                        // checking for type intent filter

                        if (intent.getAction().equals("registrationComplete")) {
                            // now subscribe to `global` topic to receive app wide notifications
                            FirebaseMessaging.getInstance().subscribeToTopic("global");

                            displayFirebaseRegId();

                        } else if (intent.getAction().equals("pushNotification")) {
                            // new push notification is received

                            String message = intent.getStringExtra("message");

                            Toast toast = Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception e) {

                    }
                }

            };
            // Chooses one welcome dialog: image longer than 6 characters plus any text gives the
            // news dialog; image alone gives the image dialog; text alone gives the text dialog.
            // Each appears at most once per day, since dismissing stores today's date in
            // CurrnetDate.
            if (constantvalues.sWelcomeImage.length() > 6 && constantvalues.sWelcomeText.length() > 0) {
                if (constantvalues.sDateValue == null) {
                    WelcomealertNews();
                } else {
                    if (!constantvalues.sDateValue.equalsIgnoreCase(obj.RadioGetDate())) {
                        WelcomealertNews();
                    }
                }
            } else {
                if (constantvalues.sWelcomeImage.length() > 6) {
                    if (constantvalues.sDateValue == null) {
                        Welcomealert();
                    } else {
                        if (!constantvalues.sDateValue.equalsIgnoreCase(obj.RadioGetDate())) {
                            Welcomealert();
                        }
                    }
                } else if (constantvalues.sWelcomeText.length() > 0) {
                    if (constantvalues.sDateValue == null) {
                        WelcomealertText();
                    } else {
                        if (!constantvalues.sDateValue.equalsIgnoreCase(obj.RadioGetDate())) {
                            WelcomealertText();
                        }
                    }

                }

            }


            // The push id is sent only with a connection; offline start-ups skip it.
            if (isNetworkAvailable())
                displayFirebaseRegId();
            // init must run first: it creates slider_image_list and ll_dots, which addBottomDots
            // and the slider timer read.
            init();
            addBottomDots(0);

            // The timer thread cannot touch views, so each tick posts this runnable to a Handler
            // created on the main thread. With four pages the sequence is 0, 1, 2, 3, 0.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {

                    // Advances one page per tick and returns to page 0 after the last page.
                    if (page_position >= slider_image_list.size() - 1) {

                        page_position = 0;
                    } else {
                        page_position = page_position + 1;
                    }
                    vp_slider.setCurrentItem(page_position, true);
                }
            };

            sliderTimer = new Timer();
            // First tick after one second, then every three seconds; onDestroy cancels the timer.
            sliderTimer.schedule(new TimerTask() {

                @Override

                public void run() {

                    handler.post(Update);
                }

            }, 1000, 3000);


            // Language "1" loads bamini.ttf and shows the radio bar; any other id loads
            // trebucbd.ttf and hides it.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.fontlang = Typeface.createFromAsset(getAssets(), "bamini.ttf");
                llay_radiomain.setVisibility(View.VISIBLE);
            } else {
                constantvalues.fontlang = Typeface.createFromAsset(getAssets(), "trebucbd.ttf");
                llay_radiomain.setVisibility(View.GONE);
            }

            // On later loads, the stream URL from an earlier asycReport is prepared here
            // asynchronously; on first load asycReport does it instead. Failures are ignored and
            // leave the player unprepared.
            if (!constantvalues.bFirstTimeLoading) {

                try {
                    mediaPlayer.setDataSource(constantvalues.todaymannafromtitleSong);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                }
            }


            /**
             *  * for first time loading
             */
            new asycPagesGetFirstChanegIcon().execute();


        } catch (Exception ee) {
            Log.e("eee ", "Songs ddd2 er " + ee);
        }

    }


    /**

     * Welcome Image Change

     */

    public void Welcomealert() {

        // Shows the image welcome dialog without cancel, so only its own controls close it. Width
        // and gravity are applied after show, and dismissing stores today's date so the dialog
        // stays hidden for the rest of the day.
        try {
            CustomDialog_Welcome cdd = new CustomDialog_Welcome(MainActivity19_5_2021.this);
            cdd.setCancelable(false);
            cdd.show();

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            layoutParams.copyFrom(cdd.getWindow().getAttributes());

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.gravity = Gravity.CENTER;

            cdd.getWindow().setAttributes(layoutParams);


            cdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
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

     * Welcome Text Change

     */

    public void WelcomealertText() {

        // Same flow as Welcomealert, with the text-only welcome dialog.
        try {
            CustomDialog_WelcomeText cdd = new CustomDialog_WelcomeText(MainActivity19_5_2021.this);
            cdd.setCancelable(false);
            cdd.show();

            WindowManager.LayoutParams layoutParams = new
                    WindowManager.LayoutParams();

            layoutParams.copyFrom(cdd.getWindow().getAttributes());

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.gravity = Gravity.CENTER;

            cdd.getWindow().setAttributes(layoutParams);


            cdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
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

     * Welcome News Change

     */

    public void WelcomealertNews() {

        // Same flow as Welcomealert, with the news dialog; on dismiss it also writes today's date
        // under "Currnetid".
        try {
            CustomDialog_WelcomeNews cdd = new CustomDialog_WelcomeNews(MainActivity19_5_2021.this);
            cdd.setCancelable(false);
            cdd.show();

            WindowManager.LayoutParams layoutParams = new
                    WindowManager.LayoutParams();

            layoutParams.copyFrom(cdd.getWindow().getAttributes());

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.gravity = Gravity.CENTER;

            cdd.getWindow().setAttributes(layoutParams);


            cdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editor.putString("CurrnetDate", obj.RadioGetDate());
                    editor.putString("Currnetid", obj.RadioGetDate());
                    editor.commit();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Entry point for church selection: the country fetch opens the selection dialog once the list
     * arrives.
     */
    void onClickTV() {
        new WebServiceGetCountry(getApplicationContext(), "Select Country").execute();
    }


    /**

     * Firebase Class

     */
    private void displayFirebaseRegId() {

        // Reads the push registration id from the "ah_firebase" preferences. Until bIsPushid is
        // set, each call sends a GET of websitegetPushGlobal/mac/regId, tagged
        // "updateMobileNoForPushId" for DoGet.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        constantvalues.regPushId = pref.getString("regId", null);
        if (!constantvalues.bIsPushid) {
            String sMac = getMacAddress();
            new DoGet(this, null, "updateMobileNoForPushId").execute(constantvalues.websitegetPushGlobal + "/" + sMac + "/" + constantvalues.regPushId);
        }

    }


    /**
     * Marks the push id as reported for the login case by setting bIsPushidLogin.
     */
    public void handleupdateMobileNoForPushId(String result) {
        try {
            constantvalues.bIsPushidLogin = true;
        } catch (Exception e) {
        }
    }


    /**
     * Sets bIsPushid; once true, displayFirebaseRegId stops sending the id.
     */
    public void handlePush(String result) {
        try {
            constantvalues.bIsPushid = true;

        } catch (Exception e) {
        }

    }

    /**
     * Dispatches a primary or admin choice by selectedId % 1000, so drawer ids 1000 to 1019 and
     * grid positions 0 to 19 share cases. Clearing bFirstTimeLoading makes a later onCreate
     * prepare the stream itself instead of waiting for asycReport. Cases that set iForScreenCount
     * to 1 make the next back press restart home.
     */
    void addGridViewPrimaryClickListner(int selectedId, String forSlectedTitle) {
        System.gc();
        if (constantvalues.iforTodayPrayer != 0) {
            Toast toast = Toast.makeText(MainActivity19_5_2021.this, "Kindly pause/stop audio..",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            constantvalues.bFirstTimeLoading = false;
            switch (selectedId % 1000) {
                case 0:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = forSlectedTitle;
                    detail = new ActivityTodayMannaFragment();
                    bundle.putString("title", forSlectedTitle);
                    detail.setArguments(bundle);

                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 1:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = forSlectedTitle;
                    detail = new ActivityTodaySaintFragment();
                    bundle.putString("title", forSlectedTitle);
                    detail.setArguments(bundle);

                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 2:
                    CatholicNews(forSlectedTitle);
                    break;
                case 3:
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityAudioBibleFragmentnEW();
                    bundle.putString("title", forSlectedTitle);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                    break;
                case 4:
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivitySongList();

                    bundle.putString("title", forSlectedTitle);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                    break;

                case 5:
                    constantvalues.iForScreenCount = 1;
                    // Expects a title of at least two space-separated words and passes the first
                    // two to the dialog; a title with no space makes sSplit[1] throw.
                    String[] sSplit = forSlectedTitle.split(" ");
                    CustomDialogSebam_Maraikalvi cdnMaraiKalvi = new CustomDialogSebam_Maraikalvi(MainActivity19_5_2021.this, "Select", sSplit[0], sSplit[1]);
                    cdnMaraiKalvi.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
                    cdnMaraiKalvi.show();

                    break;
                case 6:
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivitySearchChurchGenral();

                    bundle.putString("title", forSlectedTitle);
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

                    bundle.putString("title", "About");
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;


                case 15:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = forSlectedTitle;
                    detail = new ActivityPrayerListFragment();
                    bundle.putString("title", forSlectedTitle);
                    detail.setArguments(bundle);

                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;

                case 16: // Admin parish announcements
                    constantvalues.iForScreenCount = 1;
                    constantvalues.bAnnouncements = true;
                    constantvalues.forSlectedTitle = forSlectedTitle;
                    detail = new ActivityAnnouncementsAdminList();
                    bundle.putString("title", forSlectedTitle);

                    detail.setArguments(bundle);

                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;

                case 17: // Admin parish events
                    constantvalues.iForScreenCount = 1;
                    constantvalues.bAnnouncements = true;
                    constantvalues.forSlectedTitle = forSlectedTitle;
                    detail = new ActivityAdminEventsFragment();

                    bundle.putString("title", forSlectedTitle);
                    detail.setArguments(bundle);

                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;

                case 18:
                    cdnAdmin = new CustomDialog_Sec_jebavinapam_Admin(MainActivity19_5_2021.this, "Select", getString(R.string.testimonials), getString(R.string.prayer));
                    cdnAdmin.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
                    cdnAdmin.show();
                    break;

                case 19: //for admin login

                    // Logout clears churchAdmin and restarts so the drawer is rebuilt with admin
                    // tools hidden. Login needs a saved church; without one, the no-church toast
                    // is shown instead.
                    if (forSlectedTitle.contains("Logout")) {
                        editor.putBoolean("churchAdmin", false);
                        editor.commit();
                        startActivity(new Intent(MainActivity19_5_2021.this, MainActivity19_5_2021.class));
                        finish();
                    } else {
                        if (sharedpreferences.getString("churchid", null) != null) {
                            constantvalues.iForScreenCount = 1;
                            detail = new ActivityAdminLoginFragment();
                            bundle.putString("title", forSlectedTitle);
                            detail.setArguments(bundle);
                            fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        } else {
                            addGridViewSecondaryClickListner(100, iSelectedMentTilte);
                        }
                    }

                    break;

            }
        }
    }



    /*Popup PriestPage */
    public void PriestPage() {
        // Builds the priest dialog with titles for language "1" or "2". For any other id no dialog
        // is built, and the exception from using the null reference is caught, so nothing is
        // shown.
        try {
            CustomDialogSebam_Priest_page cdnPriest = null;

            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                cdnPriest = new CustomDialogSebam_Priest_page(MainActivity19_5_2021.this, "Select", "திருசடங்கு நூல்", " திருப்பலி செபங்கள்", "மறையுரை சிந்தனைகள்");
            }
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                cdnPriest = new CustomDialogSebam_Priest_page(MainActivity19_5_2021.this, "Select", "Ritual Book", "Order of Mass", "Sermons");
            }
            cdnPriest.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
            cdnPriest.show();

        } catch (Exception e) {

        }
    }


    /**
     * Church-specific menu: each feature has two labels, k for a grid position and k + 9 for a
     * drawer id reduced by % 1000, so position 2 and id 1011 both open announcements. Nothing
     * opens without a saved churchid.
     */
    void addGridViewSecondaryClickListner(int selectedId, String selectedMentTilte) {
        if (constantvalues.iforTodayPrayer != 0) {
            Toast toast = Toast.makeText(MainActivity19_5_2021.this, "Kindly pause/stop audio..",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            constantvalues.bFirstTimeLoading = false;
            if (sharedpreferences.getString("churchid", null) != null) {
                System.gc();
                switch (selectedId % 1000) {
                    case 0:
                    case 9:
                        tabbedPopup();
                        break;
                    case 1:
                    case 10:
                        constantvalues.iForScreenCount = 1;
                        detail = new ActivityTodayPrayerFragment();
                        bundle.putString("title", selectedMentTilte);
                        bundle.putString("CurchName", sharedpreferences.getString("churchname", null));
                        detail.setArguments(bundle);
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                        break;

                    case 2:
                    case 11:
                        constantvalues.iForScreenCount = 1;
                        detail = new ActivityAnnouncementsChurch();
                        bundle.putString("title", selectedMentTilte);
                        detail.setArguments(bundle);
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                        break;
                    case 3:
                    case 12:
                        constantvalues.iForScreenCount = 1;
                        this.iSelectedMentTilte = selectedMentTilte;
                        detail = new ActivityEventsChurch();
                        bundle.putString("title", selectedMentTilte);
                        detail.setArguments(bundle);
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                        break;


                    case 4:
                    case 13:
                        // Splits the title at its last space into two dialog labels, for example
                        // "Prayer Request" into "Prayer" and "Request". A title without a space
                        // makes substring throw.
                        String sfirst = selectedMentTilte.substring(0, selectedMentTilte.lastIndexOf(" "));
                        String sSecond = selectedMentTilte.substring(selectedMentTilte.lastIndexOf(" ") + 1, selectedMentTilte.length());
                        cdn = new CustomDialog_Sec_jebavinapam(MainActivity19_5_2021.this, "Select", sfirst, sSecond);
                        cdn.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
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
        }
    }

    /**
     * Shows a long toast using the toast_layout view with sMess as its text.
     */
    void CustomToasst(String sMess) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(sMess);


        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(16, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    @Override
    public void onBackPressed() {
        // Looks up the drawer again and leaves all handling to BackPressed; super is not called,
        // so back never finishes the activity directly.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        BackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toolbar actions are refused while audio plays; otherwise most open a fragment with count
        // 1, and settings restarts this activity.
        if (constantvalues.iforTodayPrayer != 0) {
            Toast toast = Toast.makeText(MainActivity19_5_2021.this, "Kindly pause/stop audio..",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            if (id == R.id.action_settings) {
                Intent intincatholic = new Intent(this, MainActivity19_5_2021.class);
                startActivity(intincatholic);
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

        }


        return super.onOptionsItemSelected(item);
    }

    /**

     * Share Application

     */

    void ShareAPp() {

        // Sends a plain-text share through a chooser; an exception while building or starting it
        // is ignored.
        try {

            Intent i = new Intent(Intent.ACTION_SEND);

            i.setType("text/plain");

            i.addFlags(524288);

            i.putExtra(Intent.EXTRA_SUBJECT, "My Catholic Church");

            String sAux = "I recently found one New, FREE and Very Useful Android App\n- 'My Catholic Church' -\n" +

                    "for every Catholic Believers and also for every Parish Church.\n\n" +

                    "It has...\n" +

                    "Today's Manna, Today's Saints, Catholic News,\n" +

                    "Bible (Both Testaments), Songs, Prayers and Whatnot!\n" +

                    "Oh! 'All-in-one'!!\n\n" +

                    "More interestingly...\n" +

                    "The Growing List of Catholic Church with basic details in depth.\n\n" +

                    "The highlight of this App is…\n" +

                    "It can be used as an Individual App for one and all Catholic Churches so as the Parish Priest and the Perishers may become more closer to each other; by the features like Church Announcement, Church Events, Prayer Request, Testimonials and so on.\n\n" +

                    "I recommend this app for you, which helps you in your spiritual life.\n" +

                    "Get the fruits by Downloading  ‘My Catholic Church’ App from Play-Store\n";

            // Appends the store page for this package name to the message.
            sAux += "\nhttps://play.google.com/store/apps/details?id=" + "my.catholic.church.rc" + "\n";

            i.putExtra(Intent.EXTRA_TEXT, sAux);

            startActivity(Intent.createChooser(i, "choose one"));


        } catch (Exception e) {

        }

    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Drawer items carry their own click listeners set in onCreate; this callback only closes
        // the drawer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);


        return true;
    }

    /**
     * Back-navigation state machine on iForScreenCount. 1 restarts home; 2 saves songs or reopens
     * the song menu; the other listed values rebuild a parent list fragment and set 1, so a second
     * back restarts home. Any other value, including home's 0, opens the exit dialog. An open
     * drawer is closed first.
     */
    void BackPressed() {
        constantvalues.bFirstTimeLoading = false;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (constantvalues.iforTodayPrayer != 0) {
                Toast toast = Toast.makeText(MainActivity19_5_2021.this, "Kindly pause/stop audio..",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                if (constantvalues.iForScreenCount == 1) {
                    Intent intin = new Intent(this, MainActivity19_5_2021.class);
                    startActivity(intin);
                    finish();
                } else if (constantvalues.iForScreenCount == 2) {
                    // When not in favourites mode, savefile writes the song list and fav.json and
                    // reopens the current menu once the fav.json write reports success.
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
                } else if (constantvalues.iForScreenCount == 9) { //Parish Announcements List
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

        }

    }


    /**
     * Loads up to four slider images from the saved churchDetails JSON. With no church saved,
     * "[null]" has no object at index 0, so parsing throws, the list stays empty, and four empty
     * strings are added instead.
     */
    private void init() {

        vp_slider = (ViewPager) findViewById(R.id.vp_slider);

        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);

        slider_image_list = new ArrayList<>();
        Boolean imageExit = false;
        try {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                }
            }, 2000);


            constantvalues.jsonArrayForImageSlideer = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage1"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage2"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage3"));
            slider_image_list.add(constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage4"));
            // all four church images are set
            if (slider_image_list.get(0).length() > 38 && slider_image_list.get(1).length() > 38 && slider_image_list.get(2).length() > 38 && slider_image_list.get(3).length() > 38) {
                imageExit = true;
            }
        } catch (Exception e) {
        }

        if (slider_image_list.size() < 4) {
            slider_image_list.add("");
            slider_image_list.add("");
            slider_image_list.add("");
            slider_image_list.add("");
        }


        sliderPagerAdapter = new SliderPagerAdapter(this, slider_image_list, imageExit);
        vp_slider.setAdapter(sliderPagerAdapter);

        vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                addBottomDots(i);


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }


        });

    }


    /**
     * Rebuilds the whole dot row on each call, one black bullet per slider entry, and colours the
     * dot at currentPage white. currentPage must be below the list size.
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
     * Church dialog for a user who already has a church: every field is pre-filled from the saved
     * churchDetails at position 0 and enabled, so any level can be re-chosen. Submit stays
     * disabled until a church is picked in showDialogChurch.
     */
    void showDialogMainChange(Activity act) {
        try {

            dialog = new Dialog(act);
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
            // Disable button..


            btn_submit.setEnabled(false);


            //Set Parent Church Id

            constantvalues.iPosition = 0;
            // The saved church also seeds the selected ids, so choosing a state or diocese
            // directly reuses the saved country or state.
            constantvalues.jsonArrayALLChurchs = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");

            constantvalues.iSelectedCountryId =
                    constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("country");
            constantvalues.iSelectedStateid =
                    constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("state");
            constantvalues.iSelectedDioseaceId =
                    constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("diociese");
            constantvalues.iSelectedChurchId =
                    constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("id");
            constantvalues.iSelectedChurchName =
                    constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("name");
            tv_country.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("countryname"));
            tv_state.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("statename"));
            tv_diocese.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("diocesename"));
            tv_church.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("name"));

            tv_country.setBackground(getApplicationContext().getResources().
                    getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_state.setBackground(getApplicationContext().getResources().
                    getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_diocese.setBackground(getApplicationContext().getResources().
                    getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_church.setBackground(getApplicationContext().getResources().
                    getDrawable(R.drawable.gradiant_linear_gold_background));

            tv_country.setEnabled(true);
            tv_state.setEnabled(true);
            tv_diocese.setEnabled(true);
            tv_church.setEnabled(true);

            btn_submit.setBackground(getApplicationContext().getResources().
                    getDrawable(R.drawable.gradiant_linear_gold_background));


            imv_close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_country.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showCountryList();
                }
            });
            tv_state.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    new WebServiceGetState("State").execute();
                }
            });
            tv_diocese.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    new WebServiceGetDiosese("Diosese").execute();
                }
            });
            tv_church.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    new WebServiceGetChurch("Church").execute();
                }
            });

            btn_add.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                        Intent myIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
                        startActivity(myIntent2);
                    } catch (Exception e) {

                    }
                }
            });
            // Submit saves the entry at iPosition of json_Temp_church, the list from the last
            // church fetch, as churchDetails, domain, name and id. It resets admin login, reports
            // the church, MAC address and push id to the server, then restarts so onCreate picks
            // up the new church.
            btn_submit.setOnClickListener(new View.OnClickListener() {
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

                        String sMac = getMacAddress();
                        new DoGet(MainActivity19_5_2021.this, null, "pushidglobal").execute(constantvalues.websitegetPushGlobal + constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id") + "/" + sMac + "/" + constantvalues.regPushId);
                        Intent myIntent2 = new Intent(getApplicationContext(), MainActivity19_5_2021.class);
                        startActivity(myIntent2);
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
     * Church dialog for a first-time user: same handlers as showDialogMainChange but with no
     * pre-filled values, so the user works down from country.
     */
    void showDialogMain(Activity act) {
        try {

            dialog = new Dialog(act);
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
            // Disable button..


            btn_submit.setEnabled(false);

            imv_close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_country.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showCountryList();
                }
            });
            tv_state.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    new WebServiceGetState("State").execute();
                }
            });
            tv_diocese.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    new WebServiceGetDiosese("Diosese").execute();
                }
            });
            tv_church.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    new WebServiceGetChurch("Church").execute();
                }
            });

            btn_add.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                        Intent myIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
                        startActivity(myIntent2);
                    } catch (Exception e) {

                    }
                }
            });
            btn_submit.setOnClickListener(new View.OnClickListener() {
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

                        String sMac = getMacAddress();
                        new DoGet(MainActivity19_5_2021.this, null, "pushidglobal").execute(constantvalues.websitegetPushGlobal + constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id") + "/" + sMac + "/" + constantvalues.regPushId);
                        Intent myIntent2 = new Intent(getApplicationContext(), MainActivity19_5_2021.class);
                        startActivity(myIntent2);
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
     * Formats the wlan0 hardware address as lowercase hex joined by colons without zero padding;
     * bytes 0x0A and 0x1B give "a:1b". It returns "" when the interface has no address and
     * "02:00:00:00:00:00" when wlan0 is absent or lookup fails.
     */
    String getMacAddress() {
        try {

            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Fills the church name, id and parish lists and the adapter maps in the same order as
     * json_Temp_church, so a list position indexes all of them. The list dialog opens over the
     * selection dialog using that dialog's context.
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
                    HashMap<String, String> map = new HashMap<>();

                    map.put("name", constantvalues.json_Temp_church.getJSONObject(i).getString("name"));
                    map.put("location", constantvalues.json_Temp_church.getJSONObject(i).getString("parish"));
                    arrayList.add(map);


                }
                showDialogChurch(dialog.getContext());
            }


        } catch (Exception e) {

        }
    }

    // Open the dialog
    public void showDialogChurch(Context con) {
        // Picking a row stores its index in iPosition, which submit uses to read json_Temp_church,
        // and enables submit.
        Dialog listSearch = new Dialog(con);
        listSearch.setCancelable(false);
        listSearch.setTitle("Church");
        listSearch.setContentView(R.layout.uston_list_search_church);
        ListView lv = (ListView) listSearch.findViewById(R.id.List);


        String[] aux = new String[]{"name", "location"};
        int[] to = new int[]{R.id.tv_church, R.id.tv_location};

        SimpleAdapter adapter = new SimpleAdapter(this, arrayList, R.layout.list_item_search_church, aux, to);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constantvalues.iPosition = position;
                tv_church.setText(Church.get(constantvalues.iPosition));
                constantvalues.iSelectedChurchId = ChurchId.get(position);
                constantvalues.iSelectedChurchName = Church.get(position);

                btn_submit.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_gold_background));
                btn_submit.setEnabled(true);
                listSearch.dismiss();


            }

        });
        listSearch.show();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_selectchurch || view.getId() == R.id.llay_selectchurch) {
            if (constantvalues.iforTodayPrayer != 0) {
                Toast toast = Toast.makeText(MainActivity19_5_2021.this, "Kindly pause/stop audio..",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {

                if (isNetworkAvailable()) {

                    if (sharedpreferences.getString("churchname", null) != null) {

                        new CustomDialogChurch(this, "Do you want change your parish church?", "Yes", "No").show();
                    } else {

                        onClickTV();

                    }
                } else {

                    Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Coordinates go to static fields in constantvalues; onDestroy removes these updates.
        constantvalues.latitude = location.getLatitude();
        constantvalues.longitude = location.getLongitude();
    }


    /**
     * Picks the best provider whether enabled or not, reads it only with a location permission,
     * and asks for updates at least 15 seconds and 1 metre apart. A last known fix, if any, is
     * applied at once through onLocationChanged.
     */
    void getLocation() {
        try {


            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            //Get the location from the given provider
            mprovider = locationManager.getBestProvider(criteria, false);

            if (mprovider != null && !mprovider.equals("")) {

                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                Location location = locationManager.getLastKnownLocation(mprovider);

                locationManager.requestLocationUpdates(mprovider, 15000, 1, this);

                if (location != null)
                    onLocationChanged(location);
            }


        } catch (Exception ex) {

        }
    }


    /**
     * Runs inside doInBackground. If the fetch or parse fails, json_Temp_church is left as an
     * empty array.
     */
    void getChurch(String sUnser) {

        try {
            String hh = obj.getJSONFromUrl(sUnser);
            constantvalues.json_Temp_church = new JSONArray(hh);
        } catch (Exception e) {
            constantvalues.json_Temp_church = new JSONArray();
        }

    }


    /**
     * Fills the diocese name and id lists in parallel from json_Temp_diosese so a row position
     * selects both.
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


    // Open the dialog
    public void showDialogDiosese(Activity act) {
        // Choosing a diocese enables the church field, resets it to its placeholder and clears the
        // church id, and disables submit until a church is picked.
        Dialog listSearch = new Dialog(act);
        listSearch.setCancelable(false);
        listSearch.setTitle("Diosese");
        listSearch.setContentView(R.layout.uston_list_search);
        ListView lv = (ListView) listSearch.findViewById(R.id.List);
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_search, R.id.tv, Diosese));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tv_diocese.setText(Diosese.get(position));
                constantvalues.iSelectedDioseaceId = DioseseId.get(position);

                tv_church.setEnabled(true);
                tv_church.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_church.setText("Select Church");
                constantvalues.iSelectedChurchId = "";
                btn_submit.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);
                listSearch.dismiss();


            }

        });
        listSearch.show();
    }

    /**
     * Runs on the diocese task's background thread. If the fetch or parse fails, json_Temp_diosese
     * keeps its previous contents.
     */
    void getDiosese(String sUnser) {

        try {
            String hh = obj.getJSONFromUrl(sUnser);
            constantvalues.json_Temp_diosese = new JSONArray(hh);
        } catch (Exception e) {

        }

    }


    /**
     * Fills state names and ids in parallel, then opens the list over the selection dialog.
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


        } catch (Exception e) {

        }
    }


    // Open the dialog
    public void showDialogState(Context con) {
        // Choosing a state enables diocese, and resets diocese and church to placeholders with
        // empty ids, so the chain continues in order. Submit is disabled again.
        Dialog listSearch = new Dialog(con);
        listSearch.setCancelable(false);
        listSearch.setTitle("State");
        listSearch.setContentView(R.layout.uston_list_search);
        ListView lv = (ListView) listSearch.findViewById(R.id.List);
        lv.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_search, R.id.tv, State));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tv_state.setText(State.get(position));

                constantvalues.iSelectedStateid = StateId.get(position);

                tv_diocese.setEnabled(true);
                tv_diocese.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_diocese.setText("Select Diocese");
                constantvalues.iSelectedDioseaceId = "";

                tv_church.setEnabled(false);
                tv_church.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_church.setText("Select Church");
                constantvalues.iSelectedChurchId = "";

                btn_submit.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);

                listSearch.dismiss();


            }

        });
        listSearch.show();
    }

    /**
     * Runs in the background; a failed fetch or parse leaves json_Temp_state as an empty array, so
     * no state list opens.
     */
    void getState(String sUnser) {

        try {
            String hh = obj.getJSONFromUrl(sUnser);
            constantvalues.json_Temp_state = new JSONArray(hh);
        } catch (Exception e) {
            constantvalues.json_Temp_state = new JSONArray();
        }

    }


    /**
     * Copies the country list fetched by WebServiceGetCountry into parallel name and id lists.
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
     * Restarts this activity as a fresh home screen unless audio is playing, in which case it
     * shows the styled pause-audio toast.
     */
    public void homescreen(View view) {
        if (constantvalues.iforTodayPrayer != 0) {
            Toast toast = Toast.makeText(MainActivity19_5_2021.this, "Kindly pause/stop audio..",
                    Toast.LENGTH_LONG);
            View v = toast.getView();
            toast.getView().setPadding(20, 20, 20, 20);
            v.setBackgroundResource(R.color.colorPrimaryDark);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Intent intin = new Intent(this, MainActivity19_5_2021.class);
            startActivity(intin);
            finish();
        }


    }


    /**
     * Runs in the background; on failure json_Temp keeps its previous contents.
     */
    void getCountry(String sUnser) {

        try {
            String hh = obj.getJSONFromUrl(sUnser);

            constantvalues.json_Temp = new JSONArray(hh);
        } catch (Exception e) {

        }

    }


    // Open the dialog
    public void showDialog(Activity act) {
        // Choosing a country enables state and resets state, diocese and church with their ids and
        // submit, so later levels must be chosen again in order.
        Dialog listSearch = new Dialog(act);
        listSearch.setCancelable(false);
        listSearch.setTitle("Country");
        listSearch.setContentView(R.layout.uston_list_search);
        ListView lv = (ListView) listSearch.findViewById(R.id.List);
        lv.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_search, R.id.tv, counrty));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tv_country.setText(counrty.get(position));
                constantvalues.iSelectedCountryId = counrtyId.get(position);
                listSearch.dismiss();
                tv_state.setEnabled(true);
                tv_state.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_state.setText("Select State");
                constantvalues.iSelectedStateid = "";


                tv_diocese.setEnabled(false);
                tv_diocese.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_diocese.setText("Select Diocese");
                constantvalues.iSelectedDioseaceId = "";

                tv_church.setEnabled(false);
                tv_church.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_church.setText("Select Church");
                constantvalues.iSelectedChurchId = "";

                btn_submit.setBackground(getApplicationContext().getResources().
                        getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);


            }

        });
        listSearch.show();
    }


    /**
     * First step of church selection. The background step fills json_Temp; onPostExecute clears
     * every place list, then opens the change dialog if a church is saved or the first-time dialog
     * otherwise. An empty result opens nothing.
     */
    public class WebServiceGetCountry extends AsyncTask<String, String, JSONObject> {

        private String filename;
        private Context context;

        public WebServiceGetCountry(Context leg_helo, String filename) {

            this.filename = filename;

            context = leg_helo;

        }

        @Override

        protected void onPreExecute() {

            prodialog.setMessage("Downloading... "); // Setting Message

            if (!prodialog.isShowing())

                prodialog.show(); // To Display Progress Dialog
        }

        @Override

        protected JSONObject doInBackground(String... args) {

            try {
                getCountry(constantvalues.UrlGetCountry);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {

                if (prodialog.isShowing())

                    prodialog.dismiss(); // Dismiss Progress Dialog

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
                        showDialogMainChange(MainActivity19_5_2021.this);
                    } else {
                        showDialogMain(MainActivity19_5_2021.this);
                    }
                }


            } catch (Exception e) {

            }

        }

    }


    /**
     * Fetches states for iSelectedCountryId appended to the state URL, clears all place lists, and
     * opens the state list only when json_Temp_state is non-empty.
     */
    public class WebServiceGetState extends AsyncTask<String, String, JSONObject> {

        private String filename;

        public WebServiceGetState(String filename) {

            this.filename = filename;


        }

        @Override

        protected void onPreExecute() {

            prodialog.setMessage("Downloading..."); // Setting Message

            if (!prodialog.isShowing())

                prodialog.show(); // To Display Progress Dialog
        }

        @Override

        protected JSONObject doInBackground(String... args) {

            try {
                getState(constantvalues.UrlGetState + constantvalues.iSelectedCountryId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {

                if (prodialog.isShowing())

                    prodialog.dismiss(); // Dismiss Progress Dialog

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
     * Fetches dioceses for iSelectedStateid, clears all place lists, and opens the diocese list if
     * json_Temp_diosese is non-empty.
     */
    public class WebServiceGetDiosese extends AsyncTask<String, String, JSONObject> {

        private String filename;

        public WebServiceGetDiosese(String filename) {

            this.filename = filename;


        }

        @Override

        protected void onPreExecute() {

            prodialog.setMessage("Downloading... "); // Setting Message

            if (!prodialog.isShowing())

                prodialog.show(); // To Display Progress Dialog
        }

        @Override

        protected JSONObject doInBackground(String... args) {

            try {
                getDiosese(constantvalues.UrlGetDiaosease + constantvalues.iSelectedStateid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {

                if (prodialog.isShowing())

                    prodialog.dismiss(); // Dismiss Progress Dialog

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
     * Fetches churches for iSelectedDioseaceId, clears all place lists, and opens the church list
     * if json_Temp_church is non-empty.
     */
    public class WebServiceGetChurch extends AsyncTask<String, String, JSONObject> {

        private String filename;

        public WebServiceGetChurch(String filename) {

            this.filename = filename;


        }

        @Override

        protected void onPreExecute() {

            prodialog.setMessage("Downloading... "); // Setting Message

            if (!prodialog.isShowing())

                prodialog.show(); // To Display Progress Dialog
        }

        @Override

        protected JSONObject doInBackground(String... args) {

            try {
                getChurch(constantvalues.UrlGetChurch + constantvalues.iSelectedDioseaceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {

                if (prodialog.isShowing())

                    prodialog.dismiss(); // Dismiss Progress Dialog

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
     * bForCloseApplication is reset before the close dialog opens. If it is true on dismiss, admin
     * login is cleared, the launcher home screen is brought up in a new task, and this activity
     * finishes.
     */
    void alertDialogOption() {
        constantvalues.bForCloseApplication = false;
        CustomDialog_Close cdn = new CustomDialog_Close(this);
        cdn.show();
        cdn.setOnDismissListener(new DialogInterface.OnDismissListener() {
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
     * Writes json to sFileName, then fav.json; the current menu is reopened only when the fav.json
     * write returns true.
     */
    void savefile(JSONArray json, String sFileName) {
        try {
            obj_fileOperation.createFiles(json, sFileName);


            if (obj_fileOperation.createFiles(constantvalues.json_SongFav, "fav.json")) {
                addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
            }

        } catch (Exception e) {

        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the shared progress dialog and dismisses it after an empty background step.
     */
    public class asycSlider extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            prodialog.dismiss();
        }
    }

    /**
     * Start-up check for a live broadcast: the list is fetched off the main thread, then the icon
     * is set to live with a blink or to offline. On first load it then starts asycReport, which
     * prepares the stream.
     */
    public class asycPagesGetFirstChanegIcon extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        String tmpqry = "";

        @Override
        protected Void doInBackground(Void... params) {

            resultReqyou(constantvalues.websiteYoutubeLive);


            return null;

        }

        protected void onPostExecute(Void result) {

            if (YPLR_results.size() > 0) {
                iv_youtube.setImageDrawable(getResources().getDrawable(R.drawable.live_online));

                // Fades from fully visible to invisible over 500 ms and reverses without end, so
                // one blink lasts one second.
                Animation anim = new AlphaAnimation(1, 0);
                anim.setDuration(500); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);

                iv_youtube.startAnimation(anim);

            } else {
                iv_youtube.setImageDrawable(getResources().getDrawable(R.drawable.live_offline_new));
            }

            if (constantvalues.bFirstTimeLoading) {
                new asycReport().execute();
            }

        }

    }

    /**
     * Tapping the live icon: with at least one live result, the first video's id goes to
     * iSelectedVideoId and the live player activity opens; otherwise the playlist fragment is
     * shown with count 1.
     */
    public class asycPagesGet extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        String tmpqry = "";

        @Override
        protected Void doInBackground(Void... params) {

            resultReqyou(constantvalues.websiteYoutubeLive);


            return null;

        }

        protected void onPostExecute(Void result) {

            prodialog.dismiss();
            if (YPLR_results.size() > 0) {
                constantvalues.iSelectedVideoId = YPLR_results.get(0).getsID();


                Intent intin = new Intent(MainActivity19_5_2021.this, MainActivityYoutubePlayLive.class);
                startActivity(intin);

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
     * Fetches the now-playing title in the background, then starts playback; any exception from
     * autplayrnew, including a failed start, is dropped here.
     */
    public class asycgetTitle extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            resultReqTitile(constantvalues.websitegetRadioTitle);

            return null;

        }

        protected void onPostExecute(Void result) {
            try {

                autplayrnew();


            } catch (Exception e) {
            }


        }

    }

    /**
     * Fetches the stream address, then calls the blocking prepare on the main thread in
     * onPostExecute; failures leave the player unprepared, so a later start throws and autplayrnew
     * restores the stopped state.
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

        protected void onPostExecute(Void result) {

            prodialog.dismiss();

            try {
                mediaPlayer.setDataSource(constantvalues.todaymannafromtitleSong);
                mediaPlayer.prepare();
            } catch (Exception e) {
            }

        }

    }

    /**
     * Switches the UI to playing and sets both playback flags before starting. If start throws
     * IllegalStateException, such as on an unprepared player, the icon and flags are restored and
     * the exception is rethrown to the caller.
     */
    void autplayrnew() {


        try {
            buttonStart.setImageResource(android.R.drawable.ic_media_pause);
            tv_songname.setText(sSongName);

            constantvalues.iforTodaymanna = 1;
            constantvalues.iforTodayPrayer = 1;
            mediaPlayer.setDisplay(surfaceHolder);


        } catch (IllegalArgumentException e) {

            e.printStackTrace();

        } catch (SecurityException e) {

            e.printStackTrace();

        } catch (IllegalStateException e) {

            e.printStackTrace();

        }
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            buttonStart.setImageResource(android.R.drawable.ic_media_play);
            constantvalues.iforTodaymanna = 0;
            constantvalues.iforTodayPrayer = 0;
            throw e;
        }
    }


    /*
    Reads the radio stream url from the json response
     */
    void resultReq(String sUnser) throws NetworkOnMainThreadException {
        // Keeps the "audio" field of the first array element as the stream address; an empty array
        // or failed fetch leaves the previous address.
        try {

            jsonArray = null;
            jsonArray = new JSONArray(objconstantvalues.getJSONFromUrlUTF(sUnser));
            todaymannaSongAuthor = "";

            if (jsonArray.length() > 0) {
                constantvalues.todaymannafromtitleSong = jsonArray.getJSONObject(0).getString("audio").toString();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void pause(View view) {
        mediaPlayer.pause();
    }


    /**
     * Reverses the three dash-separated parts, for example "10-20-30" becomes "30-20-10". A string
     * with fewer than two dashes throws.
     */
    String DateFormatChange(String sDate) {
        String[] strArray = sDate.split("-");
        String scustomDate = "";
        scustomDate = strArray[2] + "-" + strArray[1] + "-" + strArray[0];
        return scustomDate;

    }


    ////////////////////////for Radio

    void resultReqTitile(String sUnser) throws NetworkOnMainThreadException {
        // Scans every station entry and keeps now_playing fields from entries whose station id
        // equals 2; if several match, the last wins, and if none match, the fields keep their old
        // values.
        try {
            constantvalues obj = new constantvalues();
            String sData = obj.getTiitle(sUnser);

            JSONArray json = new JSONArray(sData);
            todaymannaSongAuthor = "";

            if (json.length() > 0) {

                for (int ii = 0; ii < json.length(); ii++) {
                    JSONObject jsonchild = json.getJSONObject(ii);
                    if (jsonchild.getJSONObject("station").getInt("id") == 2) {
                        sSongName = jsonchild.getJSONObject("now_playing").getJSONObject("song").getString("text").toString();
                        sDuration = jsonchild.getJSONObject("now_playing").getString("duration").toString();
                        sRemaining = jsonchild.getJSONObject("now_playing").getString("remaining").toString();
                        sElapsed = jsonchild.getJSONObject("now_playing").getString("elapsed").toString();
                    }

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void Firstallert(String Imagename) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setContentView(R.layout._firstimage_layout);

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View inflatedView = inflater.inflate(R.layout._firstimage_layout, (ViewGroup)
                    findViewById(R.id.rl_manin));
            ImageView iv_tip_image = (ImageView) inflatedView.findViewById(R.id.iv_tip_image);

            Picasso.with(this)
                    .load(Imagename)
                    .into(iv_tip_image);

            dialog.show();


        } catch (Exception e) {

        }
    }


    /**

     * Change Language

     */
    public void alertDialogChangeLanguage() {
        // Builds the language arrays from the cached LanguageList preference, then opens the
        // selection dialog with them.
        getDisplayLanguage(sharedpreferences.getString("LanguageList", null));
        sharedpreferences.getString("LanguageList", null);
        withSelectlanguage();

    }

    /**
     * An empty or unparseable list leaves items and itemsId unchanged.
     */
    public void getDisplayLanguage(String slan) {


        try {
            JSONArray json = new JSONArray(slan);

            if (json.length() > 0) {

                items = new String[json.length()];
                itemsId = new String[json.length()];
                JSONObject jsonchild = json.getJSONObject(0);

                for (int ii = 0; ii < json.length(); ii++) {
                    jsonchild = json.getJSONObject(ii);


                    items[ii] = jsonchild.getString("name");
                    itemsId[ii] = jsonchild.getString("id");


                }
            }


        } catch (Exception e) {
        }

    }

    /**
     * On dismiss, the choice is saved and the screen restarted only if a menu.json exists under
     * the sForLanguageChange prefix; otherwise a toast asks for a connection and nothing is saved.
     */
    public void withSelectlanguage() {
        CustomDialogLang cdn = new CustomDialogLang(this, "Select language", items, itemsId);
        cdn.setCancelable(false);
        cdn.show();
        cdn.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FileOperations obj_fileOperationsOfFr = new FileOperations();
                if (!obj_fileOperationsOfFr.checkFileExit(constantvalues.sForLanguageChange + "menu.json")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Data Found.  Kindly connect with internet...",
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else {

                    editor.putString("selectedLang", constantvalues.sLnaguageSelectId);
                    editor.putString("selectedLangText", constantvalues.sLnaguageSelectText);
                    editor.commit();

                    go_refresh();


                }

            }
        });


    }


    /**
     * Restarts this activity so onCreate rebuilds menus and fonts.
     */
    public void go_refresh() {
        Intent intin = new Intent(this, MainActivity19_5_2021.class);
        startActivity(intin);
        finish();
    }

    /**
     * Hands over to DownloadActivity and finishes this screen.
     */
    public void go_next() {
        Intent intincatholic = new Intent(this, DownloadActivity.class);
        startActivity(intincatholic);
        finish();
    }

    /**
     * Stops the slider timer, location updates and the player before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        clearMediaPlayer();
        super.onDestroy();
    }

    private void clearMediaPlayer() {
        // the player may already have been released by the seek bar
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;

    }

    /**

     * Fetch the YouTube live results

     */

    void resultReqyou(String sUnser) throws NetworkOnMainThreadException {
        // Clears YPLR_results, then keeps each "items" entry not titled "Deleted video", using the
        // high thumbnail when the thumbnails object has more than one size and a fixed placeholder
        // otherwise. A failure part way leaves the entries read so far.
        try {

            constantvalues.jsonArrayYoutubePlayListALLSongs = new JSONArray("[" + constantvalues.getJSONFromUrlYou(sUnser) + "]");
            constantvalues.jsonArrayYoutubePlayListALLSongs = constantvalues.jsonArrayYoutubePlayListALLSongs.getJSONObject(0).getJSONArray("items");

            YPLR_results.clear();
            for (int i = 0; i < constantvalues.jsonArrayYoutubePlayListALLSongs.length(); i++) {
                JSONObject jsonchild = constantvalues.jsonArrayYoutubePlayListALLSongs.getJSONObject(i);
                YPLR = new YoutubePlayListResults();
                /*
                Skip Deleted videos
                 */
                if ("Deleted video".equalsIgnoreCase(jsonchild.getJSONObject("snippet").getString("title").toString())) {
                    continue;
                }
                YPLR.setTitle(jsonchild.getJSONObject("snippet").getString("title").toString());
                if((jsonchild.getJSONObject("snippet").getJSONObject("thumbnails").length()>1)) {
                    YPLR.setUrl(jsonchild.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url").toString());
                }
                else{
                    YPLR.setUrl("http://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg");
                }
                YPLR.setsID(jsonchild.getJSONObject("id").getString("videoId"));
                YPLR.setCount("0");
                YPLR_results.add(YPLR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void surfaceCreated(SurfaceHolder arg0) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {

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

    /*
    Pause the radio on audio focus loss and resume it on gain
     */

    @Override
    public void onAudioFocusChange(int focusChange) {

        // Audio focus loss codes are negative and gain codes are positive. So every kind of loss,
        // including transient and duck, pauses playback, and a gain resumes it through
        // autplayrnew only if it was playing when focus was lost.
        if (focusChange <= 0) {
            //LOSS -> PAUSE
            if (constantvalues.iforTodaymanna != 0) {
                wasPlaying = true;
            }
            stopAudio();
        } else {

            //GAIN -> PLAY
            if (wasPlaying) {
                wasPlaying = false;
                playAudio();
            }
        }
    }


    /**
     * Resumes after focus returns; errors from autplayrnew are ignored, and its own rollback
     * leaves the play icon showing.
     */
    void playAudio() {
        try {
            autplayrnew();


        } catch (Exception e) {

        }
    }

    /**
     * Same as the pause button: play icon, both flags cleared, player paused, with any exception
     * ignored.
     */
    void stopAudio() {
        try {
            buttonStart.setImageResource(android.R.drawable.ic_media_play);
            constantvalues.iforTodaymanna = 0;
            constantvalues.iforTodayPrayer = 0;
            mediaPlayer.pause();

        } catch (Exception e) {

        }
    }

    /**
     * Yes/no prompt shown before changing an existing church. Yes restarts the country, state,
     * diocese and church chain through onClickTV; either button dismisses the dialog.
     */
    public class CustomDialogChurch extends Dialog implements View.OnClickListener {
        public Activity c;
        public Dialog d;
        public Button yes, no;
        public String sTempTitle, sOption1, sOption2;
        public TextView txt_dia;
        Fragment detail;
        FragmentManager fragmentManager;
        Bundle bundle = new Bundle();


        public CustomDialogChurch(Activity a, String sTitle, String sTempOption1, String sTempOption2) {
            super(a);
            this.c = a;
            this.sTempTitle = sTitle;
            this.sOption1 = sTempOption1;
            this.sOption2 = sTempOption2;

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

    public void CatholicNews(String sSelectedMentTilte) {

    }

    private void tabbedPopup() {
        try {


            // Resets the shared church array to the saved churchDetails at position 0 before the
            // tabbed dialog is shown with the support fragment manager.
            constantvalues.iPosition = 0;
            constantvalues.jsonArrayALLChurchs = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TabbedDialog newFragment = new TabbedDialog();
            newFragment.show(ft, "dialog");


        } catch (Exception ee) {
        }
    }
}
