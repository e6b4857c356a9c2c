/*
 * Lists a church's announcements for an administrator and opens the editor fragment to add or
 * update one. onCreateView reads the church id from shared preferences and starts
 * asycGetAnouncement. Its background step calls resultReqGetMembers, which fetches a JSON array,
 * stores it in constantvalues.jsonArrayALLAnouncement and appends one row per entry to results.
 * onPostExecute then binds results to the list and wires the row click, which passes title,
 * content and id to ActivityAnnouncementsAdmin through the shared bundle. results, forClickEvent
 * and bundle are shared by the task, the listeners and the click handlers, so rows must be loaded
 * before a click can navigate.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAnnouncementsAdminChurch extends Fragment implements View.OnClickListener {

    View view;
    ListView lv;
    public PopupWindow pwindo;
    Button btnClosePopup;
    TextView tv_add;

    ProgressDialog prodialog = null;
    /**
     * Rows are appended to results; onCreateView starts each fetch with a fresh list.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();

    /**
     * Holds one empty string per fetched row. Its size being above zero is what lets a row click
     * navigate, and get(position) throws for a position past the loaded rows.
     */
    ArrayList<String> forClickEvent = new ArrayList<String>();

    TextView tv_popup_title;

    Spanned htmlAsSpanned;

    constantvalues objconstantvalues = new constantvalues();

    Fragment detail;
    FragmentManager fragmentManager;

    SharedPreferences sharedpreferences;

    /**
     * A single Bundle is reused for every navigation, and each click overwrites the same title,
     * content and id keys before the bundle goes to a new fragment.
     */
    Bundle bundle = new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_announcements_admin, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(getArguments().getString("title"));


        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", 0);

        // Showing the dialog once creates the instance, and it is hidden at once. The task's
        // onPreExecute shows it again while the fetch runs.
        prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        prodialog.dismiss();

        lv = (ListView) view.findViewById(R.id.list_announcement);

        tv_add = (TextView) view.findViewById(R.id.tv_add);

        tv_add.setOnClickListener(this);

        // The fetch runs on a background thread; the list is bound in onPostExecute. Each fetch
        // fills a fresh list, so a view made again shows each row once.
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

            // The request is the base URL, then the id saved under "churchid", then a fixed
            // two-part range suffix. A missing id is appended as the text "null".
            tmpqry = constantvalues.websitegetAnnoun
                    + sharedpreferences.getString("churchid", null)
                    + "/" + "2016-12-21/2023-06-22";

            resultReqGetMembers(tmpqry);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // If dismissing throws, the task stops without binding. A null activity means the
            // fragment is no longer attached, so the list is left alone.
            try { prodialog.dismiss(); } catch (Exception e) { return; }
            if (getActivity() == null) return;

            // ALLAnnouncements is a static that resultReqGetMembers sets only when the response
            // had rows, so a non-null value gates binding. Because it is static, it can also still
            // hold a value from an earlier fetch.
            if (constantvalues.ALLAnnouncements != null) {

                lv.setAdapter(new MyCustomBaseAdapterAnnouncementChurch(getActivity(),
                        results));

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> a, View v, int position,
                                            long id) {

                        // The try block turns any failure into no navigation, for example an
                        // out-of-range position or an entry with no "id" key.
                        if (forClickEvent.size() > 0) {

                            try {

                                String s = forClickEvent.get(position);

                                detail = new ActivityAnnouncementsAdmin();

                                bundle.putString("title", "Update Announcement");
                                // Content comes from the row's place field, which
                                // resultReqGetMembers filled from the entry's "content" key. The
                                // id is read back from the same position in the stored JSON array.
                                bundle.putString("content", results.get(position).getplaceofannouncement());
                                bundle.putString("id", constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("id"));

                                detail.setArguments(bundle);

                                fragmentManager = getFragmentManager();
                                fragmentManager
                                        .beginTransaction()
                                        .replace(R.id.main_frame,
                                                detail).commit();

                            } catch (Exception e) {
                            }

                        }
                    }
                });

            }

        }
    }

    /**
     * Runs on the background thread. It fetches the URL, parses the body as a JSON array and turns
     * each entry into an AnnouncementResults row. Any exception is logged and leaves results with
     * the rows added before it, for example an unparsable body or an entry with no "content" key.
     */
    void resultReqGetMembers(String res) throws NetworkOnMainThreadException {

        try {

            constantvalues.jsonArrayALLAnouncement = new JSONArray(objconstantvalues.getJSONFromUrl(res));


            if (constantvalues.jsonArrayALLAnouncement != null) {

                int intrnum = constantvalues.jsonArrayALLAnouncement.length();

                if (intrnum > 0) {

                    // The column count is taken from the first entry's key count. For example, 3
                    // entries whose first has 4 keys give a 3 by 4 array.
                    int iColumnSize = constantvalues.jsonArrayALLAnouncement
                            .getJSONObject(0).length();

                    // 2D Array
                    int[] size = new int[2];
                    // row int
                    size[0] = constantvalues.jsonArrayALLAnouncement.length();
                    // column int
                    size[1] = iColumnSize;

                    // The loop below never writes these cells. Its clone in ALLAnnouncements
                    // therefore carries only the row and column counts, with every cell null.
                    String[][] sAnnouncement = new String[size[0]][size[1]];


                    // Cleared before the loop so its size matches this response. results is not
                    // cleared here; onCreateView gives it a fresh list instead.
                    forClickEvent.clear();

                    for (int i = 0; i < constantvalues.jsonArrayALLAnouncement
                            .length(); i++) {

                        JSONObject baseRow = constantvalues.jsonArrayALLAnouncement
                                .getJSONObject(i);

                        // The entry's "content" value fills both the person and place fields,
                        // while reason and date stay empty strings.
                        AnnouncementResults h = new AnnouncementResults();

                        // reason
                        h.setreason("");

                        // person
                        h.setperson(baseRow.getString("content"));

                        h.setdateofannouncement("");


                        h.setplaceofannouncement(baseRow.getString("content"));

                        // for list view click event
                        forClickEvent.add("");

                        results.add(h);

                        lv.setEnabled(true);
                    }

                    constantvalues.ALLAnnouncements = (String[][]) sAnnouncement
                            .clone();

                    // The list belongs to the main thread, so its adapter is set there.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            lv.setAdapter(new MyCustomBaseAdapterAnnouncementChurch(getActivity(),
                                    results));
                        }
                    });

                    // Sets the same click behaviour that onPostExecute sets. When the task
                    // completes, onPostExecute installs its own listener over this one.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> a, View v, int position,
                                                long id) {

                            if (forClickEvent.size() > 0) {

                                try {

                                    String s = forClickEvent.get(position);

                                    detail = new ActivityAnnouncementsAdmin();

                                    bundle.putString("title", "Update Announcement");
                                    bundle.putString("content", results.get(position).getplaceofannouncement());
                                    bundle.putString("id", constantvalues.jsonArrayALLAnouncement.getJSONObject(position).getString("id"));

                                    detail.setArguments(bundle);

                                    fragmentManager = getFragmentManager();
                                    fragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_frame,
                                                    detail).commit();

                                } catch (Exception e) {
                                }

                            }
                        }
                    });

                }

            }

        } catch (Exception e) {
            Log.v(null, "Error IPO" + e);

            e.printStackTrace();
        }

    }

    /**
     * Shows a full-screen popup with a title line and an HTML body rendered as styled text in a
     * TextView. The popup takes the display's width and height, and its Back button dismisses it.
     * Exceptions are printed and otherwise ignored.
     */
    private void initiatePopupWindow(String htmldata, String title) {

        try {

            // We need to get the instance of the LayoutInflater, use the
            // context of this activity
            Display display = getActivity().getWindowManager()
                    .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the view from a predefined XML layout
            View layout = inflater.inflate(
                    R.layout.screen_popup_webview_with_title,
                    (ViewGroup) getActivity().findViewById(R.id.popup_element));

            TextView tv_Title = (TextView) layout
                    .findViewById(R.id.tv_chuechdetails);

            tv_popup_title = (TextView) layout
                    .findViewById(R.id.tv_popup_title);

            tv_popup_title.setText(title);

            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);

            btnClosePopup.setText("Back");

            // The final true makes the popup focusable, so it receives touches and the back key
            // while open.
            pwindo = new PopupWindow(layout, display.getWidth(),
                    display.getHeight(), true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

            htmlAsSpanned = Html.fromHtml(htmldata);
            tv_Title.setText(htmlAsSpanned);

            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    pwindo.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Page-load callbacks for a WebView: the shared progress dialog shows when a page starts and
     * hides when it finishes.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            prodialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps link taps inside this
            // WebView.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            prodialog.dismiss();

        }

    }

    /**
     * Only the add label is handled. It opens the editor titled "Add Announcement" with an empty
     * body and the literal string "null" as the id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_add:

                detail = new ActivityAnnouncementsAdmin();

                bundle.putString("title", "Add Announcement");
                bundle.putString("content", "");
                bundle.putString("id", "null");

                detail.setArguments(bundle);

                fragmentManager = getFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.main_frame,
                                detail).commit();

                break;
        }
    }

    /**
     * Reverses the three dash-separated parts, so "a-b-c" becomes "c-b-a". Input with fewer than
     * two dashes throws ArrayIndexOutOfBoundsException, and any parts after the third are dropped.
     */
    String DateFormatChange(String sDatetobeFormat) {
        String sFormattedDate = "";

        String[] sSplitDate = sDatetobeFormat.split("-");

        sFormattedDate = sSplitDate[2] + "-" + sSplitDate[1] + "-"
                + sSplitDate[0];

        return sFormattedDate;
    }
}
