/*
 * Loads a church's prayer list from a web endpoint into a ListView and lets the user act on a
 * tapped prayer. onCreateView starts asycGetAnouncement, whose background step resultReqGetMembers
 * builds the list rows (results) and a six-column string table in constantvalues.ALLAnnouncements.
 * onPostExecute binds the rows only if bPrayersLoaded was set. A tap copies that row into
 * constantvalues statics and opens CustomDialog_Admin_PrayerList. On dismiss, the choice it left
 * in constantvalues.iForPrayerEdit_Delete either deletes through asycGetDeletePrayer or swaps
 * main_frame to another fragment, so state flows through static fields in the order fetch, tap,
 * choose.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPrayerListFragment extends Fragment implements View.OnClickListener {

    ListView lv;
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();
    View view;
    SharedPreferences sharedpreferences;
    constantvalues obj = new constantvalues();
    Fragment detail;

    JSONArray jsonArray;

    /**
     * Rows for MyCustomBaseAdapterPrayerList; resultReqGetMembers swaps in a fresh list on each
     * load, so rows never pile up across reloads.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    /**
     * Set false in onPreExecute and true only after a full parse, so onPostExecute binds only a
     * complete load.
     */
    boolean bPrayersLoaded = false;

    ProgressDialog pro2 = null;
    Button btnClosePopup, btn_update;
    TextView tv_popup_title;

    Spinner spinner_categoty;
    /**
     * Row ids as strings, in the same order as results, so a list position maps straight to its
     * id.
     */
    ArrayList<String> forClickEvent = new ArrayList<String>();
    TextView atv_announcement;
    ImageView imv_addprayer;
    int iSelectTab = 0;
    ProgressDialog dialog = null;
    CustomDialog_Admin_PrayerList cdn_Prayer;
    FragmentManager fragmentManager;
    final boolean bStatus = false;
    constantvalues objconstantvalues = new constantvalues();

    /**
     * One bundle used by both navigations that pass arguments, so a key put by one is still there
     * when the other reuses it.
     */
    Bundle bundle = new Bundle();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_prayer_list,
                container, false);
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));

        // Static screen marker; this list uses 1, the request form 131.
        constantvalues.iForScreenCount = 1;
        // show then dismiss creates pro2 without leaving it on screen, so the load task can show
        // it later.
        pro2 = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        pro2.dismiss();
        dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.setMessage("Please Wait...");
        atv_announcement = (TextView) view.findViewById(R.id.tv_announcement);
        imv_addprayer = (ImageView) view.findViewById(R.id.imv_addprayer);
        atv_announcement.setText(constantvalues.forSlectedTitle);
        atv_announcement.setOnClickListener(this);
        imv_addprayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detail = new ActivityAddPrayer();
                bundle.putString("title", "Add Prayer");
                detail.setArguments(bundle);
                fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        });
        if (iSelectTab != 1)
            fn_announcement();
        else fn_events();

        return view;
    }



    void fn_announcement() {

        // lv must be bound before the task starts, since both the parse and onPostExecute use it.
        lv = (ListView) view.findViewById(R.id.list_announcement);
        new asycGetAnouncement().execute();
    }
    void alertDialogOption(){
        // Reset first so dismissing the dialog without a choice matches no case and does nothing.
        constantvalues.iForPrayerEdit_Delete=0;
        cdn_Prayer = new CustomDialog_Admin_PrayerList(getActivity());
        cdn_Prayer.show();
        cdn_Prayer.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dialog leaves its choice here: 1 deletes the tapped prayer, 2 opens the
                // update form, 3 does nothing, 4 opens the today-prayer screen with the church
                // name under the key CurchName.
                switch (constantvalues.iForPrayerEdit_Delete) {
                    case 1:
                        new asycGetDeletePrayer().execute();
                        break;
                    case 2:
                        detail = new ActivityUpdatePrayer();
                        fragmentManager = getActivity().getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        break;
                    case 3:

                        break;

                    case 4:
                        detail = new ActivityTodayPrayerFragmentAdmin();
                        bundle.putString("CurchName", sharedpreferences.getString("churchname", null));
                        detail.setArguments(bundle);
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        break;

                }
            }
        });
    }

    void fn_events() {

    }

    public class asycGetDeletePrayer extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";


        @Override
        protected void onPreExecute() {

            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // iForEventId came from column 0 of the tapped row, so the path ends in that
                // prayer's id; errors are swallowed and the screen refreshes anyway.
                resultDeleteEvent(constantvalues.websitegetDeletePrayer + "/" + constantvalues.iForEventId);

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void through) {
            dialog.dismiss();
            // A new list fragment in main_frame reloads the prayers, so a deleted one disappears.
            detail = new ActivityPrayerListFragment();
            fragmentManager = getActivity().getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

        }
    }

    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";


        @Override
        protected void onPreExecute() {
            bPrayersLoaded = false;
            pro2.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultReqGetMembers(constantvalues.websitegetget_prayelist + sharedpreferences.getString("churchid", null));
            return null;
        }

        @Override
        protected void onPostExecute(Void through) {
            pro2.dismiss();

            // The flag proves this load finished, and ALLAnnouncements must exist because the
            // click handler indexes it.
            if (bPrayersLoaded && constantvalues.ALLAnnouncements != null) {

                lv.setAdapter(new MyCustomBaseAdapterPrayerList(getActivity(), results));
                // Replaces the listener set during parsing; position indexes ALLAnnouncements,
                // whose rows follow the same JSON order as results.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Columns are 0 id, 1 title, 2 content, 3 dateon, 4 audiourl, 5
                        // coverphoto; each goes to a static the dialog and next screens read.
                        constantvalues.iForEventId = constantvalues.ALLAnnouncements[position][0];
                        constantvalues.iForEventDate =constantvalues.ALLAnnouncements[position][3];
                        constantvalues.iForEventContent =constantvalues.ALLAnnouncements[position][2];
                        constantvalues.iForEventTitle = constantvalues.ALLAnnouncements[position][1];
                        constantvalues.iForEventAudio =constantvalues.ALLAnnouncements[position][4];
                        constantvalues.iForEventImage = constantvalues.ALLAnnouncements[position][5];
                        alertDialogOption();


                    }
                });

            }

        }
    }
    void resultDeleteEvent(String tmpqr) {

        try {


            // Only the first object's password reaches constantvalues.sPassword; an empty array
            // changes nothing and any error clears it.
            JSONArray jArray = new JSONArray(objconstantvalues.getJSONFromUrl(tmpqr));
            if (jArray.length() > 0) {

                JSONObject json_data = jArray.getJSONObject(0);

                json_data.getString("password");
                constantvalues.sPassword = json_data.getString("password");
            }
        } catch (Exception e) {
            constantvalues.sPassword = "";
        }
    }


    void resultReqGetMembers(String tmpqr) throws NetworkOnMainThreadException {

        try {


           constantvalues.jsonArrayALLAnouncement = new JSONArray(obj.getJSONFromUrl(tmpqr));
           results = new ArrayList<AnnouncementResults>();

            // For an empty array, results stays empty and ALLAnnouncements keeps its old table,
            // yet the flag is set, so the list is rebound with no rows.
            if (constantvalues.jsonArrayALLAnouncement.length() > 0) {
                JSONObject json_data = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);
                // Width is the first object's key count; with fewer than six keys the write to
                // column 5 throws into the catch below.
                String[][] ALlPrayers = new String[constantvalues.jsonArrayALLAnouncement.length()][json_data.length()];
               forClickEvent.clear();
                for (int ii = 0; ii < constantvalues.jsonArrayALLAnouncement.length(); ++ii) {

                    JSONObject json_data1 = constantvalues.jsonArrayALLAnouncement.getJSONObject(ii);
                    AnnouncementResults sch1 = new AnnouncementResults();
                    sch1.setreason(json_data1.getString("title"));
                    sch1.setperson("");
                    // The first ten characters are the yyyy-MM-dd part of dateon, reordered for
                    // display.
                    sch1.setdateofannouncement(DateFormatChange(json_data1.getString("dateon").substring(0, 10)));
                    sch1.setplaceofannouncement("");
                    forClickEvent.add(json_data1.getString("id").toString());
                    results.add(sch1);
                    ALlPrayers[ii][0] = json_data1.getString("id").toString();
                    ALlPrayers[ii][1] = json_data1.getString("title").toString();
                    ALlPrayers[ii][2] = json_data1.getString("content").toString();
                    ALlPrayers[ii][3] = json_data1.getString("dateon").toString();
                    ALlPrayers[ii][4] = json_data1.getString("audiourl").toString();
                    ALlPrayers[ii][5] = json_data1.getString("coverphoto").toString();

                    lv.setEnabled(true);

                }
                // Published only after every row parsed, so a mid-loop failure leaves the old
                // table in place.
                constantvalues.ALLAnnouncements = ALlPrayers.clone();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
// Stores the tapped id as an int; a successful load then installs onPostExecute's listener in
// place of this one.
if(forClickEvent.size()>0) {
    String sDate = forClickEvent.get(position);
    constantvalues.iSelectEventid = Integer.parseInt(forClickEvent.get(position).trim());
}
                    }
                });
                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                   int pos, long id) {

                        Log.v("long clicked", "pos: " + pos);

                        // Returning true consumes the long press so no short click follows.
                        return true;
                    }
                });
            }

            bPrayersLoaded = true;
        } catch (Exception e) {
            // On failure, results keeps the rows added before the error and ALLAnnouncements keeps
            // the previous load, so onPostExecute leaves the shown list as it was.
            Log.v(null, "Error IPO" + e);
            pro2.dismiss();
            e.printStackTrace();
        }
    }

    // Converts "yyyy-MM-dd" to "dd-MM-yyyy"
    String DateFormatChange(String s) {
        String sDate = "";
        String[] items = s.split("-");
        // Needs two dashes; with fewer, items[2] throws ArrayIndexOutOfBoundsException.
        sDate = items[2] + "-" + items[1] + "-" + items[0];
        return sDate;
    }

    @Override
    public void onClick(View v) {
        // Tapping the title reloads the list.
        if (v.getId() == R.id.tv_announcement) {
            fn_announcement();
        }
    }

}
