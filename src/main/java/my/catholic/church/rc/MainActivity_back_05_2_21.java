/*
 * Drives the app's home screen. It reads a menu file into two grids and matching drawer entries,
 * and sends each tap, keyed by item id modulo 1000, to a fragment placed in main_frame or to a
 * dialog. It runs a timed image slider built from the saved church's details. It walks the user
 * through a chained country, state, diocese and church choice: each step's AsyncTask fills a
 * static JSON array in constantvalues, then a list dialog reads it. Most state is shared through
 * constantvalues statics and one reused Bundle, and iForScreenCount decides what Back reopens. The
 * church choice is saved in SharedPreferences, and the activity then relaunches itself.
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
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the listener for drawer items, for taps on the select-church bar and for location
 * updates. The location fixes go into the latitude and longitude statics in constantvalues.
 */
public class MainActivity_back_05_2_21 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, LocationListener {
    DrawerLayout drawer;
    /**
     * Reads menu.json at startup, and later writes song and favourite lists from savefile.
     */
    FileOperations obj_fileOperation = new FileOperations();
    GridView gridView, gridView2;
    /**
     * Labels for the primary grid. Position i here and the drawer item with id 1000 + i both reach
     * case i of the primary switch.
     */
    ArrayList<Item> gridArray = new ArrayList<Item>();
    /**
     * Labels for the second grid. A tap on position i reaches the same action as the secondary
     * drawer item whose id gives 9 + i modulo 1000.
     */
    ArrayList<Item> gridArray2 = new ArrayList<Item>();
    CustomGridViewAdapter customGridAdapter, customGridAdapter2;
    Fragment detail;
    FragmentManager fragmentManager;
    /**
     * This one Bundle is the arguments object for every fragment opened here. Nothing in this
     * class clears it, so a key put once (for example "filename" or "CurchName") stays in the
     * arguments of later fragments.
     */
    Bundle bundle = new Bundle();
    /**
     * Index of the slide last requested by the auto-advance timer. It is independent of manual
     * swipes.
     */
    int page_position = 0;
    /**
     * Last menu choice, as a grid position or a full drawer id. BackPressed and savefile replay it
     * through addGridViewPrimaryClickListner.
     */
    int iSelectMenu = 0;
    /**
     * Title shown with the last choice, passed as the "title" argument when the choice is
     * replayed.
     */
    String iSelectedMentTilte = "";
    Integer i = null;
    public Adapter adapter = null;
    LinearLayout llay_selectchurch;
    private ViewPager vp_slider;
    ArrayList<String> slider_image_list;
    private LinearLayout ll_dots;
    private TextView[] dots;
    CustomDialog_Sec_jebavinapam cdn;
    CustomDialog_Sec_jebavinapam_Admin cdnAdmin;
    SliderPagerAdapter sliderPagerAdapter;
    private Button btn_search;
    /**
     * The church-selection dialog. showStateList and showChurchList take its context, so it must
     * already exist when those lists open.
     */
    Dialog dialog = null;
    /**
     * Instance used only for its getJSONFromUrl method, which the four get* fetch methods call on
     * background threads.
     */
    constantvalues obj = new constantvalues();
    Button btn_submit, btn_close_popup, btn_add;
    /**
     * One progress dialog shared by all four web tasks. Each shows it only if it is hidden and
     * dismisses it only if it is showing, so overlapping tasks do not stack dialogs.
     */
    public ProgressDialog prodialog = null;
    TextView tv_diocese;
    TextView tv_church, tv_selectchurch;
    ImageView imv_close, imv_one, imv_two, imv_three, imv_four, imv_five;
    TextView tv_country, tv_state;
    TextView tv_address, tv_churchName, tv_description, tv_email, tv_masstiming, tv_mobile, tv_parish_name, tv_parish_prist, tv_phone, tv_website;

    /**
     * Parallel lists: the name at index k and the id at the same index describe one entry. The
     * list dialogs map a tapped position back into the id list this way.
     */
    ArrayList<String> counrty = new ArrayList<>();
    ArrayList<String> counrtyId = new ArrayList<>();
    ArrayList<String> State = new ArrayList<>();
    ArrayList<String> StateId = new ArrayList<>();
    ArrayList<String> Diosese = new ArrayList<>();
    ArrayList<String> DioseseId = new ArrayList<>();
    /**
     * Church ids, names and parish names share index order with arrayList, which backs the church
     * list adapter.
     */
    ArrayList<String> ChurchId = new ArrayList<>();
    ArrayList<String> Church = new ArrayList<>();
    ArrayList<String> Parish = new ArrayList<>();
    /**
     * One map per church with keys "name" and "location", bound to two text views by the
     * SimpleAdapter in showDialogChurch.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    ProgressDialog dialogProg = null;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    TextView nav_app_name;
    public PopupWindow pwindo;

    /**
     * Private "MyPrefs" store. The keys used here are selectedLang, churchAdmin, churchname,
     * churchid, domain and churchDetails.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    LocationManager locationManager;
    String mprovider;
    /**
     * Kept as a field so onDestroy can cancel it. Otherwise the timer would keep posting slide
     * changes after the activity is gone.
     */
    Timer swipeTimer;

    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A count of 0 makes BackPressed fall through to the exit dialog. Any screen opened later
        // raises it to 1 or more.
        constantvalues.iForScreenCount = 0;
        constantvalues.json_SongNames = null;

        DisplayMetrics metrics = new DisplayMetrics();
        // The raw pixel sizes are stored for use elsewhere. Two derived sizes follow.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        constantvalues.iScreenWidthOrginal = metrics.widthPixels;
        constantvalues.iScreenheightOrginal = metrics.heightPixels;

        // Worked example for a 1920-pixel-high display: 1920/10 = 192, round(192 * 3.3) = 634,
        // integer 634/3 = 211, minus 6 gives 205. The final value is about 11% of the height.
        constantvalues.iScreenheight = metrics.heightPixels / 10;
        constantvalues.iScreenheight = (int) Math.round(constantvalues.iScreenheight * 3.3);
        constantvalues.iScreenheight = constantvalues.iScreenheight / 3;
        constantvalues.iScreenheight = constantvalues.iScreenheight - 6;

        // slider image height: 5/8 of the screen width
        constantvalues.iImageHeight = (constantvalues.iScreenWidthOrginal / 8) * 5;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        // Hides the status bar for the whole activity window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// Full-screen

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header is inflated from the layout, so header index 0 holds the app-name text
        // view.
        View header = navigationView.getHeaderView(0);
        nav_app_name = (TextView) header.findViewById(R.id.nav_app_name);

        nav_app_name.setText(getString(R.string.app_name) + " (v.19.10)");

        gridView = (GridView) findViewById(R.id.gridView1);
        gridView2 = (GridView) findViewById(R.id.gridView2);

        llay_selectchurch = (LinearLayout) findViewById(R.id.llay_selectchurch);
        tv_selectchurch = (TextView) findViewById(R.id.tv_selectchurch);


        try {

            // The saved language id may be null when none was stored. The font choice at the end
            // of this try block compares it, so a null sends control to the catch after everything
            // else has run. CatholicNews and PriestPage compare it too.
            sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            editor = sharedpreferences.edit();
            constantvalues.sLnaguageSelectId = sharedpreferences.getString("selectedLang", null);

            // Created once and hidden right away. The web tasks show it with their own message
            // while they run.
            prodialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
            prodialog.dismiss();


            // The file must hold a JSON array whose first object carries "primary" and
            // "secondary". Each of those is an object with an "arr" array of entries that have a
            // "one" label.
            constantvalues.json_Menus = new JSONArray(obj_fileOperation.ReadFile("menu.json").toString());
            constantvalues.json_Menus_primary = new JSONArray("[" + new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0) + "]").getJSONObject(0) + "]");
            // getString returns the primary value's text. Wrapping it in brackets and parsing it
            // gives a one-element array, whose element 0 yields the "arr" list on the next line.
            constantvalues.json_Menus_primary = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0).getString("primary") + "]");
            constantvalues.json_Menus_primary = constantvalues.json_Menus_primary.getJSONObject(0).getJSONArray("arr");


            constantvalues.json_Menus_sec = new JSONArray("[" + new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0) + "]").getJSONObject(0) + "]");
            // Same unwrapping as the primary list, for the "secondary" value.
            constantvalues.json_Menus_sec = new JSONArray("[" + constantvalues.json_Menus.getJSONObject(0).getString("secondary") + "]");
            constantvalues.json_Menus_sec = constantvalues.json_Menus_sec.getJSONObject(0).getJSONArray("arr");

            String menuText = "";
            Menu m = navigationView.getMenu();
            // Sized to the primary count plus 14. The secondary entries use slots from 9 and the
            // admin entries use slots 15 to 19, so slot 19 fits only when the primary list has at
            // least six entries. With nine primary entries the array has 23 slots.
            MenuItem[] mi = new MenuItem[constantvalues.json_Menus_primary.length() + 5 + 9];

            // Each primary label goes both to the grid and to the drawer. Drawer entries use group
            // 8000, id 1000 + i and order i. Line breaks in labels are turned into spaces for the
            // drawer title.
            for (int i = 0; i < constantvalues.json_Menus_primary.length(); i++) {
                menuText = constantvalues.json_Menus_primary.getJSONObject(i).getString("one");

                gridArray.add(new Item(menuText));
                mi[i] = m.add(8000, i + 1000, i, menuText.replaceAll("\n", " "));

                // Icons are tied to position, not to the label. Only the first nine positions get
                // one, and any later primary entry has none.
                switch (i) {
                    case 0:
                        mi[0].setIcon(R.drawable.christianity);
                        break;
                    case 1:
                        mi[1].setIcon(R.drawable.bishop);
                        break;
                    case 2:
                        mi[2].setIcon(R.drawable.bell);
                        break;
                    case 3:
                        mi[3].setIcon(R.drawable.bible);
                        break;
                    case 4:
                        mi[4].setIcon(R.drawable.priest);
                        break;
                    case 5:
                        mi[5].setIcon(R.drawable.nun);
                        break;
                    case 6:
                        mi[6].setIcon(R.drawable.ling);
                        break;
                    case 7:
                        mi[7].setIcon(R.drawable.dove);
                        break;
                    case 8:
                        mi[8].setIcon(R.drawable.pray);
                        break;
                }

                // The drawer id is 1000 + i, and the primary dispatcher switches on id % 1000, so
                // this reaches the same case as grid position i. Returning true marks the click as
                // handled.
                mi[i].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        iSelectedMentTilte = "" + item.getTitle().toString().replaceAll("\n", " ");
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });
            }


            // Secondary drawer entries use group 8001, id 1009 + i and order 9 + i, so they come
            // after the primary ones. For example, the third entry (i = 2) gets id 1011, which
            // gives case 11 modulo 1000.
            for (int i = 0; i < constantvalues.json_Menus_sec.length(); i++) {
                menuText = constantvalues.json_Menus_sec.getJSONObject(i).getString("one");

                gridArray2.add(new Item(menuText));
                mi[i + 9] = m.add(8001, i + 1000 + 9, i + 9, menuText.replaceAll("\n", " "));


                // Icons for the first six secondary positions, stored in slots 9 to 14.
                switch (i) {
                    case 0:
                        mi[9].setIcon(R.drawable.church_new);
                        break;
                    case 1:
                        mi[10].setIcon(R.drawable.daily_share_new);
                        break;
                    case 2:
                        mi[11].setIcon(R.drawable.announcement_new);
                        break;
                    case 3:
                        mi[12].setIcon(R.drawable.event_new);
                        break;
                    case 4:
                        mi[13].setIcon(R.drawable.request_new);
                        break;
                    case 5:
                        mi[14].setIcon(R.drawable.page_new);
                        break;
                }


                // Goes to the secondary dispatcher, which pairs each case 9 + i with grid position
                // i. That dispatcher itself refuses to act until a church id is saved.
                mi[i + 9].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        iSelectedMentTilte = "" + item.getTitle().toString().replaceAll("\n", " ");
                        addGridViewSecondaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });
            }

            // Admin menu items
            for (int i = 15; i < 20; i++) {
                // Five fixed admin entries in group 0 with ids 1015 to 1019. Their titles are
                // literal strings, not read from menu.json.
                switch (i) {
                    case 15:
                        mi[i] = m.add(0, i + 1000, i, "Admin இன்றைய பகிர்வு ");
                        mi[15].setIcon(R.drawable.daily_share_new);
                        break;
                    case 16:
                        mi[i] = m.add(0, i + 1000, i, "Admin அறிவிப்புகள்");
                        mi[16].setIcon(R.drawable.announcement_new);
                        break;
                    case 17:
                        mi[i] = m.add(0, i + 1000, i, "Admin நிகழ்வுகள்");
                        mi[17].setIcon(R.drawable.event_new);
                        break;
                    case 18:
                        mi[i] = m.add(0, i + 1000, i, "Admin விண்ணப்பம் ");
                        mi[18].setIcon(R.drawable.request_new);
                        break;
                    case 19:
                        mi[i] = m.add(0, i + 1000, i, "Admin Login");
                        mi[19].setIcon(R.drawable.user_list);
                        break;
                }

                // The admin flag is read from preferences on each pass. It is set false when a
                // church is chosen, when the user logs out, and on exit.
                Boolean isChurchAdmin = sharedpreferences.getBoolean("churchAdmin", false);


                // As an admin, all five entries stay visible and the last one becomes a logout
                // entry. Case 19 detects this from the word "Logout" in the title.
                if (isChurchAdmin == true) {
                    if (i == 19) {
                        mi[i].setIcon(R.drawable.logout_new);
                        mi[i].setTitle("Admin Logout");
                    }
                } else {
                    // Without the admin flag, only the login entry (slot 19) stays visible.
                    if (i != 19) {
                        mi[i].setVisible(false);
                    }
                }

                mi[i].setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        drawer.closeDrawer(GravityCompat.START);
                        iSelectMenu = item.getItemId();
                        // Admin entries go through the primary dispatcher, where cases 15 to 19
                        // handle them. Their titles are used without removing line breaks.
                        iSelectedMentTilte = "" + item.getTitle();
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                        return true;
                    }
                });
            }


            // The grid adapter reads the same gridArray filled above, so the grid order matches
            // the drawer order.
            customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray);
            gridView.setAdapter(customGridAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Passes the plain position 0 to n-1, which the primary switch treats the same
                    // as drawer id 1000 + position.
                    iSelectMenu = position;
                    iSelectedMentTilte = gridArray.get(position).getTitle();
                    iSelectedMentTilte = iSelectedMentTilte.replaceAll("\n", " ");
                    addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);

                }

            });

            // The second grid is built the same way, from the secondary labels.
            customGridAdapter2 = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray2);
            gridView2.setAdapter(customGridAdapter2);
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    iSelectMenu = position;
                    iSelectedMentTilte = gridArray2.get(position).getTitle();
                    iSelectedMentTilte = iSelectedMentTilte.replaceAll("\n", " ");
                    // With no saved church, the code 100 is passed. 100 % 1000 = 100 matches no
                    // case, and the secondary dispatcher asks the user to select a church in
                    // either branch.
                    if (sharedpreferences.getString("churchid", null) != null) {
                        addGridViewSecondaryClickListner(iSelectMenu, iSelectedMentTilte);
                    } else {
                        addGridViewSecondaryClickListner(100, iSelectedMentTilte);
                    }
                }
            });


            // Both the bar and its label open the church selection through onClick.
            llay_selectchurch.setOnClickListener(this);
            tv_selectchurch.setOnClickListener(this);
            if (sharedpreferences.getString("churchname", null) != null) {
                gridView2.setEnabled(true);
                tv_selectchurch.setText(Html.fromHtml(sharedpreferences.getString("churchname", null)));
                constantvalues.websiteDoamain = "http://" + sharedpreferences.getString("domain", null);

            }
            // Starts location updates, or does nothing when location permission has not been
            // granted.
            getLocation();

            // Handles two broadcast actions. On "registrationComplete" it subscribes to the
            // "global" topic and re-sends the push id. On "pushNotification" it shows the message
            // extra in a centred toast. Any exception, including a null action, is swallowed.
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (intent.getAction().equals("registrationComplete")) {
                            // FCM successfully registered

                            FirebaseMessaging.getInstance().subscribeToTopic("global");
                            displayFirebaseRegId();
                        } else if (intent.getAction().equals("pushNotification")) {

                            String message = intent.getStringExtra("message");

                            Toast toast = Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception e) {
                    }
                }
            };

            // Sends the push-id update only while a network is connected.
            if (isNetworkAvailable()) {

                displayFirebaseRegId();
            }

            // init must come first, because it creates slider_image_list and ll_dots, which
            // addBottomDots and the timer's Runnable read.
            init();
            addBottomDots(0);
            // Created on the UI thread in onCreate. The Timer runs on its own thread, and posting
            // through this handler moves each setCurrentItem call back to the UI thread, which
            // ViewPager requires.
            final Handler handler = new Handler();
            // page_position counts up to the last slide before wrapping. With 4 slides the pager
            // is asked for 1, 2, 3, 0, 1 and so on.
            final Runnable update = new Runnable() {
                public void run() {
                    if (page_position >= slider_image_list.size() - 1) {
                        page_position = 0;
                    } else {
                        page_position = page_position + 1;
                    }
                    vp_slider.setCurrentItem(page_position, true);
                }
            };

            swipeTimer = new Timer();
            // First tick after 1 second, then every 3 seconds. Each tick only posts the update, so
            // the slide change happens on the UI thread.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(update);
                }
            }, 1000, 3000);


            // Language id "1" loads one bundled font. Any other non-null id loads the other.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.fontlang = Typeface.createFromAsset(getAssets(), "bamini.ttf");
            } else {
                constantvalues.fontlang = Typeface.createFromAsset(getAssets(), "trebucbd.ttf");
            }

        } catch (Exception e) {
            // A failure at any step logs the exception and skips the rest of the setup, including
            // the slider and the timer if they had not started yet.
            Log.e("eee ", "Songs " + "ddd2 er " + e);
        }

    }

    /**
     * Starts the country download. When it finishes, that task opens the selection dialog that
     * fits the state of the saved church.
     */
    void onClickTV() {
        WebServiceGetCountry runner = new WebServiceGetCountry(getApplicationContext(), "Select Country");
        runner.execute();
    }

    /* Token */
    private void displayFirebaseRegId() {
        // Reads the registration id saved under "regId" in the "ah_firebase" preferences. It is
        // null if none was stored, and string concatenation then puts "null" in the URL.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        constantvalues.regPushId = pref.getString("regId", null);

        // Once bIsPushid is true (set by handlePush), the update request is not sent again.
        if (constantvalues.bIsPushid == false) {
            String sTemp = getMacAddress();

            // Sends a GET to the global push address followed by "/" plus the device's WLAN
            // address and "/" plus the push id. The third argument is the label
            // "updateMobileNoForPushId".
            new DoGet(MainActivity_back_05_2_21.this, null, "updateMobileNoForPushId").execute(constantvalues.websitegetPushGlobal + "/" + sTemp + "/" + constantvalues.regPushId);
        }
    }

    /**
     * Marks that the push id was recorded, by setting a static flag. The response text is not
     * used.
     */
    public void handleupdateMobileNoForPushId(String sTemp) {
        try {
            constantvalues.bIsPushidLogin = true;
        } catch (Exception e) {
        }
    }

    /**
     * Sets the flag checked by displayFirebaseRegId, which stops further update requests while it
     * stays true. The response text is not used.
     */
    public void handlePush(String sTemp) {
        try {
            constantvalues.bIsPushid = true;
        } catch (Exception ex) {

        }
    }

    /**
     * Dispatches a primary or admin choice. Both grid positions and drawer ids work, because only
     * id % 1000 is compared: position 3 and id 1003 both give case 3.
     */
    void addGridViewPrimaryClickListner(int iSelectMenu, String iSelectedMentTilte) {
        System.gc();
        // A non-zero iforTodayPrayer blocks any navigation and asks the user to pause the audio
        // first. BackPressed uses the same guard.
        if (constantvalues.iforTodayPrayer != 0) {
            Toast toast = Toast.makeText(this, "Kindly pause/stop audio..", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Fragment cases set iForScreenCount to 1, so the next Back relaunches the home
            // screen. Cases 2, 7 and 18 open dialogs and leave the count unchanged.
            switch (iSelectMenu % 1000) {
                case 0:
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                    detail = new ActivityTodayMannaFragment();
                    // Only "title" is written here. Other keys already in the shared bundle go
                    // along with it.
                    bundle.putString("title", iSelectedMentTilte);

                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    // Uses the platform FragmentManager (android.app), not the support one used by
                    // tabbedPopup. The fragment replaces whatever main_frame holds.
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
                // Opens the news dialog. The source string it uses depends on the language.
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
                    // Splits the title on spaces and passes the first two words as the two dialog
                    // options. The title must have at least two words, or value[1] throws.
                    String value[] = iSelectedMentTilte.split(" ");
                    CustomDialogSebam_Maraikalvi obj = new CustomDialogSebam_Maraikalvi(this, "Select", value[0], value[1]);
                    obj.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
                    obj.show();
                    break;
                case 6:
                    constantvalues.iForScreenCount = 1;

                    detail = new ActivitySearchChurchGenral();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                // Opens a three-option dialog whose texts depend on the language.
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
                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                    detail = new ActivityPrayerListFragment();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                    break;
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
                case 17: // Events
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
                    // Offers the two admin request lists, with option labels from string
                    // resources.
                    cdnAdmin = new CustomDialog_Sec_jebavinapam_Admin(this, "Select", getString(R.string.testimonials), getString(R.string.prayer));
                    cdnAdmin.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
                    cdnAdmin.show();
                    break;
                case 19:
                    // The logout title is set in onCreate only for admins. Logging out clears the
                    // flag and relaunches, so the drawer is rebuilt with the admin entries hidden.
                    if (iSelectedMentTilte.contains("Logout")) {
                        editor.putBoolean("churchAdmin", false);
                        editor.commit();
                        Intent intent = new Intent(MainActivity_back_05_2_21.this, MainActivity_back_05_2_21.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Login needs a saved church id. Without one, the call with code 100 ends
                        // in the secondary dispatcher's select-church toast.
                        if (sharedpreferences.getString("churchid", null) != null) {
                            constantvalues.iForScreenCount = 1;

                            detail = new ActivityAdminLoginFragment();
                            bundle.putString("title", iSelectedMentTilte);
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

    /**
     * Builds the news dialog with a source string picked by the language id "1" or "2". For any
     * other id the dialog stays null, the show call throws into the empty catch, and nothing
     * appears.
     */
    void CatholicNews(String iSelectedMentTilte) {
        CustomDialogEvents obj = null;
        try {
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {

                obj = new CustomDialogEvents(this, iSelectedMentTilte, iSelectedMentTilte, getApplicationContext().getString(R.string.vanoli));
            }
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                obj = new CustomDialogEvents(this, iSelectedMentTilte, iSelectedMentTilte, getApplicationContext().getString(R.string.vanoli_eng));
            }
            // The dialog is shown without setting a background, unlike the other option dialogs
            // here.
            obj.show();
        } catch (Exception e) {
        }
    }

    /**
     * Offers three options, in Tamil for language "1" and in English for "2". As in CatholicNews,
     * any other id leaves the dialog null, and the catch stops it from being shown.
     */
    public void PriestPage() {
        try {
            CustomDialogSebam_Priest_page obj = null;
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                obj = new CustomDialogSebam_Priest_page(this, "Select", "திருசடங்கு நூல்", " திருப்பலி செபங்கள்", "மறையுரை சிந்தனைகள்");
            }
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                obj = new CustomDialogSebam_Priest_page(this, "Select", "Ritual Book", "Order of Mass", "Sermons");
            }
            obj.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));

            obj.show();
        } catch (Exception e) {
        }
    }

    /**
     * Handles church-specific actions. Grid positions (0 to 5) and drawer ids (1009 to 1014, so 9
     * to 14 modulo 1000) are paired in each case. Every action first needs a saved church id.
     */
    void addGridViewSecondaryClickListner(int iSelectMenu, String iSelectedMentTilte_P) {
        if (sharedpreferences.getString("churchid", null) != null) {
            System.gc();

            // For example, drawer id 1010 gives 10 and grid position 1 gives 1, and both open
            // today's prayer screen.
            switch (iSelectMenu % 1000) {
                case 0:
                case 9:

                    // Shows the tabbed church-details dialog through the support fragment manager.
                    tabbedPopup();
                    break;
                case 1:
                case 10:
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityTodayPrayerFragment();
                    bundle.putString("title", iSelectedMentTilte_P);
                    // Adds the saved church name under the key "CurchName". That key stays in the
                    // shared bundle for later fragments.
                    bundle.putString("CurchName", sharedpreferences.getString("churchname", null));
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                    break;
                case 2:
                case 11:
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityAnnouncementsChurch();
                    bundle.putString("title", iSelectedMentTilte_P);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 3:
                case 12:
                    constantvalues.iForScreenCount = 1;
                    iSelectedMentTilte = iSelectedMentTilte_P;
                    detail = new ActivityEventsChurch();
                    bundle.putString("title", iSelectedMentTilte_P);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                    break;
                case 4:
                case 13:
                    // Splits at the last space. "Prayer Request" gives "Prayer" and "Request". A
                    // title with no space makes lastIndexOf return -1, and substring(0, -1)
                    // throws.
                    String part1 = iSelectedMentTilte_P.substring(0, iSelectedMentTilte_P.lastIndexOf(" "));
                    String part2 = iSelectedMentTilte_P.substring(iSelectedMentTilte_P.lastIndexOf(" ") + 1, iSelectedMentTilte_P.length());
                    cdn = new CustomDialog_Sec_jebavinapam(this, "Select", part1, part2);
                    cdn.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.filtransLight));
                    cdn.show();
                    break;
                case 5:
                case 14:
                    // Shows the styled toast from CustomToasst instead of opening a screen.
                    CustomToasst("This facility is not opted by your Parish Church...");
                    break;
                // Reached by any code outside the six pairs, including the 100 passed when no
                // church is saved.
                default:

                    Toast toast = Toast.makeText(this, "Kindly Select Your Church", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
            }
        } else {
            // Without a saved church id no case runs, and this toast is all the user sees.
            Toast toast = Toast.makeText(this, "Kindly Select Your Church", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Shows a long toast with the custom toast layout, centred vertically, in place of the
     * standard toast look.
     */
    void CustomToasst(String sMessage) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the layout with the toast_layout_root view as the parent argument. The returned
        // layout becomes the toast's view.
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));


        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(sMessage);


        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);


        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        // Looks up the drawer again before delegating, so BackPressed has a drawer to test even if
        // the field was never set.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        BackPressed();
    }

    @Override
    protected void onDestroy() {
        // Both guards allow for onCreate having failed before the timer or the location manager
        // was created.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        // Stops location callbacks into an activity that is being destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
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

        // Relaunches this activity and finishes the current one, which rebuilds the home screen
        // from scratch.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(MainActivity_back_05_2_21.this, MainActivity_back_05_2_21.class);
            startActivity(intent);
            finish();
            return true;
        }
        // Gives the toolbar's back action the same rules as the hardware Back key.
        if (id == R.id.action_back) {
            BackPressed();
            return true;
        }
        // Disclaimer and terms set the count to 1, so Back from them relaunches the home screen.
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
        // Each handled id returns true. Any other id goes to the superclass.
        if (id == R.id.action_share) {
            ShareAPp();
            return true;
        }
        // Asks for confirmation before leaving. See alertDialogOption.
        if (id == R.id.action_exit) {
            alertDialogOption();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the system chooser for a plain-text share of a fixed promotional message. Any failure,
     * such as no matching app, is swallowed.
     */
    void ShareAPp() {
        try {
            Intent sendIntent;

            sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Clears the launched activity from the task when the task is reset, so returning to
            // this app does not land in the share target.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Catholic Church");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "I recently found one New, FREE and Very Useful Android App\n" +
                    "- 'My Catholic Church' -\n" +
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
                    "Get the fruits by Downloading  ‘My Catholic Church’ App from Play-Store\n" +
                    "\n" + "https://play.google.com/store/apps/details?id=" + "my.catholic.church.rc" + "\n");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Item actions are handled by the click listeners attached to each item in onCreate. This
        // method only closes the drawer.
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // ---BACK Pressed
    void BackPressed() {
        // Back first closes an open drawer. Only a second Back navigates.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Navigation is blocked while today's prayer audio is marked as active, as in the
            // primary dispatcher.
            if (constantvalues.iforTodayPrayer != 0) {
                Toast toast = Toast.makeText(this, "Kindly pause/stop audio..", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Count 1 means a top-level screen is shown, so Back relaunches the activity back
                // to the home grid.
                if (constantvalues.iForScreenCount == 1) {
                    Intent intent = new Intent(MainActivity_back_05_2_21.this, MainActivity_back_05_2_21.class);
                    startActivity(intent);
                    finish();
                } else if (constantvalues.iForScreenCount == 2) {
                    // In song mode, when bForFavSongs is false, the current song list is saved
                    // first. savefile then replays the last menu choice only if the favourites
                    // file is also written. Otherwise the menu choice is replayed directly.
                    if (constantvalues.bForFavSongs == false) {
                        savefile(constantvalues.json_SongAll, constantvalues.fileNameforFavoutite);
                    } else {
                        addGridViewPrimaryClickListner(iSelectMenu, iSelectedMentTilte);
                    }


                } else if (constantvalues.iForScreenCount == 5) {
                    // Each branch below reopens the parent list of the current screen and resets
                    // the count to 1, so a second Back goes home. Here the prayer list is rebuilt
                    // from its saved title and file name.
                    constantvalues.iForScreenCount = 1;

                    detail = new ActivityAllSebam();
                    bundle.putString("title", constantvalues.sSelectTitleSiluvai);
                    bundle.putString("filename", constantvalues.sFileName);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else if (constantvalues.iForScreenCount == 6) {
                    // Reopens the admin announcements screen, titled from sSelectTitleSiluvai.
                    constantvalues.iForScreenCount = 1;

                    detail = new ActivityAnnouncementsAdminChurch();
                    bundle.putString("title", constantvalues.sSelectTitleSiluvai);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else if (constantvalues.iForScreenCount == 7) {
                    // Reopens the prayer list with the last menu title.
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityPrayerListFragment();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else if (constantvalues.iForScreenCount == 8) {
                    // Reopens the admin events list. It sets the same announcement flag and title
                    // as case 17 of the primary dispatcher.
                    constantvalues.iForScreenCount = 1;
                    constantvalues.bAnnouncements = true;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;
                    detail = new ActivityAdminEventsFragment();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else if (constantvalues.iForScreenCount == 9) {
                    // Reopens the admin announcement list, matching case 16 of the primary
                    // dispatcher.
                    constantvalues.iForScreenCount = 1;
                    constantvalues.bAnnouncements = true;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;

                    detail = new ActivityAnnouncementsAdminList();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else if (constantvalues.iForScreenCount == 10) {
                    // Reopens the church announcements screen.
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;

                    detail = new ActivityAnnouncementsChurch();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else if (constantvalues.iForScreenCount == 12) {
                    // Reopens the church events screen.
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;

                    detail = new ActivityEventsChurch();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else if (constantvalues.iForScreenCount == 13) {
                    // Reopens the user prayer request screen with the last menu title.
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = iSelectedMentTilte;

                    detail = new ActivityUserPrayerRequestFragment();
                    bundle.putString("title", iSelectedMentTilte);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else if (constantvalues.iForScreenCount == 131) {
                    // Codes 131 and 132 use the title kept in forSlectedTitle instead of the last
                    // menu title.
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
                    // Reopens the list tied to code 82, titled from forSlectedTitle.
                    constantvalues.iForScreenCount = 1;

                    detail = new ActivityThirusadanguList();
                    bundle.putString("title", constantvalues.forSlectedTitle);
                    detail.setArguments(bundle);
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else {
                    // Count 0 (the home screen) and any value not listed above lead to the exit
                    // confirmation.
                    alertDialogOption();
                }
            }
        }
    }

    /* Slider Image */
    private void init() {
        // Builds the slider from the saved church's four image paths. Whatever happens, it leaves
        // a list the timer and the dots can index.
        vp_slider = (ViewPager) findViewById(R.id.vp_slider);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        slider_image_list = new ArrayList<>();
        // Tells the adapter whether all four saved image paths passed the length test below.
        Boolean first_image_flag = false;
        String image_path1, image_path2, image_path3, image_path4;
        try {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {


                }
            }, 5000);

            // The saved details hold one JSON object, so it is wrapped in brackets to parse it as
            // a one-element array. With nothing saved, the text "[null]" holds no object,
            // getJSONObject(0) throws, and the catch leaves the list empty.
            constantvalues.jsonArrayForImageSlideer = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");
            // All four keys cimage1 to cimage4 must be present. A missing key throws, and the
            // paths added before it stay in the list.
            image_path1 = constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage1");
            slider_image_list.add(image_path1);
            image_path2 = constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage2");
            slider_image_list.add(image_path2);
            image_path3 = constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage3");
            slider_image_list.add(image_path3);
            image_path4 = constantvalues.jsonArrayForImageSlideer.getJSONObject(0).getString("cimage4");
            slider_image_list.add(image_path4);

            // The flag is set only when all four paths are longer than 38 characters. One short
            // path leaves it false.
            if (slider_image_list.get(0).length() > 38 && slider_image_list.get(1).length() > 38 && slider_image_list.get(2).length() > 38 && slider_image_list.get(3).length() > 38) {
                first_image_flag = true;
            }
        } catch (Exception e) {
        }

        // With no saved church, the four blank entries still give the pager four pages. The timer
        // then cycles 0 to 3 and the dots line up with them.
        if (slider_image_list.size() < 4) {
            slider_image_list.add("");
            slider_image_list.add("");
            slider_image_list.add("");
            slider_image_list.add("");
        }


        // The adapter receives the same list object the timer reads, so the page count and the
        // wrap-around point agree.
        sliderPagerAdapter = new SliderPagerAdapter(this, slider_image_list, first_image_flag);
        vp_slider.setAdapter(sliderPagerAdapter);
        vp_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for manual swipes and timer moves alike, so the dots always follow the
                // visible page.
                addBottomDots(position);
            }
        });
    }

    private void addBottomDots(int currentPage) {
        // Rebuilds one dot per slide on each call rather than recolouring the existing dots.
        // removeAllViews drops the previous set first.
        dots = new TextView[slider_image_list.size()];
        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // The text is an HTML bullet entity, so each dot is a bullet character at 25sp.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);


            // All dots start black, and only the current page's dot turns white.
            dots[i].setTextColor(Color.parseColor("#000000"));
            ll_dots.addView(dots[i]);
        }

        // Guards against an empty slide list. currentPage must still be below the slide count.
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
    }

    // ---Select Church
    void showDialogMainChange(Activity activity) {
        // Used when a church is already saved. It fills the selection dialog from the saved
        // details, so the user can change only the lower levels, for example by picking a new
        // church in the same diocese.
        try {


            // The dialog is stored in the field so later list dialogs can borrow its context and
            // its text views.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_select_church);
            // The dialog cannot be cancelled by Back or by an outside tap. The close icon or
            // Submit ends it.
            dialog.setCancelable(false);

            tv_country = (TextView) dialog.findViewById(R.id.tv_country);
            tv_state = (TextView) dialog.findViewById(R.id.tv_state);
            tv_diocese = (TextView) dialog.findViewById(R.id.tv_diocese);
            tv_church = (TextView) dialog.findViewById(R.id.tv_church);

            btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            btn_add = (Button) dialog.findViewById(R.id.btn_add);

            imv_close = (ImageView) dialog.findViewById(R.id.imv_close);

            // Submit stays off until a church is picked in showDialogChurch. It indexes
            // json_Temp_church, which exists only after a church list has been fetched.
            btn_submit.setEnabled(false);
            // Index 0, because the saved details parse to a one-element array.
            constantvalues.iPosition = 0;

            // The same saved object that init reads, parsed the same way. Missing keys throw, and
            // the dialog is then never shown.
            constantvalues.jsonArrayALLChurchs = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");

            // Filling the selected ids in advance lets the state, diocese and church taps fetch
            // lists for the saved location without choosing it again from the top.
            constantvalues.iSelectedCountryId = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("country");
            constantvalues.iSelectedStateid = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("state");
            constantvalues.iSelectedDioseaceId = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("diociese");
            constantvalues.iSelectedChurchId = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("id");
            constantvalues.iSelectedChurchName = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("name");

            tv_country.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("countryname"));
            tv_state.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("statename"));
            tv_diocese.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("diocesename"));
            tv_church.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("name"));


            // All four levels start active (gold) here, unlike the first-time dialog, where lower
            // levels are turned on step by step.
            tv_country.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_state.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_diocese.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
            tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));

            tv_country.setEnabled(true);
            tv_state.setEnabled(true);
            tv_diocese.setEnabled(true);
            tv_church.setEnabled(true);

            btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));

            // Closing keeps the church already saved. Nothing is written.
            imv_close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The country list comes from the data fetched before this dialog opened, so no new
            // download is needed.
            tv_country.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showCountryList();

                }
            });

            // Fetches states for iSelectedCountryId as it stands now.
            tv_state.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WebServiceGetState runner = new WebServiceGetState("State");
                    runner.execute();
                }
            });

            // Fetches dioceses for iSelectedStateid as it stands now.
            tv_diocese.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WebServiceGetDiosese runner = new WebServiceGetDiosese("Diosese");
                    runner.execute();

                }
            });

            // Fetches churches for iSelectedDioseaceId as it stands now.
            tv_church.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WebServiceGetChurch runner = new WebServiceGetChurch("Church");
                    runner.execute();

                }
            });

            // Opens the add-church web page in a browser and closes the dialog.
            btn_add.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });

            // Saves the picked church and relaunches. iPosition, set by the church list, chooses
            // the object from the last church download.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Shows the new name at once, though the relaunch below rebuilds the
                        // screen anyway.
                        tv_selectchurch.setText(constantvalues.iSelectedChurchName);
                        // Stores the whole church object. init and tabbedPopup later wrap it in
                        // brackets to parse it, and the slider images come from it.
                        editor.putString("churchDetails", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).toString());
                        editor.putString("domain", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("domain"));
                        editor.putString("churchname", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("name"));
                        editor.putString("churchid", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id"));
                        // The second commit after dismiss also clears the admin flag, so admin
                        // rights never carry over to a newly chosen church.
                        editor.commit();

                        dialog.dismiss();
                        // Admin
                        editor.putBoolean("churchAdmin", false);
                        editor.commit();
                        // Admin
                        String sTemp = getMacAddress();

                        // Registers this device's push id for the chosen church. The URL is the
                        // global push address immediately followed by the church id, then "/" plus
                        // the WLAN address and "/" plus the push id.
                        new DoGet(MainActivity_back_05_2_21.this, null, "pushidglobal").execute(constantvalues.websitegetPushGlobal + constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id") + "/" + sTemp + "/" + constantvalues.regPushId);

                        // Relaunching rebuilds the drawer, the grids and the slider from the new
                        // preferences.
                        Intent intent = new Intent(getApplicationContext(), MainActivity_back_05_2_21.class);
                        startActivity(intent);
                        finish();

                    } catch (Exception ex) {

                    }
                }
            });

            dialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * First-time church selection. It uses the same layout and listeners as showDialogMainChange
     * but fills nothing in, so the fields show their layout text until the user picks each level.
     */
    void showDialogMain(Activity activity) {
        try {


            // Stored in the shared field, like the other variant, for the list dialogs' context.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_select_church);
            dialog.setCancelable(false);

            tv_country = (TextView) dialog.findViewById(R.id.tv_country);
            tv_state = (TextView) dialog.findViewById(R.id.tv_state);
            tv_diocese = (TextView) dialog.findViewById(R.id.tv_diocese);
            tv_church = (TextView) dialog.findViewById(R.id.tv_church);

            btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            btn_add = (Button) dialog.findViewById(R.id.btn_add);

            imv_close = (ImageView) dialog.findViewById(R.id.imv_close);

            // Submit is turned on only by a pick in the church list, after a church download.
            btn_submit.setEnabled(false);

            imv_close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tv_country.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showCountryList();

                }
            });

            tv_state.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WebServiceGetState runner = new WebServiceGetState("State");
                    runner.execute();
                }
            });

            tv_diocese.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WebServiceGetDiosese runner = new WebServiceGetDiosese("Diosese");
                    runner.execute();

                }
            });

            tv_church.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WebServiceGetChurch runner = new WebServiceGetChurch("Church");
                    runner.execute();

                }
            });

            btn_add.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });

            // Same save-and-relaunch sequence as in the change dialog. The church object comes
            // from json_Temp_church at iPosition.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The text view is updated before the preferences are written. A failure
                        // in the JSON reads below jumps to the empty catch and leaves the dialog
                        // open.
                        tv_selectchurch.setText(constantvalues.iSelectedChurchName);
                        editor.putString("churchDetails", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).toString());
                        editor.putString("domain", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("domain"));
                        editor.putString("churchname", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("name"));
                        editor.putString("churchid", constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id"));

                        editor.commit();
                        dialog.dismiss();
                        // Admin
                        editor.putBoolean("churchAdmin", false);
                        editor.commit();
                        // Admin
                        String sTemp = getMacAddress();

                        // Same push registration URL shape as in the change dialog: the global
                        // address, then the church id, the WLAN address and the push id.
                        new DoGet(MainActivity_back_05_2_21.this, null, "pushidglobal").execute(constantvalues.websitegetPushGlobal + constantvalues.json_Temp_church.getJSONObject(constantvalues.iPosition).getString("id") + "/" + sTemp + "/" + constantvalues.regPushId);

                        // Restarts with getApplicationContext; finish then removes the old
                        // instance.
                        Intent intent = new Intent(getApplicationContext(), MainActivity_back_05_2_21.class);
                        startActivity(intent);
                        finish();

                    } catch (Exception ex) {

                    }
                }
            });

            dialog.show();

        } catch (Exception e) {

        }
    }

    /**
     * Returns the wlan0 hardware address as lowercase hex pairs joined by colons. Each byte is
     * written without zero-padding.
     */
    String getMacAddress() {
        try {
            // Lists all network interfaces and uses only the one named wlan0. The others are
            // skipped.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0"))
                    continue;

                // A wlan0 with no readable address gives an empty string, not the fixed fallback.
                byte[] mac = intf.getHardwareAddress();
                if (mac == null)
                    return "";

                StringBuilder buf = new StringBuilder();
                // Masking with 0xFF turns a signed byte into 0 to 255. The bytes 0x0A and 0xFF
                // become "a:" and "ff:".
                for (byte aMac : mac) buf.append(Integer.toHexString(aMac & 0xFF) + ":");

                // Removes the trailing colon, so the example above gives "a:ff".
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {

        }
        // Returned when no wlan0 interface exists or listing the interfaces throws.
        return "02:00:00:00:00:00";
    }

    /**
     * Copies the downloaded churches into the name, id and parish lists, then opens the church
     * list dialog. An empty download shows nothing.
     */
    void showChurchList() {

        try {
            // Throws into the catch if json_Temp_church was never assigned. getChurch always
            // leaves an array, even an empty one.
            if (constantvalues.json_Temp_church.length() > 0) {

                // Clears all four lists, so stale entries from an earlier diocese cannot shift the
                // positions.
                Church.clear();
                ChurchId.clear();
                Parish.clear();
                arrayList.clear();

                // Each church must have name, id and parish. A missing key stops the loop and
                // skips the dialog.
                for (int i = 0; i < constantvalues.json_Temp_church.length(); i++) {

                    Church.add(constantvalues.json_Temp_church.getJSONObject(i).getString("name"));
                    ChurchId.add(constantvalues.json_Temp_church.getJSONObject(i).getString("id"));
                    Parish.add(constantvalues.json_Temp_church.getJSONObject(i).getString("parish"));

                    // Parish is shown as the "location" column in the list row.
                    HashMap<String, String> hm = new HashMap<String, String>();

                    hm.put("name", constantvalues.json_Temp_church.getJSONObject(i).getString("name"));
                    hm.put("location", constantvalues.json_Temp_church.getJSONObject(i).getString("parish"));
                    arrayList.add(hm);


                }

                // Uses the selection dialog's context, so the church list opens on top of it. The
                // selection dialog must therefore be open.
                showDialogChurch(dialog.getContext());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lists the churches in two columns. A pick fills the selection dialog and turns Submit on.
     */
    public void showDialogChurch(final Context c) {

        final Dialog m_ListDialog = new Dialog(c);
        // The list cannot be cancelled by Back, so a church has to be picked.
        m_ListDialog.setCancelable(false);
        m_ListDialog.setTitle("Church");
        m_ListDialog.setContentView(R.layout.uston_list_search_church);

        ListView lv = (ListView) m_ListDialog.findViewById(R.id.List);


        // The keys map column by column: "name" to tv_church and "location" to tv_location in each
        // row.
        String[] from = {"name", "location"};
        int[] to = {R.id.tv_church, R.id.tv_location};
        SimpleAdapter adapter = new SimpleAdapter(this, arrayList, R.layout.list_item_search_church, from, to);

        lv.setAdapter(adapter);


        // The tapped position is used in three places: ChurchId, Church and json_Temp_church share
        // the same order, and Submit reads the JSON object at iPosition.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // Saved statically for the Submit handler of whichever selection dialog is open.
                constantvalues.iPosition = position;

                tv_church.setText(Church.get(position));
                constantvalues.iSelectedChurchId = ChurchId.get(position);
                constantvalues.iSelectedChurchName = Church.get(position);

                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                // This is the only place that turns Submit on. Changing any higher level turns it
                // off again.
                btn_submit.setEnabled(true);
                m_ListDialog.dismiss();
            }
        });
        m_ListDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Handles only the select-church bar and its label. Other views registered here are
        // ignored.
        if (v.getId() == R.id.tv_selectchurch || v.getId() == R.id.llay_selectchurch) {
            if (isNetworkAvailable()) {
                // With a church already saved, the user confirms first through CustomDialogChurch.
                // Otherwise the country download starts at once.
                if (sharedpreferences.getString("churchname", null) != null) {
                    CustomDialogChurch obj = new CustomDialogChurch(this, "Do you want change your parish church?", "Yes", "No");
                    obj.show();
                } else {
                    onClickTV();
                }
            } else {
                // Without a network connection, a short centred toast is shown instead.
                Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /* Location */
    @Override
    public void onLocationChanged(Location location) {
        // Stores the last fix in static fields for other screens. Nothing else is done with it
        // here.
        constantvalues.latitude = location.getLatitude();
        constantvalues.longitude = location.getLongitude();

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Picks a provider with empty criteria. Passing false means a disabled provider can also be
     * returned.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            mprovider = locationManager.getBestProvider(criteria, false);
            if (mprovider != null && !mprovider.equals("")) {
                // Without either location permission, the method returns silently. No permission
                // request is made here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Any last known fix is applied at once through onLocationChanged, before the
                // first new update arrives.
                Location location = locationManager.getLastKnownLocation(mprovider);
                // Asks for updates at most every 15 seconds, or after a move of 1 metre, delivered
                // to this activity's listener methods.
                locationManager.requestLocationUpdates(mprovider, 15000, 1, this);
                if (location != null)
                    onLocationChanged(location);
            }
        } catch (Exception e) {
        }
    }
    /* Location */

    // Church
    void getChurch(String path) {

        try {
            // Runs on the task's background thread. On failure the static array is emptied, so no
            // earlier result is shown and the caller shows nothing.
            constantvalues.json_Temp_church = new JSONArray(obj.getJSONFromUrl(path));
        } catch (Exception e) {
            constantvalues.json_Temp_church = new JSONArray();
        }


    }
    // Church

    // Diosese
    void showDiseaseList() {
        // Copies the downloaded dioceses into the name and id lists, then shows the diocese list.
        try {
            // An empty download leaves the lists unchanged and shows nothing.
            if (constantvalues.json_Temp_diosese.length() > 0) {

                Diosese.clear();
                Diosese.clear();

                // The task that calls this clears DioseseId before, so names and ids line up by
                // index.
                for (int i = 0; i < constantvalues.json_Temp_diosese.length(); i++) {

                    Diosese.add(constantvalues.json_Temp_diosese.getJSONObject(i).getString("name"));
                    DioseseId.add(constantvalues.json_Temp_diosese.getJSONObject(i).getString("id"));

                }

                // Passes the activity itself as the context, while the state and church lists use
                // the selection dialog's context.
                showDialogDiosese(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows diocese names. A pick sets the diocese id and resets the church level.
     */
    public void showDialogDiosese(Activity activity) {

        final Dialog m_ListDialog = new Dialog(activity);
        m_ListDialog.setCancelable(false);
        m_ListDialog.setTitle("Diosese");
        m_ListDialog.setContentView(R.layout.uston_list_search);

        ListView lv = (ListView) m_ListDialog.findViewById(R.id.List);
        // Raw ArrayAdapter over the Diosese list, showing each name in the text view R.id.tv.
        lv.setAdapter(new ArrayAdapter(this, R.layout.list_item_search, R.id.tv, Diosese));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position k maps to DioseseId at k, because both lists were filled in the same loop.
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                tv_diocese.setText(Diosese.get(position));
                constantvalues.iSelectedDioseaceId = DioseseId.get(position);

                // Turns on the church level and clears its earlier choice, so a church from
                // another diocese cannot be submitted.
                tv_church.setEnabled(true);
                tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_church.setText("Select Church");
                constantvalues.iSelectedChurchId = "";

                // Submit goes grey and off until a church is picked again.
                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);

                m_ListDialog.dismiss();
            }
        });
        m_ListDialog.show();
    }

    /**
     * Downloads dioceses on the task's background thread. On failure the catch keeps the previous
     * array, so the earlier list may be shown again.
     */
    void getDiosese(String path) {
        try {
            // The download result must be a JSON array. Any other content throws into the empty
            // catch.
            constantvalues.json_Temp_diosese = new JSONArray(obj.getJSONFromUrl(path));
        } catch (Exception e) {
        }

    }

    // Diosese

    // State
    void showStateList() {
        // Copies downloaded states into the name and id lists, then opens their list on top of the
        // selection dialog.
        try {
            if (constantvalues.json_Temp_state.length() > 0) {

                State.clear();
                StateId.clear();

                for (int i = 0; i < constantvalues.json_Temp_state.length(); i++) {

                    State.add(constantvalues.json_Temp_state.getJSONObject(i).getString("name"));
                    StateId.add(constantvalues.json_Temp_state.getJSONObject(i).getString("id"));
                }

                // Uses the selection dialog's context, so the dialog must be open.
                showDialogState(dialog.getContext());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows state names. A pick sets the state id and resets both levels below it.
     */
    public void showDialogState(Context c) {

        final Dialog m_ListDialog = new Dialog(c);
        m_ListDialog.setCancelable(false);
        m_ListDialog.setTitle("State");
        m_ListDialog.setContentView(R.layout.uston_list_search);

        ListView lv = (ListView) m_ListDialog.findViewById(R.id.List);
        // Built on the application context. The dialog itself uses the context passed in.
        lv.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.list_item_search, R.id.tv, State));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                tv_state.setText(State.get(position));
                constantvalues.iSelectedStateid = StateId.get(position);


                // Only the diocese level is turned on. The church level stays off until a diocese
                // is chosen.
                tv_diocese.setEnabled(true);
                tv_diocese.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_diocese.setText("Select Diocese");
                constantvalues.iSelectedDioseaceId = "";

                // Clears and turns off the church level, so an id from the old state cannot be
                // sent.
                tv_church.setEnabled(false);
                tv_church.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_church.setText("Select Church");
                constantvalues.iSelectedChurchId = "";


                // Submit goes off until a new church is picked.
                btn_submit.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                btn_submit.setEnabled(false);

                m_ListDialog.dismiss();
            }
        });
        m_ListDialog.show();
    }

    /**
     * Downloads states on the task's background thread. On failure it keeps any earlier array, as
     * getDiosese does.
     */
    void getState(String path) {
        try {
            constantvalues.json_Temp_state = new JSONArray(obj.getJSONFromUrl(path));
        } catch (Exception e) {
        }

    }

    // State

    // Country
    void showCountryList() {
        // Builds the country lists from the data fetched before the selection dialog opened. An
        // empty download shows nothing.
        try {
            if (constantvalues.json_Temp.length() > 0) {

                counrty.clear();
                counrtyId.clear();

                for (int i = 0; i < constantvalues.json_Temp.length(); i++) {

                    counrty.add(constantvalues.json_Temp.getJSONObject(i).getString("name"));
                    counrtyId.add(constantvalues.json_Temp.getJSONObject(i).getString("id"));
                }

                // Passes this activity as the context for the country list dialog.
                showDialog(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills json_Temp on the background thread of WebServiceGetCountry. On failure it keeps any
     * earlier array.
     */
    void getCountry(String path) {
        try {
            constantvalues.json_Temp = new JSONArray(obj.getJSONFromUrl(path));
        } catch (Exception e) {
        }

    }

    /**
     * Shows country names. A pick sets the country id and resets every level below it.
     */
    public void showDialog(Activity activity) {

        final Dialog m_ListDialog = new Dialog(activity);
        m_ListDialog.setCancelable(false);
        m_ListDialog.setTitle("Country");
        m_ListDialog.setContentView(R.layout.uston_list_search);

        ListView lv = (ListView) m_ListDialog.findViewById(R.id.List);
        lv.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.list_item_search, R.id.tv, counrty));

        // The tap position indexes counrty and counrtyId, which were filled together.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                tv_country.setText(counrty.get(position));
                // The next state download uses this id, for example UrlGetState + "5" for the id
                // "5".
                constantvalues.iSelectedCountryId = counrtyId.get(position);

                m_ListDialog.dismiss();

                // Turns the state level on and clears it. The diocese and church levels are turned
                // off below, so the chain must be walked again from states.
                tv_state.setEnabled(true);
                tv_state.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_state.setText("Select State");
                constantvalues.iSelectedStateid = "";


                // Greys out the diocese level and clears its id until a state is picked.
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
        m_ListDialog.show();
    }
    // Country

    private void tabbedPopup() {

        // Prepares the saved church for the tabbed dialog and shows it. Any parse failure is
        // swallowed and no dialog appears.
        try {
            constantvalues.iPosition = 0;

            // Parses the saved details into the static array and resets iPosition to 0 just before
            // the dialog is shown.
            constantvalues.jsonArrayALLChurchs = new JSONArray("[" + sharedpreferences.getString("churchDetails", null) + "]");

            // Uses the support fragment manager, while the screens above use the platform one. The
            // dialog is added under the tag "dialog".
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            TabbedDialog customDialog = new TabbedDialog();
            customDialog.show(ft, "dialog");
        } catch (Exception e) {
        }

    }

    /**
     * Shows the close dialog and leaves the app only if bForCloseApplication is true when the
     * dialog is dismissed.
     */
    void alertDialogOption() {
        // Reset first, so a flag left true from an earlier dialog cannot trigger an exit.
        constantvalues.bForCloseApplication = false;
        CustomDialog_Close obj = new CustomDialog_Close(this);
        obj.show();
        // The listener is added after show(), and it runs whenever the dialog is dismissed,
        // whichever button closed it.
        obj.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // On exit the admin flag is cleared, the home screen is launched as a new task,
                // and this activity finishes.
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
     * Writes the given list to the given file, then writes the favourite songs to "fav.json". Only
     * the second write's result decides whether the last menu choice is reopened.
     */
    void savefile(JSONArray ja, String filename) {
        try {

            // The return value of this first write is not checked.
            obj_fileOperation.createFiles(ja, filename);
            // If this write does not return true, the screen stays where it is after Back.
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

    // Asks whether the user wants to change the selected parish church
    public class CustomDialogChurch extends Dialog implements View.OnClickListener {
        /**
         * Holds the caller activity, the prompt and two button labels.
         */
        public Dialog d;
        Fragment detail;
        FragmentManager fragmentManager;
        public Button no;
        public TextView txt_dia;
        public Button yes;
        Bundle bundle = new Bundle();
        public Activity c;
        public String sTempTitle;
        public String sOption1;
        public String sOption2;

        /**
         * Keeps the prompt and the two labels for onCreate, which sets them once the dialog's
         * views exist.
         */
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
            int id = v.getId();
            // Only the yes button starts the country download that leads to the selection dialog.
            // Both buttons dismiss.
            if (id != R.id.btn_no && id == R.id.btn_yes) {
                onClickTV();
            }
            dismiss();
        }
    }

    /**
     * First step of the chain. It downloads countries and then opens the change or first-time
     * selection dialog.
     */
    public class WebServiceGetCountry extends AsyncTask<String, String, JSONObject> {
        private String filename;
        private Context context;

        public WebServiceGetCountry(Context c, String filename) {
            this.filename = filename;
            this.context = c;
        }

        /**
         * Runs on the UI thread before the download, showing the shared progress dialog.
         */
        @Override
        protected void onPreExecute() {

            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }

        }

        /**
         * Runs on a background thread and only fills constantvalues.json_Temp. The null result is
         * ignored.
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            try {

                getCountry(constantvalues.UrlGetCountry);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread after the download, so it sees json_Temp as filled by
         * doInBackground.
         */
        @Override
        protected void onPostExecute(JSONObject json) {
            try {

                if (prodialog.isShowing()) {

                    prodialog.dismiss();
                }
                // Clears every level's name and id lists, so no list dialog can show entries left
                // from an earlier pass.
                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();
                Church.clear();
                ChurchId.clear();

                // An empty or failed download leaves the screen unchanged apart from the hidden
                // progress dialog.
                if (constantvalues.json_Temp.length() > 0) {

                    // A saved church name picks the dialog filled from saved details. Otherwise
                    // the empty first-time dialog opens.
                    if (sharedpreferences.getString("churchname", null) != null) {

                        showDialogMainChange(MainActivity_back_05_2_21.this);
                    } else {
                        showDialogMain(MainActivity_back_05_2_21.this);
                    }

                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Downloads the states for the selected country and shows their list.
     */
    public class WebServiceGetState extends AsyncTask<String, String, JSONObject> {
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
        protected JSONObject doInBackground(String... args) {
            try {

                // The URL is UrlGetState followed directly by the country id. An empty id after a
                // reset requests the bare address.
                getState(constantvalues.UrlGetState + constantvalues.iSelectedCountryId);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {

                if (prodialog.isShowing()) {

                    prodialog.dismiss();
                }
                // All lists are cleared before the state list is rebuilt from the download.
                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();
                Church.clear();
                ChurchId.clear();


                // States are shown only when at least one came back.
                if (constantvalues.json_Temp_state.length() > 0) {

                    showStateList();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Downloads the dioceses for the selected state and shows their list.
     */
    public class WebServiceGetDiosese extends AsyncTask<String, String, JSONObject> {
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
        protected JSONObject doInBackground(String... args) {
            try {

                // The URL is UrlGetDiaosease followed directly by the selected state id.
                getDiosese(constantvalues.UrlGetDiaosease + constantvalues.iSelectedStateid);

            } catch (Exception ex) {
                ex.printStackTrace();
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


                // The list opens only for a non-empty result. Because getDiosese keeps the old
                // array on failure, a failed download can reopen the earlier list.
                if (constantvalues.json_Temp_diosese.length() > 0) {

                    showDiseaseList();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Downloads the churches for the selected diocese and shows their list.
     */
    public class WebServiceGetChurch extends AsyncTask<String, String, JSONObject> {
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
        protected JSONObject doInBackground(String... args) {
            try {

                // The URL is UrlGetChurch followed directly by the selected diocese id.
                getChurch(constantvalues.UrlGetChurch + constantvalues.iSelectedDioseaceId);

            } catch (Exception ex) {
                ex.printStackTrace();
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


                // getChurch sets an empty array on failure, so a failed download shows no list
                // instead of an older one.
                if (constantvalues.json_Temp_church.length() > 0) {

                    showChurchList();
                }
            } catch (Exception e) {
            }

        }
    }
}
