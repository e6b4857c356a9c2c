/*
 * Loads a church's prayer requests from a web service into a list, opens a tapped request in a
 * dialog where it can be marked published or rejected, and lets the user move on to adding a
 * request only after a successful load. onCreateView builds the screen and calls fn_announcement,
 * which starts asycGetAnouncement. That task's background step runs resultReqGetMembers, which
 * fills results, forClickEvent, bStatus, ToastMsg and shared static fields in constantvalues; its
 * onPostExecute then binds the adapter and the row-click handler. Closing the dialog leaves a
 * choice in constantvalues.iForPrayerEdit_Delete, and asycGetDeleteEvent sends that status and
 * then replaces this fragment with a fresh instance so the list reloads.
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
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ActivityUserPrayerRequestFragment extends Fragment implements  View.OnClickListener {

    View view;
    TextView  tv_popup_title,atv_announcement;
    ListView lv;
    Spinner spinner_categoty;
    /**
     * Rows shown by the adapter; resultReqGetMembers assigns a new list on each load, and
     * onPostExecute hands that list to a new adapter.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();
    /**
     * Parallel to results: holds each row's server id for full prayer rows, or "" for message-only
     * rows.
     */
    ArrayList<String> forClickEvent = new ArrayList<String>();
    /**
     * Chooses between fn_events and fn_announcement in onCreateView; with its initial value of 0
     * the announcement path runs.
     */
    int iSelectTab = 0;
    ImageView imv_addevent;
    Button btn_update,btnClosePopup;
    CustomDialog_User_Prayer_view cdn_Prayer;
    /**
     * Set to true by resultReqGetMembers when the response holds two-key rows or full prayer rows,
     * and to false when it holds a one-key message; the add button checks it.
     */
    boolean bStatus = false;
    /**
     * One dialog is shared by both tasks: each shows it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    ProgressDialog prodialog = null;
    SharedPreferences sharedpreferences;
    Fragment detail;
    FragmentManager fragmentManager;
    constantvalues obj=new constantvalues();
    constantvalues objconstantvalues=new constantvalues();
    JSONArray jsonArray;
    public PopupWindow pwindo;
    Bundle bundle = new Bundle();
    /**
     * Status path segment for the update URL; the dismiss listener sets it before starting
     * asycGetDeleteEvent, which reads it in the background.
     */
    String sStatue="";
    /**
     * Text shown when adding is refused: the server's "content" message, or a fallback set when
     * loading fails.
     */
    String ToastMsg="";
    @SuppressWarnings({"unused", "static-access"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.activity_user_prayerrequest_list, container, false);
        sharedpreferences =getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));
        // Resets shared navigation state: the screen counter and the selected-row index that
        // asycGetDeleteEvent later reads.
        constantvalues.iForScreenCount = 1;
        constantvalues.iSelectEventidPosition = 0;
        prodialog=new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");
        prodialog.setCancelable(false);
        // Created hidden here; the tasks show it while they run.
        prodialog.dismiss();

        atv_announcement = (TextView) view.findViewById(R.id.tv_announcement);
        imv_addevent = (ImageView) view.findViewById(R.id.imv_addprayer);
        atv_announcement.setOnClickListener(this);

        atv_announcement.setText(constantvalues.forSlectedTitle);

        imv_addevent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Adding is allowed only after a load that set bStatus; otherwise the stored
                // server or error message is shown instead.
                if (bStatus == true) {
                constantvalues.iForScreenCount = 13;
                // Passes the church name from preferences to the next fragment through the shared
                // bundle.
                bundle.putString("CurchName", sharedpreferences.getString("churchname", null));
                detail=new ActivityPrayerRequest();
                detail.setArguments(bundle);
                fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame,  detail).commit();
                }else
                {
                    CustomToasst(ToastMsg);
                }
            }
        });

        if(iSelectTab==1)
        {
            fn_events();
        }else {
            fn_announcement();
        }
        return view;
    }

    void fn_announcement()
    {
        // Views and the spinner adapter are looked up again on every call, because tapping the
        // title also calls this method to reload.
        lv = (ListView) view.findViewById(R.id.list_announcement);
        spinner_categoty = (Spinner) view.findViewById(R.id.spinner_announcement);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.array_announcement,R.layout.spinner_item);
        spinner_categoty.setAdapter(adapter);
        new asycGetAnouncement().execute();

    }
    void fn_events()
    {
    }
    /**
     * Shows ToastMsg in a custom layout centred on screen rather than as a plain text toast.
     */
    void CustomToasst(String ToastMsg){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout_plus,
                (ViewGroup) view.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        // Html.fromHtml lets markup in server messages render instead of appearing as raw tags.
        text.setText(Html.fromHtml(ToastMsg));

        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    @SuppressWarnings("deprecation")
    void resultReqGetMembers(String url) throws NetworkOnMainThreadException {
        AnnouncementResults sch;
        try{
            // Blocking network fetch; the method is only called from doInBackground, which keeps
            // it off the UI thread.
            constantvalues.jsonArrayALLAnouncement = new JSONArray(obj.getJSONFromUrl(url));
            ToastMsg="";
            results = new ArrayList<AnnouncementResults>();
            forClickEvent.clear();
            // The key count of the first object picks the response shape. If the array is empty,
            // getJSONObject(0) throws, so the catch sets the fallback ToastMsg and bStatus keeps
            // its previous value.
            JSONObject jsonObjecti= constantvalues.jsonArrayALLAnouncement.getJSONObject(0);
            if(jsonObjecti.length()==1)
            {
                bStatus=false;
                forClickEvent.clear();
                for (int i=0; i < constantvalues.jsonArrayALLAnouncement.length(); i++) {
                    JSONObject jsonObject = constantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                        sch = new AnnouncementResults();
                        sch.setreason("");
                        sch.setperson(jsonObject.getString("content"));
                        sch.setdateofannouncement("");
                        sch.setplaceofannouncement("");
                        forClickEvent.add("");
                        results.add(sch);
                        lv.setEnabled(true);
                    ToastMsg= jsonObject.getString("content");
                    }
            }
            else if(jsonObjecti.length()==2)
            {
                forClickEvent.clear();
                for (int i=0; i < constantvalues.jsonArrayALLAnouncement.length(); i++) {
                    bStatus=true;
                    JSONObject jsonObject = constantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                    sch = new AnnouncementResults();
                    sch.setreason("");
                    sch.setperson(jsonObject.getString("response"));
                    sch.setdateofannouncement("");
                    sch.setplaceofannouncement("");
                    forClickEvent.add("");
                    results.add(sch);
                    lv.setEnabled(true);
                }
            }
           else if(constantvalues.jsonArrayALLAnouncement.length()>0)
            {
                bStatus=true;
                JSONObject jsonObjecti1= constantvalues.jsonArrayALLAnouncement.getJSONObject(0);
                // The column count comes from the first object's key count, while columns 0 to 4
                // are written below.
                String[][] ALLAnnouncements = new String [constantvalues.jsonArrayALLAnouncement.length()][jsonObjecti1.length()];
                forClickEvent.clear();
                for (int i=0; i < constantvalues.jsonArrayALLAnouncement.length(); i++) {
                    JSONObject jsonObject = constantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                    sch = new AnnouncementResults();
                    sch.setreason(jsonObject.getString("message"));
                    // A showname of 0 hides the requester's name in the list.
                    if(jsonObject.getInt("showname")==0)
                    {
                        sch.setperson("Name(hidden)");
                    }
                    else
                    {
                        sch.setperson(jsonObject.getString("name"));
                    }
                    sch.setStatus("View");
                    // An idate of four characters or fewer is shown blank; anything longer is
                    // reformatted by DateFormatChange.
                    if(jsonObject.getString("idate").length()>4)
                    {
                        sch.setdateofannouncement(DateFormatChange(jsonObject.getString("idate")));}
                    else{
                        sch.setdateofannouncement("");}
                    sch.setplaceofannouncement("");
                    forClickEvent.add(jsonObject.getString("id").toString());
                    results.add(sch);

                    ALLAnnouncements[i][0] = jsonObject.getString("id").toString();
                    ALLAnnouncements[i][1] = jsonObject.getString("name").toString();
                    ALLAnnouncements[i][2] = jsonObject.getString("message").toString();
                    ALLAnnouncements[i][3] = "View";
                    ALLAnnouncements[i][4] = jsonObject.getString("idate").toString();
                    lv.setEnabled(true);
                }
                // Publishes the table to the shared constantvalues field; onPostExecute attaches
                // the click handler only when this field is non-null.
                constantvalues.ALLAnnouncements=ALLAnnouncements.clone();

            }
        }
        catch (Exception e) {
            // A message already taken from the server is kept; the generic text is used only when
            // no server message was set before the failure.
            if (ToastMsg.length() == 0) {
                ToastMsg = "Unable to load prayer requests. Please try again.";
            }
            Log.v(null, "Error IPO" + e);
            e.printStackTrace();
        }
    }
    /**
     * Keeps the first ten characters and reverses the dash-separated parts, so "yyyy-MM-dd
     * hh:mm:ss" becomes "dd-MM-yyyy". Input without two dashes throws
     * ArrayIndexOutOfBoundsException, which reaches the caller's catch.
     */
    String DateFormatChange(String DateInput)
    {
        String[] dateMonth;
        String DateChange="";
        String Dateofannouncement;

        if(DateInput.length()>10) {
            Dateofannouncement = DateInput.substring(0, 10);
        }else
        {
            Dateofannouncement=DateInput;
        }

           dateMonth = Dateofannouncement.split("-");
        DateChange=dateMonth[2]+"-"+dateMonth[1]+"-"+dateMonth[0];

        return DateChange.toString();
    }
    void alertDialogOption(String Msg)
    {
        // Reset before showing the dialog, so closing it without a choice falls to the default
        // case and sends nothing.
        constantvalues.iForPrayerEdit_Delete = 0;
        cdn_Prayer = new CustomDialog_User_Prayer_view(getActivity(),Msg);
        cdn_Prayer.show();

        cdn_Prayer.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // The dialog stores the user's choice in this shared field: 1 sends "published"
                // and 2 sends "rejected".
                switch (constantvalues.iForPrayerEdit_Delete) {
                    case 1:
                    {
                       sStatue="published";
                        new asycGetDeleteEvent().execute();
                    }
                    break;
                    case 2: {
                        try {
                            sStatue="rejected";
                            new asycGetDeleteEvent().execute();
                        } catch (Exception e) {
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }
    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";
        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The church id from preferences is appended to the published-list URL.
            resultReqGetMembers(obj.websitegetget_AllPrayerRequestListPublished+sharedpreferences.getString("churchid", null));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            prodialog.dismiss();
            try {
                // The adapter is set even after a failed load, so the list shows whatever results
                // holds, possibly empty.
                lv.setAdapter(new MyCustomBaseAdapterUserPrayer(getActivity(), results));

                    if (constantvalues.ALLAnnouncements != null) {
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                    long arg3) {
                                try {
                                    // Stores the tapped position so asycGetDeleteEvent reads the
                                    // id of the same row from the shared array.
                                    constantvalues.iSelectEventidPosition = arg2;
                                    JSONObject jsonObject = constantvalues.jsonArrayALLAnouncement.getJSONObject(arg2);
                                    // Rows with showname 1 include the name in the dialog text;
                                    // other rows show only the message.
                                    if(jsonObject.getInt("showname")==1) {
                                        alertDialogOption("Name\t\t: " + constantvalues.jsonArrayALLAnouncement.getJSONObject(arg2).getString("name") + "<br>Message\t <br>" +
                                                constantvalues.jsonArrayALLAnouncement.getJSONObject(arg2).getString("message"));
                                    }
                                    else
                                    {
                                        alertDialogOption("<br>Message\t <br>" +
                                                constantvalues.jsonArrayALLAnouncement.getJSONObject(arg2).getString("message"));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });}
            } catch (Exception e) {}
        }
    }
    void resultDeleteEvent(String url)
    {
        try {
            // The response's first object supplies "password", which is stored in
            // constantvalues.sPassword; any failure clears that field to "".
            JSONArray jsonArray = new JSONArray(objconstantvalues.getJSONFromUrl(url));
            if (jsonArray.length()>0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                jsonObject.getString("password");
                constantvalues.sPassword=jsonObject.getString("password");
            }
    }catch (Exception e) {
            constantvalues.sPassword ="";
    }
    }
    public class asycGetDeleteEvent extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";
        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Builds the URL as base + "/" + status + "/" + the id of the selected row. Any
                // exception is swallowed, so onPostExecute still reloads the screen.
                resultDeleteEvent(objconstantvalues.websitegetUpdatePrayerStatus+"/"+sStatue+"/"+constantvalues.jsonArrayALLAnouncement.getJSONObject(constantvalues.iSelectEventidPosition).getString("id"));
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            prodialog.dismiss();
            // The fragment may be detached by the time the task finishes; without an activity
            // there is no fragment manager to use.
            if (getActivity() == null) {
                return;
            }
            // Replaces this fragment with a new instance so the list reloads with the updated
            // statuses.
            detail=new ActivityUserPrayerRequestFragment();
            fragmentManager = getActivity().getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame,  detail).commit();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Tapping the title reloads the list by starting another fetch.
            case R.id.tv_announcement:
                fn_announcement();
                break;
        }
    }
}
