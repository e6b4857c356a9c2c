/*
 * Loads a church's announcements from a web endpoint on a background task and shows them in a
 * list, with a spinner that filters rows by their content text. The background step keeps the
 * parsed data as static state in constantvalues: the raw JSON array and a four-column table of id,
 * title, content and date. It also fills two parallel lists in this fragment, one of display rows
 * and one of their ids. Tapping a row maps it back to a table index and opens an admin dialog
 * whose choice deletes, edits or views that record. Add, refresh and delete each put a new
 * fragment in main_frame, so a reload happens by recreating this screen.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAdminEventsFragment extends Fragment implements View.OnClickListener {
    SharedPreferences sharedpreferences;
    constantvalues obj = new constantvalues();
    ProgressDialog prodialog = null;

    TextView atv_announcement;
    ListView lv;
    Spinner spinner_categoty;
    /**
     * Display rows handed to the list adapter; forClickEvent holds, at the same index, the record
     * id for each row or an empty string for message rows.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<>();
    ArrayList<String> forClickEvent = new ArrayList<>();
    FragmentManager fragmentManager;
    Fragment detail;
    View view;
    public PopupWindow pwindo;
    Button btn_update, btnClosePopup;
    TextView tv_popup_title;
    ImageView imv_addevent, imv_refresh;
    ProgressDialog dialog = null;

    int iSelectTab = 0;
    final boolean bStatus = false;
    constantvalues objconstantvalues = new constantvalues();

    Bundle bundle = new Bundle();
    CustomDialog_Admin_PrayerList cdn_Prayer;
    JSONArray jsonArray;
    /**
     * Set by the background parse when fetching or parsing throws, and read in onPostExecute to
     * show the connection toast instead of wiring the filter.
     */
    boolean bLoadError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_upcoming_events, container, false);
        // The church name and id both come from the MyPrefs store, so they must be saved before
        // this screen opens; the id is used to build the fetch URL.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));
        // Resets shared navigation state: screen counter to 1 and the selected record index to the
        // first row.
        constantvalues.iForScreenCount = 1;
        constantvalues.iSelectEventidPosition = 0;

        // Creating the dialog and dismissing it at once leaves a ready instance that the loader
        // task shows in onPreExecute and hides in onPostExecute.
        prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        prodialog.dismiss();
        // A second, separately styled dialog is used by the delete task and the web client.
        dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.setMessage("Please Wait...");
        atv_announcement = (TextView) view.findViewById(R.id.tv_announcement);
        imv_addevent = (ImageView) view.findViewById(R.id.imv_addprayer);
        imv_refresh = (ImageView) view.findViewById(R.id.imv_refresh);
        atv_announcement.setOnClickListener(this);

        imv_addevent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Screen counter 8 is set before the add-event screen replaces this fragment in
                // main_frame.
                constantvalues.iForScreenCount = 8;
                detail = new ActivityAddEventAdmin();
                fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.main_frame, detail).commit();
            }
        });

        imv_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Refresh replaces this screen with a fresh instance, whose onCreateView starts a
                // new fetch.
                detail = new ActivityAdminEventsFragment();
                fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.main_frame, detail).commit();
            }
        });

        // With iSelectTab at its initial 0, the announcement path is taken.
        if (iSelectTab != 1)
            fn_announcement();
        else
            fn_events();

        return view;
    }

    void fn_announcement() {

        lv = (ListView) view.findViewById(R.id.list_announcement);
        spinner_categoty = (Spinner) view.findViewById(R.id.spinner_announcement);

        ArrayAdapter<CharSequence> adapter1;
        adapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.array_announcement,
                R.layout.spinner_item);

        spinner_categoty.setAdapter(adapter1);
        // A new list is made before each fetch so rows from an earlier load are not shown again,
        // and bLoadError is reset for the same reason.
        results = new ArrayList<>();
        bLoadError = false;
        asycGetAnouncement reg = new asycGetAnouncement();
        reg.execute();
    }

    /**
     * Runs the fetch and parse off the main thread, then binds the rows to the list on the main
     * thread.
     */
    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.show();
        }

        protected Void doInBackground(Void... param) {
            // The request URL is the all-events endpoint with the stored church id appended
            // directly, with no separator added here.
            resultReqGetMembers(constantvalues.websitegetget_AllEventsAdmin + sharedpreferences.getString("churchid", null));
            return null;
        }

        protected void onPostExecute(Void result) {
            // The screen may have been left before the list came back.
            try { prodialog.dismiss(); } catch (Exception e) { return; }
            if (getActivity() == null) return;
            try {
                // The adapter is bound before the error check so any rows parsed before a failure
                // still appear.
                MyCustomBaseAdapterAnnouncementChurch adapter = new MyCustomBaseAdapterAnnouncementChurch(getActivity(), results);
                lv.setAdapter(adapter);
                if (bLoadError) {
                    NetworkErrorScreen();
                    return;
                }
                // Only a full-record response has more than two fields in its first object, so the
                // category filter is wired only then and message responses leave the spinner
                // without a listener. An empty array makes getJSONObject(0) throw, which lands in
                // the catch and shows the connection toast.
                if (constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length() > 2) {
                    spinner_categoty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            // The selected spinner text is the filter key, compared against each
                            // record's content column.
                            String str_size = spinner_categoty.getSelectedItem().toString();
                            resultSelectedItem(str_size);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                            prodialog.dismiss();
                        }
                    });
                }


            } catch (Exception e) {
                NetworkErrorScreen();
            }
        }
    }

    /**
     * Rebuilds the visible rows from the static table rather than from the network: "ALL" copies
     * every record, and any other value keeps rows whose content equals it, ignoring case and
     * surrounding spaces. forClickEvent is rebuilt in step so row positions still map to record
     * ids.
     */
    void resultSelectedItem(String ss) throws NetworkOnMainThreadException {

        resultscopy = results;
        results.clear();
        // When no full-record response has been loaded the table can be null, and the list falls
        // through to the placeholder row.
        if (constantvalues.ALLAnnouncements != null) {
            if (ss.equalsIgnoreCase("ALL")) {
                forClickEvent.clear();
                forClickEvent.clear();
                for (int i = 0; i < constantvalues.ALLAnnouncements.length; i++) {
                    AnnouncementResults sched = new AnnouncementResults();
                    sched.setreason(constantvalues.ALLAnnouncements[i][2]);
                    sched.setperson(constantvalues.ALLAnnouncements[i][1]);
                    // Column 3 holds the raw date text, reordered by DateFormatChange for display,
                    // so a yyyy-MM-dd value shows as dd-MM-yyyy.
                    sched.setdateofannouncement(DateFormatChange(constantvalues.ALLAnnouncements[i][3]));
                    sched.setplaceofannouncement("");
                    forClickEvent.add(constantvalues.ALLAnnouncements[i][0]);
                    results.add(sched);
                }
            } else {
                forClickEvent.clear();
                for (int i = 0; i < constantvalues.ALLAnnouncements.length; i++) {
                    if (constantvalues.ALLAnnouncements[i][2].trim().equalsIgnoreCase(ss.trim())) {
                        AnnouncementResults sched = new AnnouncementResults();
                        sched.setreason(constantvalues.ALLAnnouncements[i][2]);
                        sched.setperson(constantvalues.ALLAnnouncements[i][1]);
                        sched.setdateofannouncement(DateFormatChange(constantvalues.ALLAnnouncements[i][3]));
                        sched.setplaceofannouncement("");
                        forClickEvent.add(constantvalues.ALLAnnouncements[i][0]);
                        results.add(sched);
                    }
                }
            }
        }
        // With no matches a single placeholder row is shown and no id is added, so a tap on it
        // keeps the raw list position in the click handler.
        if (results.isEmpty()) {
            forClickEvent.clear();
            results.clear();
            AnnouncementResults sched = new AnnouncementResults();
            sched.setreason("No Anouncements Available");
            sched.setperson("");
            sched.setdateofannouncement("");
            sched.setplaceofannouncement("");
            results.add(sched);
        }
        lv.setBackgroundColor(Color.WHITE);
        lv.setAdapter(new MyCustomBaseAdapterAnnouncementChurch(getActivity(), results));

    }

    /**
     * Fetches the URL, stores the parsed array in constantvalues.jsonArrayALLAnouncement and
     * appends rows to results. The shape of the first object picks the branch: two fields means a
     * status message read from "response", one field means a message read from "content", and any
     * other count means full records with id, title, content and dateon. Runs on the background
     * thread, and any exception sets bLoadError.
     */
    void resultReqGetMembers(String browseURL) throws NetworkOnMainThreadException {

        try {
            constantvalues.jsonArrayALLAnouncement = new JSONArray(obj.getJSONFromUrl(browseURL));

            // The kind of response is told apart by the number of fields in its first object
            if (constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length() == 2) {
                JSONObject jsonobject = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);
                String[][] ALLAnnouncements = new String[constantvalues.jsonArrayALLAnouncement.length()][jsonobject.length()];
                forClickEvent.clear();

                for (int i = 0; i < constantvalues.jsonArrayALLAnouncement.length(); i++) {
                    jsonobject = constantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                    AnnouncementResults sched = new AnnouncementResults();
                    sched.setreason("");
                    sched.setperson(jsonobject.getString("response"));
                    sched.setdateofannouncement("");
                    sched.setplaceofannouncement("");
                    // Message rows carry an empty id, so they never match a record in the click
                    // lookup.
                    forClickEvent.add("");
                    results.add(sched);
                    lv.setEnabled(true);
                }
            } else if (constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length() == 1) {
                JSONObject jsonobject = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);
                String[][] ALLAnnouncements = new String[constantvalues.jsonArrayALLAnouncement.length()][jsonobject.length()];
                forClickEvent.clear();

                for (int i = 0; i < constantvalues.jsonArrayALLAnouncement.length(); i++) {
                    jsonobject = constantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                    AnnouncementResults sched = new AnnouncementResults();
                    sched.setreason("");
                    sched.setperson(jsonobject.getString("content"));
                    sched.setdateofannouncement("");
                    sched.setplaceofannouncement("");
                    forClickEvent.add("");
                    results.add(sched);
                    lv.setEnabled(true);
                }
            } else if (constantvalues.jsonArrayALLAnouncement.length() > 0) {
                JSONObject jsonobject = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);
                String[][] ALLAnnouncements = new String[constantvalues.jsonArrayALLAnouncement.length()][jsonobject.length()];
                forClickEvent.clear();

                for (int i = 0; i < constantvalues.jsonArrayALLAnouncement.length(); i++) {
                    jsonobject = constantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                    AnnouncementResults sched = new AnnouncementResults();
                    sched.setreason(jsonobject.getString("content"));
                    sched.setperson(jsonobject.getString("title"));
                    // Dates of four characters or fewer are shown blank instead of being
                    // reformatted.
                    if (jsonobject.getString("dateon").length() > 4)
                        sched.setdateofannouncement(DateFormatChange(jsonobject.getString("dateon")));
                    else
                        sched.setdateofannouncement("");
                    sched.setplaceofannouncement("");
                    forClickEvent.add(jsonobject.getString("id").toString());
                    results.add(sched);
                    // The table is filled in the same order as the JSON array, so a table row
                    // index is also a valid index into jsonArrayALLAnouncement for the edit, view
                    // and delete steps.
                    ALLAnnouncements[i][0] = jsonobject.getString("id").toString();
                    ALLAnnouncements[i][1] = jsonobject.getString("title").toString();
                    ALLAnnouncements[i][2] = jsonobject.getString("content").toString();
                    ALLAnnouncements[i][3] = jsonobject.getString("dateon").toString();
                    lv.setEnabled(true);
                }
                // Stored in shared static state so the spinner filter and the click lookup can
                // read it after this method returns.
                constantvalues.ALLAnnouncements = ALLAnnouncements.clone();

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Starts with the list position, then replaces it with the table index
                        // whose id matches this row's id. After filtering, the two can differ: the
                        // second visible row may be table row 5.
                        constantvalues.iSelectEventidPosition = position;
                        if (position < forClickEvent.size())
                            for (int i = 0; i < constantvalues.ALLAnnouncements.length; i++)
                                if (constantvalues.ALLAnnouncements[i][0].equals(forClickEvent.get(position)))
                                    constantvalues.iSelectEventidPosition = i;
                        alertDialogOption();
                    }
                });
                // Long presses are consumed and only logged, so they do not also fire the normal
                // click.
                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View itemView,
                                                   int pos, long id) {
                        Log.v("long clicked", "pos: " + pos);
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            Log.v(null, "Error IPO" + e);
            e.printStackTrace();
            bLoadError = true;
        }
    }

    /**
     * Splits on dashes and returns the first three parts in reverse order, so "a-b-c" becomes
     * "c-b-a". Fewer than three parts gives an empty string, and any parts past the third are
     * dropped.
     */
    String DateFormatChange(String s) {

        String[] spRecValue = s.split("-");
        if (spRecValue.length < 3)
            return "";
        String sCompositeValue = spRecValue[2] + "-" + spRecValue[1] + "-" + spRecValue[0];
        return sCompositeValue;

    }

    void fn_events() {

    }

    void NetworkErrorScreen() {

        // Shown for both fetch failures and parse failures, so the message does not tell them
        // apart.
        Toast toast = Toast.makeText(getActivity(), "Check Internet Connection..", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Shows the admin action dialog and acts on its choice when it closes. The choice code is
     * reset to 0 before showing, so a dialog closed without a choice does nothing; 1 deletes, 2
     * opens the edit screen, 4 opens the view screen, and 3 is ignored.
     */
    void alertDialogOption() {

        constantvalues.iForPrayerEdit_Delete = 0;
        cdn_Prayer = new CustomDialog_Admin_PrayerList(getActivity());
        cdn_Prayer.show();

        cdn_Prayer.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                switch (constantvalues.iForPrayerEdit_Delete) {
                    case 1:
                        new asycGetDeleteEvent().execute();
                        break;
                    case 2:
                        try {
                            // The selected record goes to the edit screen as the JSON text of its
                            // object in the shared array, indexed by the position found in the
                            // click handler.
                            constantvalues.sSelectedEvent = constantvalues.jsonArrayALLAnouncement.getJSONObject
                                    (constantvalues.iSelectEventidPosition).toString();

                            detail = new ActivityEditEventAdmin();
                            fragmentManager = getActivity().getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_frame, detail).commit();
                        } catch (Exception es) {
                        }
                        break;
                    case 3:
                        break;
                    case 4:
                        try {
                            constantvalues.sSelectedEvent = constantvalues.jsonArrayALLAnouncement.getJSONObject
                                    (constantvalues.iSelectEventidPosition).toString();

                            detail = new ActivityEventViewAdmin();
                            fragmentManager = getActivity().getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.main_frame, detail).commit();
                        } catch (Exception es) {
                        }
                        break;
                }

            }

        });


    }


    /**
     * Sends the delete request for the selected record, then reloads this screen whether or not it
     * worked.
     */
    public class asycGetDeleteEvent extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";
        boolean bFailed = false;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        protected Void doInBackground(Void... param) {
            try {
                // The URL ends with the id of the selected record; bFailed is set only if that id
                // cannot be read, since resultDeleteEvent handles its own errors.
                resultDeleteEvent(constantvalues.websitegetDeleteEvent + "/" + constantvalues.jsonArrayALLAnouncement.getJSONObject(constantvalues.iSelectEventidPosition).getString("id"));
            } catch (Exception es) {
                bFailed = true;
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // After the failure toast, if any, the screen is replaced with a new instance so the
            // list is fetched again and reflects the delete.
            dialog.dismiss();
            if (bFailed)
                Toast.makeText(getActivity(), "Unable to delete the event", Toast.LENGTH_LONG).show();
            detail = new ActivityAdminEventsFragment();
            fragmentManager = getActivity().getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.main_frame, detail).commit();
        }
    }

    /**
     * Parses the reply as a JSON array and copies the password field of its first object into
     * shared state; an empty array leaves that value as it was, and any exception sets it to an
     * empty string.
     */
    void resultDeleteEvent(String browseURL) {

        try {
            JSONArray json = new JSONArray(objconstantvalues.getJSONFromUrl(browseURL));
            if (json.length() > 0) {
                JSONObject list = json.getJSONObject(0);
                list.getString("password");
                constantvalues.sPassword = list.getString("password");
            }


        } catch (Exception e) {
            constantvalues.sPassword = "";

        }
        return;


    }

    /**
     * Keeps link navigation inside the same WebView and shows the shared dialog from page start
     * until page finish.
     */
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true stops the system from handing the link to
            // another app.
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog.dismiss();

        }

    }

    @Override
    public void onClick(View v) {
        // Tapping the announcement header runs a fresh fetch without recreating the fragment.
        switch (v.getId()) {
            case R.id.tv_announcement:
                fn_announcement();
                break;
        }
    }
}
