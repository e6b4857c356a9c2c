/*
 * Shows an administrator the announcements of the church saved in shared preferences and routes a
 * chosen row to delete, edit or view screens. asycGetAnouncement fetches a JSON array on a
 * background thread. resultReqGetMembers turns it into list rows and, for full announcement
 * entries, into a string table in constantvalues.ALLAnnouncements; onPostExecute then binds the
 * list. A row click copies that row's fields into constantvalues statics and opens a dialog whose
 * dismiss code picks the next step. Deleting runs asycGetDeletePrayer, which on an answered
 * request replaces this fragment with a fresh instance so the list loads again.
 */
package my.catholic.church.rc;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAnnouncementsAdminList extends Fragment implements View.OnClickListener {

    View view;

    TextView atv_announcement;
    ImageView imv_addprayer;


    private static int RESULT_LOAD_IMAGE = 1;

    ListView lv;
    public PopupWindow pwindo;
    Button btnClosePopup;

    ProgressDialog prodialog = null;
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();

    ArrayList<String> forClickEvent = new ArrayList<String>();

    TextView tv_popup_title;

    Spanned htmlAsSpanned;

    constantvalues objconstantvalues = new constantvalues();

    Fragment detail;
    FragmentManager fragmentManager;

    SharedPreferences sharedpreferences;

    ProgressDialog dialog = null;

    /**
     * Request code sent with the storage permission request. The grant or refusal comes back
     * through the activity's permission callback carrying this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    CustomDialog_Admin_PrayerList cdn_Prayer;

    Bundle bundle = new Bundle();

    /**
     * Set when fetching or parsing throws. onPostExecute then shows a toast but still binds
     * whatever rows were added before the failure.
     */
    private boolean loadFailed = false;

    /**
     * Each delete sets this to true before the request and clears it once the body parses. A
     * failed request or unparsable body is therefore reported in onPostExecute.
     */
    private boolean deleteFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_announcements_list, container, false);

        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", 0);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(sharedpreferences.getString("churchname", null));

        // Showing the dialog once creates the instance, and it is hidden at once. The load task's
        // onPreExecute shows it again while fetching.
        prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        prodialog.dismiss();


        // A second, styled progress dialog that only the delete task shows and hides.
        dialog = new ProgressDialog(getActivity(),
                R.style.MyAlertDialogStyle);
        dialog.setMessage("Please Wait...");

        // Resets the shared static flag each time this list view is built.
        constantvalues.forAnnouncemntAdd = false;

        atv_announcement = (TextView) view.findViewById(R.id.tv_announcement);
        imv_addprayer = (ImageView) view.findViewById(R.id.imv_addprayer);

        // The heading text is read from the shared static forSlectedTitle.
        atv_announcement.setText(constantvalues.forSlectedTitle);

        lv = (ListView) view.findViewById(R.id.list_announcement);

        imv_addprayer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    // Clearing the shared event id before opening the add screen stops the id of a
                    // previously clicked row from carrying over.
                    constantvalues.iForEventId = "";

                    detail = new ActivityAnnouncementsAddAdmin();
                    fragmentManager = getActivity().getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.main_frame,
                                    detail).commit();

                } catch (Exception ex) {

                }

            }
        });

        // Each fetch fills a fresh list, so a view made again shows each row once.
        results = new ArrayList<AnnouncementResults>();
        new asycGetAnouncement().execute();
        return view;
    }

    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            // progress bar visible
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The URL is the base announcements address plus the saved church id. A missing id is
            // appended as the text "null".
            tmpqry = constantvalues.websitegetAnnoun
                    + sharedpreferences.getString("churchid", null);

            resultReqGetMembers(tmpqry);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // If dismissing throws, the task stops without binding. A null activity means the
            // fragment is detached, so nothing is touched.
            try { prodialog.dismiss(); } catch (Exception e) { return; }
            if (getActivity() == null) return;

            if (loadFailed) {
                Toast.makeText(getActivity(), "Unable to load announcements", Toast.LENGTH_SHORT).show();
            }

            // The adapter is set even after a failure or an empty response, so the list shows
            // whatever rows results holds, possibly none.
            MyCustomBaseAdapterAnnouncementChurch adapter = new MyCustomBaseAdapterAnnouncementChurch(getActivity(), results);

            lv.setAdapter(adapter);

            try{

                // Only full announcement entries, whose first object has more than two keys, get a
                // click listener. An empty or missing array makes this line throw, the catch skips
                // the listener, and rows stay unclickable. Rows from the one-key and two-key
                // message shapes also stay unclickable.
                int x = constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length();

                if(x > 2){
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> a, View v,
                                                int position, long id) {

                            // The guard covers a table left null by a failed parse and a position
                            // beyond the stored rows.
                            if (constantvalues.ALLAnnouncements == null
                                    || position >= constantvalues.ALLAnnouncements.length) {
                                return;
                            }
                            // Columns follow resultReqGetMembers: 0 id, 1 title, 2 content, 3
                            // endson, 4 file_attach. The delete task later builds its URL from the
                            // iForEventId set here.
                            constantvalues.iForEventId = constantvalues.ALLAnnouncements[position][0];
                            constantvalues.iForEventDate = constantvalues.ALLAnnouncements[position][3];
                            constantvalues.iForEventContent = constantvalues.ALLAnnouncements[position][2];
                            constantvalues.iForEventTitle = constantvalues.ALLAnnouncements[position][1];
                            constantvalues.iForEventImage = constantvalues.ALLAnnouncements[position][4];

                            alertDialogOption();
                        }
                    });

                }
            } catch (Exception ex){

            }

        }
    }

    /**
     * Handles three response shapes. Two keys give message rows from "response", one key gives
     * rows from "content", and anything else gives full announcement rows. An empty array returns
     * early, so nothing is added.
     */
    void resultReqGetMembers(String res) throws NetworkOnMainThreadException {

        try {

            // The parsed array replaces the shared static, which onPostExecute reads afterwards to
            // decide whether rows get a click listener.
            constantvalues.jsonArrayALLAnouncement = new JSONArray(
                    objconstantvalues.getJSONFromUrl(res));

            if (constantvalues.jsonArrayALLAnouncement.length() == 0) {
                return;
            }

            // i starts as the first entry's key count. The last branch reuses it as the loop
            // counter and resets it to zero.
            int i = constantvalues.jsonArrayALLAnouncement
                    .getJSONObject(0).length();

            // The first entry's key count alone picks the branch for every entry. For example, a
            // first entry with exactly two keys sends all entries through here, and any later
            // entry without "response" throws, ending parsing with loadFailed set.
            if(constantvalues.jsonArrayALLAnouncement
                    .getJSONObject(0).length() == 2){
                // for array length = 2

                forClickEvent.clear();

                for (int h = 0; h < constantvalues.jsonArrayALLAnouncement
                        .length(); h++) {

                    JSONObject rowObject = constantvalues.jsonArrayALLAnouncement
                            .getJSONObject(h);

                    AnnouncementResults objAnnouncementResults = new AnnouncementResults();
                    objAnnouncementResults.setreason("");
                    objAnnouncementResults.setperson(rowObject.getString("response"));
                    objAnnouncementResults.setdateofannouncement("");
                    objAnnouncementResults.setplaceofannouncement("");

                    forClickEvent.add("");
                    results.add(objAnnouncementResults);

                    lv.setEnabled(true);
                }


            }  else if (constantvalues.jsonArrayALLAnouncement
                    .getJSONObject(0).length() == 1){
                // for array length = 1

                forClickEvent.clear();

                for (int h = 0; h < constantvalues.jsonArrayALLAnouncement
                        .length(); h++) {

                    JSONObject rowObject = constantvalues.jsonArrayALLAnouncement
                            .getJSONObject(h);

                    AnnouncementResults objAnnouncementResults = new AnnouncementResults();
                    objAnnouncementResults.setreason("");
                    objAnnouncementResults.setperson(rowObject.getString("content"));
                    objAnnouncementResults.setdateofannouncement("");
                    objAnnouncementResults.setplaceofannouncement("");

                    forClickEvent.add("");
                    results.add(objAnnouncementResults);

                    lv.setEnabled(true);
                }


            } else {
                if (constantvalues.jsonArrayALLAnouncement != null) {


                    if (constantvalues.jsonArrayALLAnouncement.length() > 0) {

                        // 2D Array
                        int[] size = new int[2];
                        // row int
                        size[0] = constantvalues.jsonArrayALLAnouncement.length();
                        // column int
                        size[1] = constantvalues.jsonArrayALLAnouncement
                                .getJSONObject(0).length();

                        // Nulled before filling, so if any row fails to parse the table stays null
                        // and onPostExecute's guard refuses clicks.
                        constantvalues.ALLAnnouncements = null;
                        // The width equals the first entry's key count, but columns 0 to 4 are
                        // always written, so at least five keys are needed. With six keys, for
                        // example, the sixth column of every row stays null. With four, writing
                        // column 4 throws and loadFailed is set.
                        String[][] sAnnouncement = new String[size[0]][size[1]];

                        forClickEvent.clear();

                        for (i = 0; i < constantvalues.jsonArrayALLAnouncement
                                .length(); i++) {
                            JSONObject rowObject = constantvalues.jsonArrayALLAnouncement
                                    .getJSONObject(i);

                            AnnouncementResults objAnnouncementResults = new AnnouncementResults();
                            objAnnouncementResults.setreason("");
                            objAnnouncementResults.setperson(rowObject.getString("title"));
                            objAnnouncementResults.setdateofannouncement(rowObject.getString("endson"));
                            objAnnouncementResults.setplaceofannouncement(rowObject.getString("content"));

                            // for list view click event
                            forClickEvent.add("");

                            results.add(objAnnouncementResults);

                            sAnnouncement[i][0] = rowObject.getString("id").toString();
                            sAnnouncement[i][1] = rowObject.getString("title").toString();
                            sAnnouncement[i][2] = rowObject.getString("content").toString();
                            sAnnouncement[i][3] = rowObject.getString("endson").toString();
                            sAnnouncement[i][4] = rowObject.getString("file_attach").toString();

                            lv.setEnabled(true);
                        }

                        // Assigned only after every row parsed, so the table and results have the
                        // same row count and table positions match list positions.
                        constantvalues.ALLAnnouncements = (String[][]) sAnnouncement.clone();
                    }

                }

            }

        } catch (Exception e) {
            Log.v(null, "Error IPO" + e);
            loadFailed = true;

            e.printStackTrace();
        }

    }

    /**
     * Deletes the announcement whose id is in constantvalues.iForEventId, then reloads the list.
     */
    public class asycGetDeletePrayer extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            // Reset before each run so a failure from an earlier delete is not reported again.
            deleteFailed = false;
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // The id comes from the static set by the last row click. If the add icon cleared
                // it to "", the request ends in "/".
                tmpqry = constantvalues.websitegetDeleteAnnouncement + "/"
                        + constantvalues.iForEventId;

                resultDeleteEvent((tmpqry));

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The dialog closes before either outcome, so a failure toast appears without a
            // reload, and success swaps in a new list fragment.
            dialog.dismiss();

            if (deleteFailed) {
                Toast.makeText(getActivity(), "Unable to delete announcement", Toast.LENGTH_SHORT).show();
                return;
            }

            // Runs only when the delete request was answered.
            detail = new ActivityAnnouncementsAdminList();
            fragmentManager = getActivity().getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.main_frame,
                            detail).commit();
        }
    }

    /**
     * Sends the delete request and copies the "password" field of the first returned entry into
     * constantvalues.sPassword. deleteFailed becomes false as soon as the body parses as a JSON
     * array. A response without "password" therefore still counts as a completed delete, while
     * sPassword is set to the empty string. An empty array leaves sPassword unchanged.
     */
    void resultDeleteEvent(String res) {

        try {

            deleteFailed = true;
            JSONArray jsonObject = new JSONArray(
                    objconstantvalues.getJSONFromUrl(res));
            deleteFailed = false;

            if (jsonObject.length() > 0) {

                JSONObject rowObject = jsonObject.getJSONObject(0);

                String content = "OK";

                content = rowObject.getString("password");


                constantvalues.sPassword = rowObject.getString("password");

            }

        } catch (Exception e) {
            constantvalues.sPassword = "";

        }
    }

    /**
     * Has no body; the add icon sets its own listener in onCreateView.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the row action dialog and acts when it closes, using the code the dialog leaves in
     * constantvalues.iForPrayerEdit_Delete.
     */
    void  alertDialogOption(){
        // 1 - delete
        // 2 - edit
        // 3 - cancel
        // 4 - view

        constantvalues.iForPrayerEdit_Delete = 0;
        // The code was reset to 0 just before showing, so closing the dialog without a choice
        // reaches the default case and does nothing.
        cdn_Prayer = new CustomDialog_Admin_PrayerList(getActivity());
        cdn_Prayer.show();

        cdn_Prayer.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                switch (constantvalues.iForPrayerEdit_Delete) {

                    // Delete uses iForEventId from the row click and reloads this list only when
                    // the request is answered.
                    case 1:
                        // delete
                        new asycGetDeletePrayer().execute();
                        break;

                    // Edit and view open their fragments without arguments. The chosen row reaches
                    // them only through the iForEvent statics set by the click.
                    case 2:

                        // edit
                        detail = new ActivityAnnouncementsAdmin();
                        fragmentManager = getActivity().getFragmentManager();
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.main_frame,
                                        detail).commit();

                        break;
                    case 3:
                        // cancel

                        break;

                    case 4:
                        // view

                        try {

                            detail = new ActivityAnnouncementsAdminView();
                            fragmentManager = getActivity().getFragmentManager();
                            fragmentManager
                                    .beginTransaction()
                                    .replace(R.id.main_frame,
                                            detail).commit();

                        } catch (Exception ex) {

                        }

                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * Reverses the three dash-separated parts, so "a-b-c" becomes "c-b-a". Fewer than two dashes
     * throws ArrayIndexOutOfBoundsException, and extra parts are dropped.
     */
    String DateFormatChange(String sDatetobeFormat) {
        String sFormattedDate = "";

        String[] sSplitDate = sDatetobeFormat.split("-");

        sFormattedDate = sSplitDate[2] + "-" + sSplitDate[1] + "-"
                + sSplitDate[0];

        return sFormattedDate;
    }

    /**
     * Returns true when reading external storage is already allowed, which is always the case
     * before Android 6.0, where permissions are granted at install. Otherwise it asks and returns
     * false. It asks through the rationale dialog when the system says one should be shown, or
     * requests directly if not. The answer arrives later through the activity's permission
     * callback.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Builds a cancelable dialog titled "Permission necessary" whose message is msg followed by "
     * permission is necessary". Only the yes button requests the given permission with the shared
     * request code; cancelling leaves it unrequested.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();


    }




}
