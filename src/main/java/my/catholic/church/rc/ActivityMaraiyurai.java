/*
 * Downloads the sermon category list on a background task, but only if a network connection exists
 * when the view is created. The category names and ids go into the parallel static lists
 * constantvalues.Category and CategoryId. Tapping a row stores the chosen title and id and
 * replaces main_frame with ActivityMaraiyuraiList. When offline, a retry screen is shown instead:
 * its retry button recreates this fragment, and its home button starts MainActivity.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMaraiyurai extends Fragment implements View.OnClickListener{

    ListView list_announcement;
    public ArrayAdapter<String> stringArrayAdapter;
    String CurrentDate = "";
    ProgressDialog dialog=null;
    constantvalues objconstantvalues=new constantvalues();
    JSONArray jsonArray,jsonArrayConetnt;
    Fragment detail;
    FragmentManager fragmentManager;
    Button btn_Refersh,btn_home;
    String sUrl = "";
    WebView wv_temp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(constantvalues.sMaraiyuraiTitle);

       // Connectivity is checked once, at view creation. A connection lost later surfaces only as
       // an empty category list.
       if (isNetworkAvailable()) {
            View inflatedwebview = inflater.inflate(R.layout.activity_maraiyurai, container, false);

            // The dialog must exist before the task starts, because onPreExecute shows it.
            dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle );
            dialog.setMessage("Please Wait...");

            list_announcement = (ListView) inflatedwebview.findViewById(R.id.list_announcement);
            new asycGetCategory().execute();

            return inflatedwebview;
        }
        else {
            /* No internet connection */
            View inflatedwebview = inflater.inflate(R.layout.internetconnection, container, false);

            btn_Refersh = (Button) inflatedwebview.findViewById(R.id.btn_retry);
            btn_home = (Button) inflatedwebview.findViewById(R.id.btn_home);

           btn_Refersh.setOnClickListener(this);
           btn_home.setOnClickListener(this);

           return inflatedwebview;
        }
    }

    /**
     * Fetches the categories in doInBackground and binds them in onPostExecute. The two steps
     * share only the static lists filled by resultReqCount.
     */
    public class asycGetCategory extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {

            String CatUrl = "";
            try {

                // The request URL is the category base URL with the selected language id appended
                // to it.
                CatUrl = constantvalues.UrlGetgetSermonsCategory+constantvalues.sLnaguageSelectId;
                resultReqCount(CatUrl);
            } catch (Exception e) {

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {

                dialog.dismiss();
                // When the list is empty, whether from no data or a failed fetch, no adapter or
                // click handler is set and the screen stays blank.
                if (constantvalues.Category.size() > 0) {


                    stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.song_list_names_with_out_arrow, constantvalues.Category);
                    list_announcement.setAdapter(stringArrayAdapter);


                    list_announcement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // Position indexes both lists at once. This relies on resultReqCount
                            // adding to Category and CategoryId in lockstep, so a row's name and
                            // id share an index.
                            constantvalues.sMaraiyuraiListTitle=constantvalues.Category.get(position);
                            constantvalues.sMaraiyuraiListTitleId=constantvalues.CategoryId.get(position);

                            detail = new ActivityMaraiyuraiList();
                            bundle.putString("title",constantvalues.sMaraiyuraiListTitle);
                            bundle.putString("id",constantvalues.sMaraiyuraiListTitleId);
                            detail.setArguments(bundle);
                            fragmentManager = getFragmentManager();
                            // replace swaps the whole content of main_frame, so this fragment is
                            // removed rather than stacked.
                            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        }
                    });
                }

            } catch (Exception e) {

            }
        }
    }
    /**
     * Parses the reply as a JSON array of objects, each with "name" and "id". For example,
     * [{"id":"7","name":"Advent"}] yields the display row "1. Advent" and the id "7".
     */
    public void resultReqCount(String surl) throws NetworkOnMainThreadException {
        try {
            jsonArray = new JSONArray(objconstantvalues.getJSONFromUrlUTF(surl));
            // Cleared after the reply parses and again on failure, so a failed fetch or parse
            // leaves the lists empty. Clearing keeps repeat loads from duplicating rows.
            constantvalues.Category.clear();
            constantvalues.CategoryId.clear();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Numbering starts at 1 from the loop index, so the displayed numbers follow
                    // reply order, not the ids.
                    constantvalues.Category.add((i + 1) + ". " + obj.getString("name"));
                    constantvalues.CategoryId.add(obj.getString("id"));
                }
            }
        } catch (Exception e) {
            constantvalues.Category.clear();
            constantvalues.CategoryId.clear();
            e.printStackTrace();
        }
    }

    public class asycGetContent extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {

                dialog.dismiss();

            } catch (Exception e) {

            }
        }
    }
    public void resultConetentt(String surl) throws NetworkOnMainThreadException {
        try {
            jsonArrayConetnt = new JSONArray(objconstantvalues.getJSONFromUrlUTF(surl));
            if (jsonArrayConetnt.length() > 0) {
                for (int i = 0; i < jsonArrayConetnt.length(); i++) {
                    jsonArrayConetnt.getJSONObject(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View Bobj) {

        // Retry only acts when online, by putting in a fresh instance whose onCreateView runs the
        // network check again. While still offline the tap does nothing.
        if (Bobj.getId() == R.id.btn_retry) {

             if (isNetworkAvailable()) {
                 Bundle bundle = new Bundle();

                 detail = new ActivityMaraiyurai();
                 bundle.putString("title", constantvalues.sMaraiyuraiTitle);
                 detail.setArguments(bundle);
                 fragmentManager = getFragmentManager();
                 fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
             }
         }
        // Home starts MainActivity with a plain intent and no extra flags.
        if(Bobj.getId()== R.id.btn_home){
            Intent iindex = new Intent(getActivity(), MainActivity.class);
            startActivity(iindex);
        }
    }

}
