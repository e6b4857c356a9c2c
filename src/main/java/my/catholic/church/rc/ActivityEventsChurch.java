/*
 * Fetches a church's event list from a web service on a background task, turns each JSON object
 * into an AnnouncementResults row and shows the rows in a ListView through
 * MyCustomBaseAdapterAnnouncementChurch. onCreateView starts asycGetAnouncement. Its
 * doInBackground calls resultReqGetMembers, which stores the parsed array in the static
 * constantvalues.jsonArrayALLAnouncement and appends rows to results, and onPostExecute then binds
 * the adapter. The shape of the first JSON object decides how rows are read. Only full event rows
 * get a click handler, which hands the chosen object to ActivityEventViewUser through
 * constantvalues.sSelectedEvent.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityEventsChurch extends Fragment implements View.OnClickListener{

    ListView lv;
    View view;
    SharedPreferences sharedpreferences;
    ProgressDialog prodialog = null;
    /**
     * Rows handed to the adapter; filled on the background thread and read on the main thread only
     * in onPostExecute, after doInBackground has returned.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();
    public PopupWindow pwindo;
    Button btnClosePopup;
    Spanned htmlAsSpanned;
    FragmentManager fragmentManager;
    Fragment detail;

    /**
     * Gets one empty string per parsed row, so its size follows the rows added; the click handler
     * reads it by position and acts only when it is non-empty.
     */
    ArrayList<String> forClickEvent = new ArrayList<String>();
    constantvalues objconstantvalues = new constantvalues();

    TextView tv_popup_title;

    public ActivityEventsChurch() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.activity_announcements, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));

        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

            // The dialog is built and hidden here so it exists before the task runs; onPreExecute
            // shows it again and onPostExecute dismisses it.
            prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            prodialog.dismiss();
            lv = (ListView) view.findViewById(R.id.list_announcement);
            // Each fetch fills a fresh list, so a view made again shows each row once.
            results = new ArrayList<AnnouncementResults>();
            // The fetch runs inside the task because Android does not allow network calls on the
            // main thread, which would raise NetworkOnMainThreadException.
            new asycGetAnouncement().execute();

        return view;

    }

    /**
     * Fetches the URL's text, parses it as a JSON array and picks a row format from the key count
     * of the first object: two keys give "response" rows, one key gives "content" rows, any other
     * count gives event rows with title, date and content. An empty array makes getJSONObject(0)
     * throw, and any parse, key or date error is caught and only printed, so rows added before the
     * failure stay in results.
     */
    void resultReqGetMembers(String URL) throws NetworkOnMainThreadException {
        try {
            Log.d("qqq", URL);
            constantvalues.jsonArrayALLAnouncement = new JSONArray(objconstantvalues.getJSONFromUrl(URL));
            JSONObject jsonobj = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);


            // Two-key objects are read as a status reply: each row shows only the "response" text,
            // with the other fields blank.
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




                Log.d("qqq", "iiiffff ");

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
                    // The first ten characters of "dateon" are expected to hold three
                    // dash-separated parts, and DateFormatChange reverses their order.
                    particular.setdateofannouncement(DateFormatChange(jObject.getString("dateon").substring(0, 10)));
                    particular.setplaceofannouncement(jObject.getString("content"));


                    forClickEvent.add("");
                    results.add(particular);
                    lv.setEnabled(true);




                }






            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs the fetch off the main thread and binds the list on it; onPreExecute needs the
     * prodialog that onCreateView has already built.
     */
    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If no "churchid" is stored, string concatenation appends the text "null" to the URL.
            resultReqGetMembers(constantvalues.UrlGetEventsDoamain + sharedpreferences.getString("churchid", null));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                prodialog.dismiss();
                // The adapter is set before the click check, so rows still appear when that check
                // throws on an empty or missing array and the exception is swallowed.
                lv.setAdapter(new MyCustomBaseAdapterAnnouncementChurch(getActivity(), results));


                // Only event rows, where the first object has more than two keys, are clickable;
                // status and message rows get no detail screen.
                if(constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length()>2) {


                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            try {
                                if (forClickEvent.size() > 0) {

                                    String eventskip = forClickEvent.get(position);

                                    // Position maps straight to the array index because rows were
                                    // appended in array order, one per object.
                                    JSONObject jObject = constantvalues.jsonArrayALLAnouncement.getJSONObject(position);
                                    constantvalues.sSelectedEvent = jObject.toString();
                                    detail = new ActivityEventViewUser();
                                    fragmentManager = getActivity().getFragmentManager();
                                    // The detail fragment is given no arguments, so the chosen
                                    // event reaches it only through the static field set just
                                    // above.
                                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });
                }



            } catch (Exception e) {

            }





        }
    }

    /**
     * Reorders a dash-separated string back to front, so "1111-22-33" becomes "33-22-1111". Fewer
     * than three parts throws ArrayIndexOutOfBoundsException, which the caller's catch absorbs.
     */
    String DateFormatChange(String date) {
        String DateStr = "";


        String aryDate[] = date.split("-");
        DateStr = aryDate[2] + "-" + aryDate[1] + "-" + aryDate[0];

        return DateStr;
    }
}
