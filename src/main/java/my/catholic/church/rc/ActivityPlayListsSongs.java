/*
 * Lists the videos of the playlist chosen on the previous screen. The previous screen leaves the
 * selected index in constantvalues.iSelectedPlayListId, and that index picks the playlist id from
 * constantvalues.jsonArrayYoutubePlayList. The id is appended to websitegetYoutubePlaylistSongsAll
 * and the response is fetched on a background thread. The result goes into the shared
 * constantvalues.YPLR_results, ending with a "Load More Videos" row. Tapping a video stores its id
 * and starts MainActivityYoutubePlay; tapping the last row opens constantvalues.sYoutube.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPlayListsSongs extends Fragment implements View.OnClickListener {
    View view;
    ListView lv_playlist;
    Fragment detail;
    FragmentManager fragmentManager;
    TextView listtitle;

    ProgressDialog dialog = null;
    YoutubePlayListResults YPLR;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {

        this.view =  layoutInflater.inflate(R.layout.activity_playlist_songs, paramViewGroup,false);
        lv_playlist= view.findViewById(R.id.lv_playlist);
        listtitle= view.findViewById(R.id.listtitle);
        // The title was stored by the row tap on the playlist screen.
        listtitle.setText(constantvalues.iSelectedVideoTitle);
        constantvalues.iForScreenCount=300;
        dialog= new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.setMessage("Please Wait...");
        // Reset here and set again on every row tap.
        constantvalues.iSelectedVideoId ="";
        new ActivityPlayListsSongs.asycPagesGet().execute();
        return view;
    }

    public class asycPagesGet extends AsyncTask<Void, Void, Void> {
        String tmpqry ="";

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The selected playlist's id is appended to this base URL inside resultReq.
            resultReq(""+constantvalues.websitegetYoutubePlaylistSongsAll);

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            MyCustomBaseAdapterYouTubePlayListAll mm = new MyCustomBaseAdapterYouTubePlayListAll(getActivity());
            lv_playlist.setAdapter(mm );
            // After an error the catch clears the list, so no handler is attached; after success
            // the list holds at least the Load More row.
            if (constantvalues.YPLR_results.size() > 0) {
                lv_playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        constantvalues.iSelectedVideoId=constantvalues.YPLR_results.get(position).getsID();
                        Intent k = new Intent(getActivity(),MainActivityYoutubePlay.class);

                        // With three videos the list has four rows. Positions 0 to 2 start the
                        // player with the stored id, and position 3 (size - 1) opens sYoutube
                        // instead.
                        if(position!=(constantvalues.YPLR_results.size()-1))
                            startActivity(k);
                        // the last entry is the "Load More Videos" item
                        if(position==(constantvalues.YPLR_results.size()-1)){
                            Intent b = new Intent(Intent.ACTION_VIEW,Uri.parse(constantvalues.sYoutube));

                            startActivity(b);
                        }

                    }
                });
            }

        }
    }

    /**
     * Only works after the playlist screen has filled jsonArrayYoutubePlayList and set
     * iSelectedPlayListId. Any missing key or index throws, and the throw is caught below.
     */
    void resultReq(String url) throws NetworkOnMainThreadException {
        try {
            url= url+ constantvalues.jsonArrayYoutubePlayList.getJSONObject(constantvalues.iSelectedPlayListId).getString("id");
            constantvalues.jsonArrayYoutubePlayListALLSongs=new JSONArray("["+new constantvalues().
                    getJSONFromUrlUTF(url)+"]");
            constantvalues.jsonArrayYoutubePlayListALLSongs=constantvalues.jsonArrayYoutubePlayListALLSongs.getJSONObject(0).getJSONArray("items");
            constantvalues.YPLR_results.clear();
            for(int i=0; i< constantvalues.jsonArrayYoutubePlayListALLSongs.length(); i++){
                JSONObject  jsonObject = constantvalues.jsonArrayYoutubePlayListALLSongs.getJSONObject(i);

                YPLR = new YoutubePlayListResults();
                // Items titled "Deleted video" (in any case) are skipped, so list positions can
                // differ from item indexes in the JSON.
                if("Deleted video".equalsIgnoreCase(jsonObject.getJSONObject("snippet").getString("title"))){



                }
                else {
                    YPLR.setTitle(jsonObject.getJSONObject("snippet").getString("title"));
                    // A thumbnails object with one key or none gets a fixed image URL instead;
                    // with more keys, "high" must still be present.
                    if(jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").length()>1)
                    YPLR.setUrl(jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").
                            getJSONObject("high").getString("url"));
                    else
                        YPLR.setUrl("http://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg");
                    // The video id comes from snippet.resourceId.videoId, not from the item's own
                    // id.
                    YPLR.setsID(jsonObject.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                    YPLR.setCount("0");
                    constantvalues.YPLR_results.add(YPLR);
                }
            }
            // Appended after all videos with an empty id; the click handler relies on this row
            // being last.
            YPLR = new YoutubePlayListResults();
            YPLR.setTitle("Load More Videos");
            YPLR.setUrl("XXXXX");
            YPLR.setsID("");
            YPLR.setCount("0");
            constantvalues.YPLR_results.add(YPLR);
        } catch (Exception e) {
            // Any failure drops the partial rows and the Load More row, leaving the list empty.
            constantvalues.YPLR_results.clear();
            e.printStackTrace();
        }

    }





    /**
     * Shows the shared dialog while a page loads and keeps every link inside the WebView.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
