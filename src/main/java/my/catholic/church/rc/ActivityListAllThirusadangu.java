/*
 * Reads a local JSON file named by the "filename" argument on a background task, lists the
 * "tamilname" of each entry and, on a tap, opens a full-screen popup with that entry's "content"
 * rendered from HTML. The parsed entries live in the static constantvalues.json_ThiruAll, which
 * the background step writes and onPostExecute and the item click handler read. onCreateView must
 * build the progress dialog before starting READFile, because onPreExecute shows it. The font and
 * share buttons exist only inside the popup, so tv_chuechdetails is set by initiatePopupWindow
 * before onClick can resize it.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListAllThirusadangu extends Fragment implements View.OnClickListener {

    View view;
    JSONObject jobj=null;
    public ListView listView ;
    public PopupWindow pwindo;
    public ArrayAdapter<String> stringArrayAdapter;
    public ArrayList< String > stringArrayList;
    Typeface fontlang;
    Button btnClosePopup;
    TextView tv_chuechdetails;
    TextView tv_popup_title;
    /**
     * Popup text size in sp; kept as a field so the size chosen with the font buttons carries over
     * to the next popup opened.
     */
    int iFontsize=16;

    ImageView fontplus,fontminus,imv_share;
    Spanned htmlAsSpanned;
    constantvalues constants = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();
    public ProgressDialog prodialog = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view  = inflater.inflate(R.layout.activiy_songnames,container,false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));

        constantvalues.iForScreenCount=82;

        try
        {
            // The dialog is built and dismissed here so it starts hidden; READFile's onPreExecute
            // shows it and onPostExecute hides it.
            prodialog =new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(false);
            prodialog.dismiss();

            listView = (ListView) view.findViewById(R.id.listView);

            // Language id "1" selects Tamil with the bamini.ttf asset; any other id selects
            // English with trebucbd.ttf. Both branches also set the shared language name.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")){
                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
            }
            else
            {
                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
            }

            // The view is returned before the file is read; the list is filled later in
            // onPostExecute on the UI thread.
            new READFile().execute();

        }catch (Exception e){}
        return view;
    }

    /**
     * Loads the entries off the UI thread and builds the list once they are ready. The result goes
     * through the static array, so doInBackground always returns null.
     */
    public class READFile extends AsyncTask<String, String, JSONObject> {

        public  READFile() {
            super();
        }

        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Downloading...");
            // The guard keeps show from being called on a dialog that is already visible.
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }
        @Override
        protected JSONObject doInBackground(String... params) {
            try
            {
                // Cleared first so a failed read leaves null rather than a previous file's
                // entries; onPostExecute then fails at length(), its catch logs the error, and no
                // adapter is set.
                constantvalues.json_ThiruAll=null;
                constantvalues.json_ThiruAll= new JSONArray(obj_fileOperation.ReadFile(getArguments().getString("filename")));
                // The file is expected to be wrapped twice. For example,
                // [{"data":"[{...},{...}]"}] first parses to a one-element array, and that
                // element's "data" string then parses to the two entries.
                constantvalues.json_ThiruAll= new JSONArray(constantvalues.json_ThiruAll.getJSONObject(0).getString("data"));

            } catch (Exception e) {
                Log.e("ee Download", "vvvv  ssss  rrr62  "+e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {

            try {
                if (prodialog.isShowing())
                        {
                                prodialog.dismiss();
                        }

                stringArrayList = new ArrayList<String>();
                // Each entry must have a "tamilname" key. A missing key throws, which stops the
                // loop, skips the adapter, and is logged by the catch below.
                for (int i=0;i< constantvalues.json_ThiruAll.length(); i++)
                 {
                    stringArrayList.add(constantvalues.json_ThiruAll.getJSONObject(i).getString("tamilname"));
                 }

                stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.song_list_names_with_out_arrow, stringArrayList);
                listView.setAdapter(stringArrayAdapter);

                 stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, stringArrayList);
                 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try{
                                // The row position is used directly as the JSON index. This works
                                // because the rows were added in array order above.
                                initiatePopupWindow(constantvalues.json_ThiruAll.getJSONObject(position).getString("content"),constantvalues.json_ThiruAll.getJSONObject(position).getString("tamilname"));
                            }catch (Exception e){}
                     }
                });

            }catch (Exception e){Log.e("ee Download", "rrr12 " + e); }
        }
    }

    /**
     * Font buttons step by 2 and stay between 10 and 22. From 16, plus gives 18, 20, 22 and then
     * stops because 22 < 22 is false; minus gives 14, 12, 10 and then stops.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fontplus){
            if(iFontsize < 22){
                iFontsize+=2;
                tv_chuechdetails.setTextSize(iFontsize);
            }
        }

        if(v.getId() == R.id.fontminus){
            if(iFontsize > 10){
                iFontsize-=2;
                tv_chuechdetails.setTextSize(iFontsize);
            }
        }

        if (v.getId() == R.id.imv_share){
            ShareAPp();
        }
    }

    /**
     * Builds a full-screen popup with the given title and HTML body and wires its buttons. Any
     * failure is printed and no popup is shown.
     */
    public void initiatePopupWindow(String sInString, String sTitle) {

       try
        {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int phoneWidth = display.getWidth();
            int phoneHeight = display.getHeight();

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            ViewGroup layout = (ViewGroup) getActivity().findViewById(R.id.popup_element);
            // With a non-null root, inflate attaches the popup layout to popup_element and returns
            // that root. The findViewById calls below still reach the inflated children.
            View layoutActivityView = inflater.inflate(R.layout.screen_popup_webview_with_title_font,layout);

            tv_chuechdetails = (TextView) layoutActivityView.findViewById(R.id.tv_chuechdetails);
            tv_popup_title = (TextView) layoutActivityView.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText(sTitle);
            btnClosePopup = (Button) layoutActivityView.findViewById(R.id.btn_close_popup);
            btnClosePopup.setText("Back");
            // The final true makes the popup focusable, so it takes touch and key input until it
            // is dismissed.
            pwindo = new PopupWindow(layoutActivityView, phoneWidth, phoneHeight, true);
            pwindo.showAtLocation(layoutActivityView, Gravity.CENTER, 0, 0);

            // Html.fromHtml turns the content's markup into styled text for the TextView.
            htmlAsSpanned = Html.fromHtml(sInString);
            // Applies the size kept from earlier font changes, so a new popup opens at the last
            // chosen size.
            tv_chuechdetails.setTextSize(iFontsize);
            tv_chuechdetails.setText(htmlAsSpanned);

            fontplus = (ImageView) layoutActivityView.findViewById(R.id.fontplus);
            fontminus = (ImageView) layoutActivityView.findViewById(R.id.fontminus);
            imv_share = (ImageView)  layoutActivityView.findViewById(R.id.imv_share);

            // These buttons all route to this fragment's onClick, which tells them apart by view
            // id.
            fontminus.setOnClickListener(this);
            fontplus.setOnClickListener(this);
            imv_share.setOnClickListener(this);

            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Opens the system chooser to send a fixed plain-text message with a subject line. Any
     * failure, such as having no app to handle it, is ignored.
     */
    public void ShareAPp(){
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_SUBJECT, "My Catholic Church");
            intent.putExtra(Intent.EXTRA_TEXT, "I recently found one New, FREE and Very Useful Android App\n- 'My Catholic Church' -\n" +
                                                                             "for every Catholic Believers and also for every Parish Church.\n"+
                                                                             "\nIt has...\nToday's Manna, Today's Saints, Catholic News,"+
                                                                             "\nBible (Both Testaments), Songs, Prayers and Whatnot!"+
                                                                             "\nOh! 'All-in-one'!!\n"+
                                                                             "\nMore interestingly...\nThe Growing List of Catholic Church with basic details in depth.\n"+
                                                                             "\nThe highlight of this App is…"+
                                                                             "\nIt can be used as an Individual App for one and all Catholic Churches so as the Parish Priest and the Perishers may become more closer to each other; by the features like Church Announcement, Church Events, Prayer Request, Testimonials and so on.\n"+
                                                                             "\nI recommend this app for you, which helps you in your spiritual life.\n"+
                                                                             "Get the fruits by Downloading  ‘My Catholic Church’ App from Play-Store\n"+
                                                                             "\nhttps://play.google.com/store/apps/details?id=my.catholic.church.rc\n");
            startActivity(Intent.createChooser(intent, "choose one"));
        }
        catch (Exception e){}
    }
}
