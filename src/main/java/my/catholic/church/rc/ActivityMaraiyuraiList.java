/*
 * Shows one sermon category as a numbered, paged list of titles downloaded from the network, and
 * opens a tapped title in a detail fragment. When online, onCreateView resets the shared JSON
 * store and starts asycGetCategory. Its background step calls resultReqCount to download and stage
 * one page, and its main-thread step moves the staged titles into the shared lists in
 * constantvalues and rebinds the ListView. Scrolling to the end moves iLimit on by 20 and starts
 * the task again, so pages pile up in Title, TitleId and jsonArrayALLmaraiYurai, which item clicks
 * index by the same position. When offline, a retry/home screen is shown instead.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Implements OnClickListener only for the two buttons of the offline layout.
 */
public class ActivityMaraiyuraiList extends Fragment implements View.OnClickListener {
    public ArrayAdapter<String> stringArrayAdapter;
    // For paging through results
    JSONArray Temp;
    /**
     * Read by the scroll listener before it loads another page; onPreExecute sets it back to false
     * for each fetch.
     */
    boolean brechlimt = false;
    // Titles of the page being fetched, added to the shown list on the main thread
    ArrayList<String> pendingTitle = new ArrayList<String>();
    /**
     * Ids staged next to pendingTitle, one per title in the same order, and moved to
     * constantvalues.TitleId in onPostExecute.
     */
    ArrayList<String> pendingTitleId = new ArrayList<String>();

    // For keeping the list position while scrolling
    Parcelable state;

    // For the offline screen
    Button btn_Refersh;
    Button btn_home;
    String CurrentDate = "";
    ProgressDialog dialog = null;
    /**
     * Offset sent as the last URL path segment: 0 is the first page, which makes resultReqCount
     * empty the shared title lists, and each scroll to the end adds 20.
     */
    int iLimit = 0;
    constantvalues objconstantvalues = new constantvalues();
    String sUrl = "";
    ListView list_announcement;
    Fragment detail;
    FragmentManager fragmentManager;
    WebView wv_temp;
    /**
     * Set only by a touch scroll and cleared when a page load fires, so one drag starts at most
     * one fetch; onScroll calls caused by layout, such as after setAdapter, cannot start a load on
     * their own.
     */
    boolean userScrolled = false;

    public ActivityMaraiyuraiList() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(constantvalues.sMaraiyuraiListTitle);
        // Checked once per view creation; the layout chosen here decides whether the list code or
        // the offline buttons exist.
        if (isNetworkAvailable()) {
            View rootView = inflater.inflate(R.layout.activity_maraiyurai, container, false);
            dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialog.setMessage("Please Wait...");
            constantvalues.iForScreenCount = 83;
            // Starts an empty JSON store to match iLimit starting at 0, because item clicks look
            // up this store by list position.
            constantvalues.jsonArrayALLmaraiYurai = new JSONArray();
            list_announcement=(ListView)rootView.findViewById(R.id.list_announcement);
            // The dialog has to exist before this call, since onPreExecute shows it.
            new asycGetCategory().execute();

            return rootView;
        } else {
            View rootView = inflater.inflate(R.layout.internetconnection, container, false);
            btn_Refersh = (Button) rootView.findViewById(R.id.btn_retry);
            btn_home = (Button) rootView.findViewById(R.id.btn_home);
            btn_Refersh.setOnClickListener(this);
            btn_home.setOnClickListener(this);
            return rootView;
        }
    }
    /**
     * This runs from doInBackground because it performs a network fetch. Any parse or network
     * error leaves the lists as they were, except that a first page drops the earlier titles.
     */
    public void resultReqCount(String sUrl)throws NetworkOnMainThreadException {
        try {
            pendingTitle.clear();
            pendingTitleId.clear();
            if (iLimit == 0) {
                constantvalues.Title.clear();
                constantvalues.TitleId.clear();
            }
            // The whole page is appended to the shared JSON store before its text is checked
            // below.
            Temp = new JSONArray(objconstantvalues.getJSONFromUrlUTF(sUrl));
            jsonadd1(Temp);
            if (constantvalues.jsonArrayALLmaraiYurai.length() > 0) {
                if (!Temp.toString().contains("Data not found")) {
                    for (int i = 0; i < Temp.length(); i++) {
                        JSONObject e = Temp.getJSONObject(i);
                        // Numbering carries on across pages: with 20 titles already shown, the
                        // first item of this page becomes "21. " plus its title and the next "22.
                        // ".
                        pendingTitle.add(constantvalues.Title.size() + pendingTitle.size() + 1 + ". " + e.getString("title"));
                        pendingTitleId.add(e.getString("id"));
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Fetches one page at the current iLimit and rebinds the list; a fresh instance is executed
     * for each page, because an AsyncTask can run only once.
     */
    public class asycGetCategory extends AsyncTask<Void,Void,Void> {
        @Override
        public void onPreExecute() {
            brechlimt = false;
            dialog.show();}

        @Override
        public Void doInBackground(Void... params) {
            try{
                // The URL is base + language id + "/" + category id + "/" + offset; the third
                // page, for example, ends in "/40".
                resultReqCount(constantvalues.UrlGetgetSermonsContentByCategory + constantvalues.sLnaguageSelectId + "/" + constantvalues.sMaraiyuraiListTitleId + "/" + iLimit );
            }catch (Exception e){}

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try{
                // The adapter below wraps constantvalues.Title itself, so that list grows only
                // here, on the thread that also drives the ListView.
                constantvalues.Title.addAll(pendingTitle);
                constantvalues.TitleId.addAll(pendingTitleId);
                pendingTitle.clear();
                pendingTitleId.clear();
                dialog.dismiss();
                if (constantvalues.Title.size()>0) {
                    stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.song_list_names_with_out_arrow, constantvalues.Title);
                    // The list position is saved before setAdapter sends the list back to the top,
                    // and restored at the end, so a new page appears without a jump.
                    state = list_announcement.onSaveInstanceState();
                    list_announcement.setAdapter(stringArrayAdapter);

                    list_announcement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            try {
                                Bundle data = new Bundle();
                                constantvalues.sMaraiyuraiContentTitle = constantvalues.Title.get(position);
                                // One position indexes both Title and the JSON store, so both must
                                // have grown together page by page.
                                constantvalues.sMaraiyuraiContentTitleJson = constantvalues.jsonArrayALLmaraiYurai.getJSONObject(position).toString();
                                detail = new ActivityMaraiyuraiSingleContent();
                                data.putString("title",constantvalues.sMaraiyuraiContentTitle);
                                data.putString("jobject", constantvalues.sMaraiyuraiContentTitleJson);
                                detail.setArguments(data);
                                fragmentManager = getFragmentManager();
                                // Replaces this fragment in main_frame with the detail view; no
                                // back stack entry is added here.
                                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                            }catch (Exception e){}
                        }
                    });
                    // Load the next page when the user scrolls to the end of the list
                     list_announcement.setOnScrollListener(new AbsListView.OnScrollListener() {
                         public void onScrollStateChanged(AbsListView view, int scrollState) {
                             state = list_announcement.onSaveInstanceState();
                             list_announcement.onRestoreInstanceState(state);
                             if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                 userScrolled = true;
                             }
                         }
                         public void onScroll(AbsListView view, int firstVisibleItem,
                                              int visibleItemCount, int totalItemCount) {
                             // Fires when the last row comes into view after a touch scroll; with
                             // first visible 15, 6 visible and 21 in total, 15 + 6 equals 21.
                             if (userScrolled
                                     && (firstVisibleItem + visibleItemCount == totalItemCount)
                                     && brechlimt == false) {
                                 userScrolled = false;
                                 // The offset moves on before the check below, so it grows by 20
                                 // even when no task starts.
                                 iLimit = iLimit + 20;
                                 brechlimt = false;
                                 // Temp holds the page fetched most recently; once its text
                                 // contains Data not found, scrolling starts no more requests.
                                 if (!Temp.toString().contains("Data not found")) {
                                     new asycGetCategory().execute();
                                 }
                             }
                         }
                     });

                    list_announcement.onRestoreInstanceState(state);
                }
            }catch (Exception e){}
        }
    }
    /**
     * Appends each object of one fetched page to constantvalues.jsonArrayALLmaraiYurai.
     */
    public void jsonadd1(JSONArray JsonAr)
    {
        try{
            if(constantvalues.jsonArrayALLmaraiYurai!=null){
                for(int i=0;i<JsonAr.length();i++)
                {
                    // Putting at index length() writes at the end, so pages keep their download
                    // order; a non-object element throws, and the swallowed exception leaves the
                    // objects before it in place.
                    constantvalues.jsonArrayALLmaraiYurai.put(constantvalues.jsonArrayALLmaraiYurai.length(), JsonAr.getJSONObject(i));
                }
            }
            else{
                for(int i=0;i<JsonAr.length();i++)
                {
                    constantvalues.jsonArrayALLmaraiYurai.put(JsonAr.getJSONObject(i));
                }
            }
        }catch (Exception e){}
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Online only when an active network exists and reports itself connected; no active
        // network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            // Rebuilds this screen as a new fragment so that onCreateView checks connectivity
            // again; while still offline the tap does nothing.
            if (isNetworkAvailable()) {
                Bundle data = new Bundle();
                detail = new ActivityMaraiyuraiList();
                data.putString("title",constantvalues.sMaraiyuraiListTitle);
                data.putString("id",constantvalues.sMaraiyuraiListTitleId);
                detail.setArguments(data);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }
        if (v.getId() == R.id.btn_home) {
            // Home starts MainActivity as a new activity.
            Intent i = new Intent(getActivity(), MainActivity.class);
            startActivity(i);
        }
    }
}
