/*
 * Shows the same event list as the other events fragment, adding a connectivity check and a
 * load-failure notice. When online, onCreateView inflates the list and runs asycGetAnouncement.
 * Its background step parses the service's JSON array into results, and its post step binds the
 * adapter and shows a toast if parsing failed. Rows are not clickable here. When offline it
 * inflates a retry screen whose buttons either rebuild this fragment with the same title or open
 * MainActivity. bLoadFailed is the flag that carries the parse outcome from the background thread
 * to the main thread.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityEventsChurch_bak extends Fragment implements View.OnClickListener{

    ListView lv;
    /**
     * Set only on the offline layout and stay null when the list layout is shown.
     */
    Button btn_Refersh,btn_home;
    View view;
    SharedPreferences sharedpreferences;
    ProgressDialog prodialog = null;
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();
    public PopupWindow pwindo;
    Button btnClosePopup;
    Spanned htmlAsSpanned;
    FragmentManager fragmentManager;
    Fragment detail;

    ArrayList<String> forClickEvent = new ArrayList<String>();
    constantvalues objconstantvalues = new constantvalues();

    TextView tv_popup_title;
    /**
     * Kept so the retry button can pass the same title to the fresh instance it creates.
     */
    String sTitle="";
    /**
     * Set by resultReqGetMembers when fetching or parsing throws, and read in onPostExecute to
     * warn the user.
     */
    boolean bLoadFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        try {
             // Read before the network check so the retry path still has the title when the
             // offline screen is shown.
             sTitle=getArguments().getString("title");
            if (isNetworkAvailable()) {

                view = inflater.inflate(R.layout.activity_announcements, container, false);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));

                sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                // The dialog is only created and configured here and is shown by onPreExecute; on
                // the offline path it stays null, and no task starts there.
                prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                prodialog.setMessage("Please wait...");
                prodialog.dismiss();
                lv = (ListView) view.findViewById(R.id.list_announcement);

                new asycGetAnouncement().execute();
            } else {

                view = inflater.inflate(R.layout.internetconnection, container, false);
                btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
                btn_home = (Button) view.findViewById(R.id.btn_home);

                btn_Refersh.setOnClickListener(this);
                btn_home.setOnClickListener(this);
            }
        }catch (Exception ex){}
        // If building either screen throws, the catch above hides the error and whatever view then
        // holds is returned.
        return view;

    }

    /**
     * Parses the same way as the list fragment: the key count of the first object picks status
     * rows ("response"), message rows ("content") or event rows (title, reformatted dateon,
     * content). Rows are appended to results in array order.
     */
    public void resultReqGetMembers(String URL) throws NetworkOnMainThreadException {
        try {
            Log.d("qqq",URL);
            constantvalues.jsonArrayALLAnouncement = new JSONArray(objconstantvalues.getJSONFromUrl(URL));
            JSONObject jsonobj = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);


            // Two keys mean each row shows only the "response" text.
            if (jsonobj.length() == 2) {




                String[][] fResult = new String[constantvalues.jsonArrayALLAnouncement.length()][constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length()];



                forClickEvent.clear();
                for (int iForLoop = 0; iForLoop < constantvalues.jsonArrayALLAnouncement.length(); iForLoop++) {
                    JSONObject jObject = constantvalues.jsonArrayALLAnouncement.getJSONObject(iForLoop);
                    AnnouncementResults particular = new AnnouncementResults();


                        particular.setreason("");
                        particular.setperson(jObject.getString("response"));
                        particular.setdateofannouncement("");
                        particular.setplaceofannouncement("");


                        forClickEvent.add("");
                        results.add(particular);
                        lv.setEnabled(true);




                }

            }
            else if (jsonobj.length() == 1) {




                String[][] fResult = new String[constantvalues.jsonArrayALLAnouncement.length()][constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length()];



                forClickEvent.clear();
                for (int iForLoop = 0; iForLoop < constantvalues.jsonArrayALLAnouncement.length(); iForLoop++) {
                    JSONObject jObject = constantvalues.jsonArrayALLAnouncement.getJSONObject(iForLoop);
                    AnnouncementResults particular = new AnnouncementResults();


                    particular.setreason("");
                    particular.setperson(jObject.getString("content"));
                    particular.setdateofannouncement("");
                    particular.setplaceofannouncement("");


                    forClickEvent.add("");
                    results.add(particular);
                    lv.setEnabled(true);


                }

            }

            else if (constantvalues.jsonArrayALLAnouncement.length() > 0) {



                String[][] fResult = new String[constantvalues.jsonArrayALLAnouncement.length()][constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length()];



                forClickEvent.clear();
                for (int iForLoop = 0; iForLoop < constantvalues.jsonArrayALLAnouncement.length(); iForLoop++) {
                    JSONObject jObject = constantvalues.jsonArrayALLAnouncement.getJSONObject(iForLoop);
                    AnnouncementResults particular = new AnnouncementResults();


                    particular.setreason("");
                    particular.setperson(jObject.getString("title"));
                    // The date part is the first ten characters of "dateon", which
                    // DateFormatChange reverses part by part.
                    particular.setdateofannouncement(DateFormatChange(jObject.getString("dateon").substring(0, 10)));
                    particular.setplaceofannouncement(jObject.getString("content"));


                    forClickEvent.add("");
                    results.add(particular);
                    lv.setEnabled(true);




                }






            }


        } catch (Exception ex) {
            // An empty array, a missing key or a malformed date all end here. Rows appended before
            // the error remain, so the list may be partial, which the later warning reports.
            bLoadFailed = true;
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Retry rebuilds only when a network is now present; otherwise the tap does nothing and
        // the offline screen stays.
        if(v.getId()==R.id.btn_retry) {
            if (isNetworkAvailable()) {
                constantvalues.iForScreenCount = 1;
                Bundle bundle = new Bundle();
                // A new instance with the same title replaces this one in main_frame, so its
                // onCreateView runs the network check and the fetch again.
                detail = new ActivityEventsChurch_bak();
                bundle.putString("title", sTitle);
                detail.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }
        if(v.getId()==R.id.btn_home)
        {
            // Home starts MainActivity as a new activity rather than changing fragments.
            Intent intent=new Intent(getActivity(),MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * doInBackground writes results and bLoadFailed, and onPostExecute reads them on the main
     * thread only after that step returns.
     */
    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        public void onPreExecute() {
            prodialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // A missing "churchid" appends the text "null" to the URL.
            resultReqGetMembers(constantvalues.UrlGetEventsDoamain + sharedpreferences.getString("churchid", null));

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Dismissed before binding so the dialog closes even if the adapter step throws.
            prodialog.dismiss();

            try {
                // Binds whatever rows were parsed, possibly none; no item-click listener is
                // attached here.
                lv.setAdapter(new MyCustomBaseAdapterAnnouncementChurch(getActivity(), results));
                if (bLoadFailed) {
                    Toast.makeText(getActivity(), "Could not load the full list. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e)
            {
                Log.d("qqq", "Error "+e);
            }







        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the info is null, so the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reverses a dash-separated string, so "1111-22-33" becomes "33-22-1111"; fewer than three
     * parts throws ArrayIndexOutOfBoundsException.
     */
    public String DateFormatChange(String date) {
        String DateStr = "";


        String aryDate[] = date.split("-");
        DateStr = aryDate[2] + "-" + aryDate[1] + "-" + aryDate[0];

        return DateStr;
    }
}
