/*
 * Lists the testimonial requests for the church whose id is saved in shared preferences, and lets
 * an admin publish or reject each one. onCreateView starts asycGetAnouncement, whose background
 * step runs resultReqGetMembers. That method fetches the JSON list, builds the list rows and
 * caches the raw entries in constantvalues.ALLAnnouncements and jsonArrayALLAnouncement. After
 * loading, the spinner filters the cached rows by status through resultSelectedItem. Tapping a row
 * opens a dialog, and the choice made there runs asycGetDeleteEvent with the new status. That task
 * then replaces this fragment in main_frame with a new instance, which loads the list from the
 * server again.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the announcement header, and a tap on that header reloads
 * the list.
 */
public class ActivityAdminTestimonialsRequestFragment extends Fragment implements View.OnClickListener {

    SharedPreferences sharedpreferences;
    public PopupWindow pwindo;
    TextView atv_announcement, tv_popup_title;
    Button btnClosePopup,btn_update;
    ListView lv;
    Spinner spinner_categoty;
    View view;
    constantvalues obj = new constantvalues();
    ProgressDialog prodialog = null,dialog = null;
    /**
     * Rows shown in the list. resultReqGetMembers swaps in a newly built list, while
     * resultSelectedItem clears this list and refills it in place.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<>();JSONArray jsonArray;
    /**
     * Holds each shown row's testimonial id in the same order as results, so a list position can
     * be mapped back to its JSON entry.
     */
    ArrayList<String> forClickEvent = new ArrayList<>();
    Fragment detail;
    FragmentManager fragmentManager;CustomDialog_Admin_Prayer_view  cdn_Prayer;
    int iSelectTab = 0;final boolean bStatus = false;
    constantvalues objconstantvalues = new constantvalues();Bundle bundle = new Bundle();
    String sStatue = "";
    /**
     * Set when the background load throws. asycGetAnouncement resets it before each run and shows
     * a toast afterwards if it is set.
     */
    boolean bLoadFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_testimonialrequest_list, container, false);
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));
        // Shared static state: the selected position is reset, so a later status update reads
        // entry 0 unless a row tap sets another position.
        constantvalues.iForScreenCount = 1;
        constantvalues.iSelectEventidPosition = 0;
        // The blocking progress dialog is created and dismissed at once so asycGetAnouncement can
        // show it again later; the second dialog covers status updates.
        prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        prodialog.dismiss();dialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
        dialog.setMessage("Please Wait...");
        atv_announcement = (TextView) view.findViewById(R.id.tv_announcement);
        atv_announcement.setOnClickListener(this);

        // iSelectTab stays 0 in this class, so the list load path runs.
        if (iSelectTab != 1)
            fn_announcement();
        else
            fn_events();
        return view;
    }

    void fn_announcement() {
        lv = (ListView) view.findViewById(R.id.list_announcement);
        spinner_categoty = (Spinner) view.findViewById(R.id.spinner_announcement);
        // Spinner entries come from a string-array resource, and their text is matched against
        // each entry's status when filtering.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.array_announcement, R.layout.spinner_item);
        spinner_categoty.setAdapter(adapter);
        // Loading runs off the main thread; the adapter and the spinner listener are attached only
        // when the task finishes.
        new asycGetAnouncement().execute();

    }

    void resultSelectedItem(String s) throws NetworkOnMainThreadException {
        // resultscopy points at the same list object, so this clear empties results itself before
        // it is rebuilt from the cache.
        resultscopy = results;
        resultscopy.clear();
        // With no cache yet, both loops are skipped and only the placeholder row below is shown.
        if (constantvalues.ALLAnnouncements != null)
            if (s.equalsIgnoreCase("ALL")) {
                forClickEvent.clear();
                forClickEvent.clear();
                for (int i = 0; i < constantvalues.ALLAnnouncements.length; i++) {
                    AnnouncementResults objAnnouncement = new AnnouncementResults();
                    // Cached columns are 0 id, 1 name, 2 message, 3 status and 4 raw date. A date
                    // of four characters or fewer is shown blank.
                    objAnnouncement.setreason(constantvalues.ALLAnnouncements[i][2]);
                    objAnnouncement.setperson(constantvalues.ALLAnnouncements[i][1]);
                    objAnnouncement.setStatus(constantvalues.ALLAnnouncements[i][3]);
                    objAnnouncement.setdateofannouncement(constantvalues.ALLAnnouncements[i][4].length() > 4 ? DateFormatChange(constantvalues.ALLAnnouncements[i][4]) : "");
                    objAnnouncement.setplaceofannouncement("");
                    forClickEvent.add(constantvalues.ALLAnnouncements[i][0]);
                    results.add(objAnnouncement);
                }
            } else {
                forClickEvent.clear();
                for (int i = 0; i < constantvalues.ALLAnnouncements.length; i++)
                    if (constantvalues.ALLAnnouncements[i][3].trim().equalsIgnoreCase(s.trim())) {
                        AnnouncementResults objAnnouncement = new AnnouncementResults();
                        objAnnouncement.setreason(constantvalues.ALLAnnouncements[i][2]);
                        objAnnouncement.setperson(constantvalues.ALLAnnouncements[i][1]);
                        objAnnouncement.setStatus(constantvalues.ALLAnnouncements[i][3]);
                        objAnnouncement.setdateofannouncement(constantvalues.ALLAnnouncements[i][4].length() > 4 ? DateFormatChange(constantvalues.ALLAnnouncements[i][4]) : "");
                        objAnnouncement.setplaceofannouncement("");
                        forClickEvent.add(constantvalues.ALLAnnouncements[i][0]);
                        results.add(objAnnouncement);
                    }
            }
        // An empty result gets one placeholder row but no id, so a tap on it makes
        // forClickEvent.get fail inside the click handler, which then shows its toast.
        if (results.isEmpty()) {
            forClickEvent.clear();
            results.clear();
            AnnouncementResults objEvent = new AnnouncementResults();
            objEvent.setreason("No Anouncements Available");
            objEvent.setperson("");
            objEvent.setdateofannouncement("");
            objEvent.setplaceofannouncement("");
            objEvent.setStatus("");
            results.add(objEvent);
        }
        lv.setAdapter(new MyCustomBaseAdapterAdminTestimonials(getActivity(), results));
        lv.setBackgroundColor(Color.WHITE);
    }

    void resultReqGetMembers(String s) throws NetworkOnMainThreadException {
        try {
            // Runs on the background thread. The fetched array is stored statically so that the
            // click handler and the status update can read whole entries, including mobile and
            // email, which rows do not show.
            constantvalues.jsonArrayALLAnouncement = new JSONArray(obj.getJSONFromUrl(s));

            // An empty array leaves the cache, results and listeners as they were.
            if (constantvalues.jsonArrayALLAnouncement.length() > 0) {
                JSONObject e = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);
                // The column count comes from the first object's key count, while columns 0 to 4
                // are written. If that object has fewer than five keys, the writes throw and the
                // load is marked failed.
                String[][] arrayData = new String[constantvalues.jsonArrayALLAnouncement.length()][e.length()];
                // Rows are built in a new list and swapped in only after the loop, so a parse
                // error partway through keeps the previous results.
                ArrayList<AnnouncementResults> freshResults = new ArrayList<>();
                forClickEvent.clear();
                for (int i = 0; i < constantvalues.jsonArrayALLAnouncement.length(); i++) {
                    JSONObject obj = constantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                    AnnouncementResults objEvent = new AnnouncementResults();
                    objEvent.setreason(obj.getString("message"));
                    // The shown name is everything before the last underscore, so 'abc_x_9'
                    // becomes 'abc_x'. A name without an underscore gives lastIndexOf -1,
                    // substring throws, and the load ends as failed.
                    objEvent.setperson(obj.getString("name").substring(0, obj.getString("name").lastIndexOf("_")));
                    objEvent.setStatus(obj.getString("teststatus"));
                    if (obj.getString("idate").length() > 4)
                        objEvent.setdateofannouncement(DateFormatChange(obj.getString("idate")));
                    else
                        objEvent.setdateofannouncement("");
                    objEvent.setplaceofannouncement("");
                    forClickEvent.add(obj.getString("id").toString());
                    freshResults.add(objEvent);
                    arrayData[i][0] = obj.getString("id").toString();
                    arrayData[i][1] = obj.getString("name").substring(0, obj.getString("name").lastIndexOf("_"));
                    arrayData[i][2] = obj.getString("message").toString();
                    arrayData[i][3] = obj.getString("teststatus").toString();
                    arrayData[i][4] =obj.getString("idate").toString();

                    lv.setEnabled(true);
                } constantvalues.ALLAnnouncements = arrayData.clone();
                results = freshResults;

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try{
                            int iJson = -1;
                            // The list may be filtered, so the tapped position is translated to
                            // the jsonArrayALLAnouncement index whose id equals the row's id. If
                            // nothing matches, iJson stays -1, and getJSONObject(-1) throws into
                            // the catch.
                            for (int j = 0; j < constantvalues.jsonArrayALLAnouncement.length(); j++)
                                if (constantvalues.jsonArrayALLAnouncement.getJSONObject(j).getString("id").equals(forClickEvent.get(position))) {
                                    iJson = j;
                                    break;
                                }
                            position = iJson;
                            constantvalues.iSelectEventidPosition = position;
                            // position is mapped through forClickEvent to the matching entry of
                            // jsonArrayALLAnouncement. The saved position later
                            // picks the id whose status is updated.
                            alertDialogOption("Name\t\t: " + constantvalues.jsonArrayALLAnouncement.getJSONObject(position).
                                    getString("name").substring(0, constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("name").lastIndexOf("_")) + "\n" +
                                    "Mobile\t\t: " + constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("mobile") + "\n" +
                                    "Email\t\t\t: " + constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("email") + "\n" +
                                    "Status\t\t: " + constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("teststatus") + "\n" +
                                    "Message\t \n" + constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("message"));

                        }catch (Exception e){ Toast.makeText(getActivity(), "Unable to open this entry", Toast.LENGTH_SHORT).show(); };

                    }
                });
                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
                        // Returning true consumes the long press, so it does not also fire the
                        // normal item click.
                        Log.v("long clicked", "pos: " + position);
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            bLoadFailed = true;
            android.util.Log.v(null, "Error IPO" + e);
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first ten characters, splits them on dashes and reverses the three parts, so
     * 'YYYY-MM-DD hh:mm' becomes 'DD-MM-YYYY'. Input with fewer than two dashes throws
     * ArrayIndexOutOfBoundsException.
     */
    String DateFormatChange(String sDate) {
        if (sDate.length() > 10)
            sDate = sDate.substring(0, 10);

        String arr[] =sDate.split("-");//yyyy-MM-dd
        sDate = arr[2]+"-"+arr[1]+"-"+arr[0];//dd-MM-yyyy
        return sDate;
    }
    void alertDialogOption(String sMessage) {
        // Reset so that a dismissal without a choice falls through the switch below and sends no
        // update.
        constantvalues.iForPrayerEdit_Delete = 0;
        cdn_Prayer = new CustomDialog_Admin_Prayer_view(getActivity(), sMessage);
        cdn_Prayer.show();
        cdn_Prayer.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // Choice 1 means 'published' and 2 means 'rejected'. sStatue is read later by
                // asycGetDeleteEvent when it builds the update URL.
                switch (constantvalues.iForPrayerEdit_Delete){
                    case 1:
                        sStatue = "published";
                        new asycGetDeleteEvent().execute();
                        break;

                    case 2:
                        try {
                            sStatue = "rejected";
                            new asycGetDeleteEvent().execute();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
    }
    public class asycGetDeleteEvent extends AsyncTask<Void, Void, Void> {

        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The URL is base/status/id, with the id taken from the entry the tapped row
                // mapped to. Errors are swallowed, so the screen reloads even when the update
                // fails.
                resultDeleteEvent(constantvalues.websitegetUpdateTestimoniStatus+"/"+sStatue+"/"+constantvalues.jsonArrayALLAnouncement.getJSONObject(constantvalues.iSelectEventidPosition).getString("id"));
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            dialog.dismiss();
            { detail = new ActivityAdminTestimonialsRequestFragment();
                fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }


        }
    }

    /**
     * Parses the reply as a JSON array and copies the first object's password field into
     * constantvalues.sPassword. Any error, including a missing field, sets it to an empty string,
     * and an empty array leaves it unchanged.
     */
    void resultDeleteEvent(String s) {
        try {
            JSONArray array = new JSONArray(objconstantvalues.getJSONFromUrl(s));
            if (array.length() > 0) {
                JSONObject obj = array.getJSONObject(0);
                obj.getString("password");
                constantvalues.sPassword = obj.getString("password");
            }
        } catch (Exception e) {
            constantvalues.sPassword = "";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_announcement)
            fn_announcement();
    }


    void fn_events() {

    }

    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {

        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            bLoadFailed = false;
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The saved church id is appended directly to the list URL.
            resultReqGetMembers(obj.websitegetget_AllTestimonialsRequestList + (sharedpreferences.getString("churchid", null)));
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // Returns early if dismissing fails or the fragment is detached, because the toast and
            // views below need an attached activity.
            try { prodialog.dismiss(); } catch (Exception e) { return; }
            if (getActivity() == null) return;
            if (bLoadFailed)
                Toast.makeText(getActivity(), "Unable to load testimonials", Toast.LENGTH_SHORT).show();

            // The adapter and the spinner filter are attached only once a cache exists; if the
            // first load failed, the list stays empty.
            if (constantvalues.ALLAnnouncements != null) {
                lv.setAdapter(new MyCustomBaseAdapterAdminTestimonials(getActivity(), results));
                spinner_categoty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        resultSelectedItem(spinner_categoty.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        prodialog.dismiss();
                    }
                });
            }
        }
    }
}
