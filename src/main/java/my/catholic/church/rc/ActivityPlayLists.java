/*
 * Shows a list of YouTube playlists and opens the chosen playlist's video screen. A background
 * task downloads JSON from constantvalues.websitegetYoutubePlaylistone. It parses the "items"
 * array into YoutubePlayListResults rows and binds them to the ListView. The parsed array is also
 * kept in the static constantvalues.jsonArrayYoutubePlayList. Tapping a row stores its position
 * and title in constantvalues, and ActivityPlayListsSongs later uses that position to read the
 * playlist id from the same array, so rows and array entries must stay in the same order. One
 * ProgressDialog is shared by the tasks and the web client.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPlayLists extends Fragment implements View.OnClickListener {
    View view;
    ListView lv_playlist;
    Fragment detail;
    ImageView iv_subscribe;
    FragmentManager fragmentManager;
    ProgressDialog dialog = null;
    YoutubePlayListResults YPLR;
    TextView tv_livetime;
    Spanned htmlAsSpanned;
    ArrayList<YoutubePlayListResults> YPLR_results = new ArrayList<YoutubePlayListResults>();
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Marks this screen in the shared counter; a row tap and the songs fragment both set it to
        // 300.
        constantvalues.iForScreenCount=1;
        this.view =  layoutInflater.inflate(R.layout.activity_playlist, paramViewGroup,false);
        lv_playlist= view.findViewById(R.id.lv_playlist);
        iv_subscribe= view.findViewById(R.id.iv_subscribe);
        tv_livetime= view.findViewById(R.id.tv_livetime);

        // The dialog must exist before the task runs, because onPreExecute shows it.
        dialog= new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.setMessage("Please Wait...");
        iv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the link to whatever app handles ACTION_VIEW; startActivity throws
                // ActivityNotFoundException if none does.
                Intent k = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.youtube.com/channel/CHANNEL_ID?sub_confirmation=1"));

                startActivity(k);
            }
        });

           // Converts the HTML in sLiveContent into styled text for the label.
           htmlAsSpanned = Html.fromHtml(constantvalues.sLiveContent);

        tv_livetime.setText(htmlAsSpanned);
        // The view is returned before the data arrives; the list gets its adapter only in
        // onPostExecute.
        new ActivityPlayLists.asycPagesGet().execute();
        return view;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs the network
     * call off it.
     */
    public class asycPagesGet extends AsyncTask<Void, Void, Void> {
        String tmpqry ="";

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // resultReq catches its own errors, so a failed load still reaches onPostExecute with
            // whatever YPLR_results held at that point.
            resultReq(constantvalues.websitegetYoutubePlaylistone);

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // The adapter is set even when the list is empty, which shows an empty list; the click
            // handler is attached only when rows exist.
            MyCustomBaseAdapterYouTubePlayList mm = new MyCustomBaseAdapterYouTubePlayList(getActivity(),YPLR_results);
            lv_playlist.setAdapter(mm );
            if (YPLR_results.size() > 0) {
                lv_playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The position doubles as the index into jsonArrayYoutubePlayList, which
                        // the songs screen reads to get this playlist's id.
                        constantvalues.iSelectedPlayListId=position;
                        constantvalues.iSelectedVideoTitle=YPLR_results.get(position).getTitle();
                        constantvalues.iForScreenCount=300;
                        detail = new ActivityPlayListsSongs();
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                    }
                });
            }

        }
    }

    /**
     * Wraps the body in brackets so one JSON object parses as a one-element array, then takes its
     * "items". For example, {"items":[a,b]} becomes [{"items":[a,b]}], element 0 yields two items,
     * and two rows are added. Each item needs snippet.title, snippet.thumbnails.high.url and id; a
     * missing key throws, the exception is caught, and the rows added so far remain.
     */
    void resultReq(String url) throws NetworkOnMainThreadException {
        Log.d("readline ","websitegetYoutubePlaylistone "+url);
        try {
            // Overwrites the shared static array that the songs screen reads later.
            constantvalues.jsonArrayYoutubePlayList=new JSONArray("["+new constantvalues().getJSONFromUrlUTF(url)+"]");

            constantvalues.jsonArrayYoutubePlayList=constantvalues.jsonArrayYoutubePlayList.getJSONObject(0).getJSONArray("items");
            // Clearing happens only after fetching and parsing succeed, so a failed download
            // leaves the previous rows in place.
            YPLR_results.clear();
            for(int i=0; i< constantvalues.jsonArrayYoutubePlayList.length(); i++){
                JSONObject  jsonObject = constantvalues.jsonArrayYoutubePlayList.getJSONObject(i);

                YPLR = new YoutubePlayListResults();
                YPLR.setTitle(jsonObject.getJSONObject("snippet").getString("title"));
                YPLR.setUrl(jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                YPLR.setsID(jsonObject.getString("id"));
                // The count is fixed at "0" for every row.
                YPLR.setCount("0");
                YPLR_results.add(YPLR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Parses in the same way as resultReq, into the same shared array and list.
     */
    void resultReqSUb(String url) throws NetworkOnMainThreadException {

        try {
            constantvalues.jsonArrayYoutubePlayList=new JSONArray("["+new constantvalues().getJSONFromUrlUTF(url)+"]");

            constantvalues.jsonArrayYoutubePlayList=constantvalues.jsonArrayYoutubePlayList.getJSONObject(0).getJSONArray("items");
            YPLR_results.clear();
            for(int i=0; i< constantvalues.jsonArrayYoutubePlayList.length(); i++){
                JSONObject  jsonObject = constantvalues.jsonArrayYoutubePlayList.getJSONObject(i);

                YPLR = new YoutubePlayListResults();
                YPLR.setTitle(jsonObject.getJSONObject("snippet").getString("title"));
                YPLR.setUrl(jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                YPLR.setsID(jsonObject.getString("id"));
                YPLR.setCount("0");
                YPLR_results.add(YPLR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Shows the dialog, loads the same URL through resultReq, and binds the adapter and click
     * handler exactly as asycPagesGet does.
     */
    public class asycPagesSUBscrib extends AsyncTask<Void, Void, Void> {
        String tmpqry ="";

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultReq(constantvalues.websitegetYoutubePlaylistone);


            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            MyCustomBaseAdapterYouTubePlayList mm = new MyCustomBaseAdapterYouTubePlayList(getActivity(),YPLR_results);
            lv_playlist.setAdapter(mm );
            if (YPLR_results.size() > 0) {
                lv_playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        constantvalues.iSelectedPlayListId=position;
                        constantvalues.iSelectedVideoTitle=YPLR_results.get(position).getTitle();
                        constantvalues.iForScreenCount=300;
                        detail = new ActivityPlayListsSongs();
                        fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

                    }
                });
            }

        }
    }


    /**
     * Ties the shared progress dialog to page loads, showing it when a page starts and dismissing
     * it when the page finishes.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link inside the same WebView; returning true marks the navigation as
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog.dismiss();
        }
    }
    @Override
    public void onClick(View view)
    {



    }
}
