/*
 * Lists believers fetched as JSON from constantvalues.websitegetBeliverList, but only when a
 * connected network is present; otherwise onCreateView returns no view. onCreateView starts
 * asycGetAnouncement. Its background step calls resultReqGetMembers to turn each JSON object into
 * an AnnouncementResults row in results. Its onPostExecute then binds results to the ListView
 * through MyCustomBaseAdapterBeliver. The parsed array is also kept in
 * constantvalues.jsonArrayALLMemberList.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityBeliverList extends Fragment  implements  View.OnClickListener{

    ListView lv;
    View view;
    ProgressDialog prodialog = null;
    constantvalues obj = new constantvalues();
    /**
     * Rows filled in the background and shown by onPostExecute.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(isNetworkAvailable()){
            view =  inflater.inflate(R.layout.activity_beliverlist,container, false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
            constantvalues.iForScreenCount=1;
            // The dialog is created here so that onPreExecute, which calls show on it, finds it
            // ready.
            prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            prodialog.dismiss();
            lv = (ListView)view.findViewById(R.id.list_members);
            // Each fetch fills a fresh list, so a view made again shows each row once.
            results = new ArrayList<AnnouncementResults>();
            new asycGetAnouncement().execute();

        }

        return view;
    }
    /**
     * Parses the response into results. The person is "title.name" unless title is the text
     * "null"; for example Mr and John give "Mr.John". Address, place, city and state are each kept
     * only when their trimmed text is longer than 4 characters, with the later ones on new lines.
     * An email is added only after a mobile number. An exception ends the loop and leaves the rows
     * already added.
     */
    void resultReqGetMembers(String websiteref) throws NetworkOnMainThreadException{
        try {
            constantvalues.jsonArrayALLMemberList = new JSONArray(obj.getJSONFromUrl(websiteref));
            if (constantvalues.jsonArrayALLMemberList.length()>0) {

                constantvalues.jsonArrayALLMemberList.getJSONObject(0);

                for (int counter = 0; counter < constantvalues.jsonArrayALLMemberList.length(); counter++) {

                    JSONObject objresult = constantvalues.jsonArrayALLMemberList.getJSONObject(counter);
                    AnnouncementResults annres = new AnnouncementResults();

                    if(!objresult.getString("title").equalsIgnoreCase("null")){
                        annres.setperson(objresult.getString("title")+"."+objresult.getString("name"));
                    }else{
                        annres.setperson(objresult.getString("name"));
                    }
                    String sReason ="";

                    if(!objresult.getString("address").equalsIgnoreCase("null")){
                        if(objresult.getString("address").toString().trim().length()>4) {
                            sReason = sReason + " " + objresult.getString("address").toString().trim();
                        }
                    }
                    if(!objresult.getString("place").equalsIgnoreCase("null")){
                        if(objresult.getString("place").toString().trim().length()>4) {
                            sReason = sReason + "\n " + objresult.getString("place").toString().trim();
                        }
                    }

                    if(!objresult.getString("city").equalsIgnoreCase("null")){
                        if(objresult.getString("city").toString().trim().length()>4) {
                            sReason = sReason + "\n " + objresult.getString("city").toString().trim();
                        }
                    }
                    if(!objresult.getString("state").equalsIgnoreCase("null")){
                        if( objresult.getString("state").toString().trim().length()>4) {
                            sReason = sReason + "\n " + objresult.getString("state").toString().trim();
                        }
                    }
                    annres.setreason(sReason);

                    // At least 8 characters are needed before the date is reordered by
                    // DateFormatChange.
                    if(objresult.getString("dob").toString().trim().length()>7) {
                        annres.setdateofannouncement(DateFormatChange(objresult.getString("dob")));
                    }else{
                        annres.setdateofannouncement("");
                    }

                    sReason = "";
                    if(!objresult.getString("mobile").equalsIgnoreCase("null")){
                        sReason = "Mobile : " + objresult.getString("mobile");
                        if(!objresult.getString("email").equalsIgnoreCase("null")){
                            sReason =  sReason+ "\nEmail  : " + objresult.getString("email");
                        }
                    }
                    annres.setplaceofannouncement(sReason);
                    results.add(annres);
                    lv.setEnabled(true);

                }

            }
        } catch (Exception e) {
            Log.v(null, "Error IPO" + e);
            e.printStackTrace();
        }

    }

    // converts yyyy-MM-dd to dd-MM-yyyy
    String DateFormatChange(String sDate){
        // For "1990-05-21" the parts are 1990, 05 and 21, giving "21-05-1990"; fewer than three
        // parts throws, which ends the parse loop in resultReqGetMembers.
        String str[] = sDate.split("-");
        return str[2]+"-"+str[1]+"-"+str[0];
    }
    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }
    @Override
    public void onClick(View v) {

    }
    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {

        String tmpqry="";

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            // The request and parsing run here, off the UI thread, since resultReqGetMembers
            // fetches from the network.
            resultReqGetMembers(constantvalues.websitegetBeliverList);

            return null;

        }
        @Override
        protected void onPostExecute(Void unused) {
            // The screen may have been left before the list came back.
            try { prodialog.dismiss(); } catch (Exception e) { return; }
            if (getActivity() == null) return;

            // The adapter is built from results after the background parse has filled it.
            MyCustomBaseAdapterBeliver adp = new MyCustomBaseAdapterBeliver(getActivity(), results);
            lv.setAdapter(adp);

        }
    }

}
