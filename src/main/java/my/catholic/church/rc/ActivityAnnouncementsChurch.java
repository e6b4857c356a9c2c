/*
 * Lists a church's announcements and opens one when it is tapped. onCreateView sets the action bar
 * title from the "title" argument, then asycGetAnouncement fetches a JSON array from
 * constantvalues.websitegetAnnoun plus the stored church id into the static
 * jsonArrayALLAnouncement. The key count of the first object chooses the row shape: two keys give
 * "response" message rows, one key gives "content" rows, and any other count gives full
 * announcements, whose fields are also copied into the static ALLAnnouncements table. Only in the
 * full case does a tapped row copy its fields into the static iForEvent* values and replace the
 * main frame with ActivityAnnouncementsUser.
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

public class ActivityAnnouncementsChurch extends Fragment implements View.OnClickListener {

    View view;
    Fragment detail;
    FragmentManager fragmentManager;
    ListView lv;
    SharedPreferences sharedpreferences;
    ProgressDialog prodialog = null;
    /**
     * Filled on the worker thread by resultReqGetMembers and handed to the adapter in
     * onPostExecute once the task has finished.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();
    ArrayList<String> forClickEvent = new ArrayList<String>();
    Spanned htmlAsSpanned;
    Button btnClosePopup;
    public PopupWindow pwindo;
    TextView tv_popup_title;

    constantvalues objconstantvalues = new constantvalues();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_announcements, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Not cancellable; shown in onPreExecute and dismissed in onPostExecute.
        prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");
        prodialog.setCancelable(false);
        prodialog.dismiss();

        lv = (ListView) view.findViewById(R.id.list_announcement);
        // Each fetch fills a fresh list, so a view made again shows each row once.
        results = new ArrayList<AnnouncementResults>();
        new asycGetAnouncement().execute();
        return view;
    }

    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {

        String tmpqry ="";
        @Override
        protected void onPreExecute() {
            prodialog.show();

        }
        @Override
        protected Void doInBackground(Void... arg0) {

            // A church id that was never stored is appended as the text "null".
            resultReqGetMembers(constantvalues.websitegetAnnoun + sharedpreferences.getString("churchid",null));

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // If the dialog cannot be dismissed or the fragment has no activity, the list is left
            // untouched.
            try { prodialog.dismiss(); } catch (Exception e) { return; }
            if (getActivity() == null) {
                return;
            }

            lv.setAdapter(new MyCustomBaseAdapterAnnouncementChurch(getActivity(), results));
            try {
                // More than two keys is the full-announcement case from resultReqGetMembers;
                // message rows get no click listener.
                if(constantvalues.jsonArrayALLAnouncement.getJSONObject(0).length()>2){

                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, View view,
                                                final int position, long id) {


                            // ALLAnnouncements is set only by the full branch, so it may be null
                            // or shorter than the list shown.
                            if (constantvalues.ALLAnnouncements == null
                                    || position >= constantvalues.ALLAnnouncements.length) {
                                return;
                            }
                            // Table columns are 0 id, 1 title, 2 content, 3 endson and 4
                            // file_attach.
                            constantvalues.iForEventId =constantvalues.ALLAnnouncements[position][0];
                            constantvalues.iForEventDate = constantvalues.ALLAnnouncements[position][3];
                            constantvalues.iForEventContent =constantvalues.ALLAnnouncements[position][2];
                            constantvalues.iForEventTitle =constantvalues.ALLAnnouncements[position][1];
                            constantvalues.iForEventImage =constantvalues.ALLAnnouncements[position][4];

                            try {

                                detail = new ActivityAnnouncementsUser();
                                fragmentManager = getActivity().getFragmentManager();
                                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                            }catch (Exception e){}

                        }
                    });

                }
            }catch (Exception e){}


        }
    }
    /**
     * Runs on the worker thread. Any failure in the fetch, the parse or a missing key is logged,
     * and results keeps the rows added before the failure.
     */
    void resultReqGetMembers(String sUrl) throws NetworkOnMainThreadException {

        try {
            Log.d("qqqaaaaaccc",sUrl);
            constantvalues.jsonArrayALLAnouncement = new JSONArray(objconstantvalues.getJSONFromUrl(sUrl));
            JSONObject testTAG = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);

            // The first object's key count decides the shape of every row in the array.
            if (testTAG.length() == 2){

                forClickEvent.clear();
                for (int a = 0; a < constantvalues.jsonArrayALLAnouncement.length(); a++) {
                    JSONObject c = constantvalues.jsonArrayALLAnouncement.getJSONObject(a);
                    AnnouncementResults objProRes = new AnnouncementResults();
                    objProRes.setreason("");
                    objProRes.setperson(c.getString("response"));
                    objProRes.setdateofannouncement("");
                    objProRes.setplaceofannouncement("");
                    forClickEvent.add("");
                    this.results.add(objProRes); // adding row object into main list
                    lv.setEnabled(true);

                }
            }
            else if (testTAG.length() == 1){
                forClickEvent.clear();
                for (int a = 0; a < constantvalues.jsonArrayALLAnouncement.length(); a++) {
                    JSONObject c = constantvalues.jsonArrayALLAnouncement.getJSONObject(a);
                    AnnouncementResults objProRes = new AnnouncementResults();
                    objProRes.setreason("");
                    objProRes.setperson(c.getString("content"));
                    objProRes.setdateofannouncement("");
                    objProRes.setplaceofannouncement("");
                    forClickEvent.add("");
                    this.results.add(objProRes); // adding row object into main list
                    lv.setEnabled(true);

                }
            }
            else if (constantvalues.jsonArrayALLAnouncement.length() > 0) {
                constantvalues.ALLAnnouncements = null;
                // Each row has as many columns as the first object has keys, so objects with three
                // or four keys make index 4 throw, and ALLAnnouncements stays null after the
                // catch.
                String tmpAnnouncements[][] = new String[constantvalues.jsonArrayALLAnouncement.length()][testTAG.length()];
                forClickEvent.clear();
                for (int a = 0; a < constantvalues.jsonArrayALLAnouncement.length(); a++) {
                    JSONObject c = constantvalues.jsonArrayALLAnouncement.getJSONObject(a);
                    AnnouncementResults objProRes = new AnnouncementResults();
                    objProRes.setreason("");
                    objProRes.setperson(c.getString("title"));
                    // The display date is built from endson by DateFormatChange, while the table
                    // keeps the raw value.
                    objProRes.setdateofannouncement(DateFormatChange(c.getString("endson")));
                    objProRes.setplaceofannouncement(c.getString("content"));
                    forClickEvent.add("");
                    this.results.add(objProRes); // adding row object into main list

                    tmpAnnouncements[a][0] = c.getString("id");
                    tmpAnnouncements[a][1] = c.getString("title").toString();
                    tmpAnnouncements[a][2] = c.getString("content").toString();
                    tmpAnnouncements[a][3] = c.getString("endson");
                    tmpAnnouncements[a][4] = c.getString("file_attach").toString();
                    lv.setEnabled(true);
                }
                // The static array is cleared on entry to this branch and set only when it
                // completes; the other branches leave it as it was. clone copies only the outer array.
                constantvalues.ALLAnnouncements =   tmpAnnouncements.clone();
            }
        } catch (final Exception e) {
            Log.v(null, "Error IPO" + e);
            e.printStackTrace();
        }



    }
    /**
     * Reverses the three dash-separated parts and keeps only characters 2 and 3 of the year, so
     * the parts "1999", "12" and "01" become "01-12-99". Anything after the day in the third part
     * stays in the result.
     */
    String DateFormatChange(String iForeventDate)
    {
        //"2015-07-30";
        String[] arrDate = iForeventDate.split("-");
        String seletedDate = arrDate[2]+"-"+arrDate[1]+"-"+arrDate[0].substring(2,4);
        return seletedDate;
    }

    @Override
    public void onClick(View v) {
    }
}
