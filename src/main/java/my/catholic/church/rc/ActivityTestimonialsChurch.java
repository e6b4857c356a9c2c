/*
 * Shows a church's testimonials in a list and opens a full-screen popup with a testimonial's text
 * when its row is tapped. onCreateView starts asycGetAnouncement, whose background step calls
 * resultReqGetMembers with the church id from shared preferences. That method parses the reply
 * into results, forClickEvent and objconstantvalues.ALLAnnouncements, all kept in the same row
 * order. onPostExecute then dismisses the progress dialog and binds results to the list through
 * MyCustomBaseAdapterAnnouncementChurch. A row tap passes that row's message to
 * initiatePopupWindow as both body and title.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class ActivityTestimonialsChurch extends Fragment implements View.OnClickListener{
    View view;
    SharedPreferences sharedpreferences;
    ProgressDialog prodialog=null;
    ListView lv;
    Button btnClosePopup;

    public PopupWindow pwindo;
    TextView tv_popup_title;
    /**
     * Rows shown by the list adapter; row i matches forClickEvent entry i.
     */
    ArrayList<AnnouncementResults> results=new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy=new ArrayList<AnnouncementResults>();
    /**
     * Testimonial ids in row order. While this list is empty, row taps do nothing.
     */
    ArrayList<String> forClickEvent=new ArrayList<String>();
    constantvalues objconstantvalues=new constantvalues();
    Spanned htmlAsSpanned;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_announcements,container,false);
        // The fragment must be created with a "title" argument; without arguments this line
        // throws.
        String T = this.getArguments().getString("title");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(T);
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Created and dismissed at once so the task can show the same dialog later.
        prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        prodialog.dismiss();
        lv = (ListView) view.findViewById(R.id.list_announcement);
        // Each fetch fills a fresh list, so a view made again shows each row once.
        results = new ArrayList<AnnouncementResults>();
        new asycGetAnouncement().execute();
        return view;
    }

    @Override
    public void onClick(View view) {

    }

    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        protected void onPreExecute() {

            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The church id is appended directly to the list endpoint. If no id was stored, Java
            // string concatenation appends the text "null".
            resultReqGetMembers(objconstantvalues.UrlGetTestimonialst + sharedpreferences.getString("churchid", null));
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // The screen may have been left before the list came back.
            try { prodialog.dismiss(); } catch (Exception e) { return; }
            if (getActivity() == null) return;
            // ALLAnnouncements is filled by resultReqGetMembers only when the reply has at least
            // one row. While it is null, no adapter or click handler is set here.
            if (objconstantvalues.ALLAnnouncements != null) {

                lv.setAdapter(new MyCustomBaseAdapterAnnouncementChurch(getActivity(), results));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        // arg2 is the tapped row's position and indexes results. The popup gets
                        // the row's message as its HTML body and, through getReason, the same
                        // message as its title.
                        if(forClickEvent.size()>0)
                        {
                            forClickEvent.get(arg2);
                            initiatePopupWindow(results.get(arg2).getplaceofannouncement(),results.get(arg2).getReason());
                        }
                    }

                });


            }
        }

    }
    /**
     * Keeps every followed link inside the same WebView and shows the progress dialog from page
     * start to page finish.
     */
    public class myWebClient extends WebViewClient {
        @Override

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            prodialog.show();
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            prodialog.dismiss();
        }

    }

    /**
     * Swaps the first and last dash-separated parts, so "Y-M-D" becomes "D-M-Y". Fewer than two
     * dashes throws ArrayIndexOutOfBoundsException, which the caller's catch absorbs.
     */
    String DateFormatChange(String Sdate) {
        String sTemp = "";
        String[] Da = Sdate.split("-");
        sTemp = Da[2] + "-" + Da[1] + "-" + Da[0];
        return sTemp;
    }
    /**
     * Runs in doInBackground. It fetches the reply as a JSON array, appends one
     * AnnouncementResults per element to results, and records each id in forClickEvent. It also
     * copies id, message, name and idate into columns 0-3 of a string table. Any network or parse
     * error is logged and keeps the rows already added.
     */
    void resultReqGetMembers(String url)  throws android.os.NetworkOnMainThreadException {
        try {

            objconstantvalues.jsonArrayALLAnouncement = new JSONArray(objconstantvalues.getJSONFromUrl(url ));


            if (objconstantvalues.jsonArrayALLAnouncement.length() > 0) {
                JSONObject jsonObject = objconstantvalues.jsonArrayALLAnouncement.getJSONObject(0);
                // Columns are sized from the key count of the first object, so that object needs
                // at least four keys for columns 0-3 to fit.
                String[][] ALLAnnouncements = new String[objconstantvalues.jsonArrayALLAnouncement.length()][jsonObject.length()];
                // Only the id list is cleared here; results is reset in onCreateView.
                forClickEvent.clear();
                for (int i = 0; i < objconstantvalues.jsonArrayALLAnouncement.length(); i++) {
                    JSONObject jsonObject1 = objconstantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                    AnnouncementResults obj = new AnnouncementResults();

                    obj.setreason(jsonObject1.getString("message"));
                    obj.setperson(jsonObject1.getString("name"));
                    // Keeps the first ten characters of idate and reorders its dash-separated
                    // parts, so a "YYYY-MM-DD..." value displays as "DD-MM-YYYY".
                    obj.setdateofannouncement(DateFormatChange(jsonObject1.getString("idate").substring(0, 10)));
                    // The message is stored twice: here as the popup's HTML body, and through
                    // setreason as its title.
                    obj.setplaceofannouncement(jsonObject1.getString("message"));
                    forClickEvent.add(jsonObject1.getString("id").toString());
                    results.add(obj);
                    ALLAnnouncements[i][0] = jsonObject1.getString("id").toString();
                    ALLAnnouncements[i][1] = jsonObject1.getString("message").toString();
                    ALLAnnouncements[i][2] = jsonObject1.getString("name").toString();
                    ALLAnnouncements[i][3] = jsonObject1.getString("idate").toString();


                    lv.setEnabled(true);
                }
                // Published only after every row has parsed, so an error partway through leaves
                // this field unset.
                objconstantvalues.ALLAnnouncements = ALLAnnouncements.clone();
                // The list belongs to the main thread, so its adapter is set there.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        lv.setAdapter(new MyCustomBaseAdapterAnnouncementChurch(getActivity(), results));
                    }
                });
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if(forClickEvent.size()>0)
                        {
                            forClickEvent.get(arg2);
                            initiatePopupWindow(results.get(arg2).getplaceofannouncement(),results.get(arg2).getReason());
                        }
                    }
                });

            }
        } catch (Exception ex) {
            Log.v(null, "Error IPO" + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Opens a popup the size of the display with a title, an HTML-rendered body and a "Back"
     * button that closes it. Any exception is printed and stops the setup.
     */
    private void initiatePopupWindow(String strHtml,String strTitle) {
        try {

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = display.getWidth();
            int height = display.getHeight();
            //We need to get the instance of the LayoutInflater, use the context of this activity
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.screen_popup_webview_with_title,
                    (ViewGroup) getActivity().findViewById(R.id.popup_element));

            TextView tv_chuechdetails = (TextView) layout.findViewById(R.id.tv_chuechdetails);

            tv_popup_title=(TextView)layout.findViewById(R.id.tv_popup_title);

            tv_popup_title.setText(strTitle);

            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);

            btnClosePopup.setText("Back");


            //Initialize the pop up window
            pwindo = new PopupWindow(layout, width, height, true);

            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);// This will show the popup on the center of the screen

            // Renders the message's HTML markup as styled text in a plain TextView.
            htmlAsSpanned = Html.fromHtml(strHtml);
            tv_chuechdetails.setText(htmlAsSpanned);

            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();//Just dismiss the popup window
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
