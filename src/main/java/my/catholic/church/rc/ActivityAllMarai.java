/*
 * Shows a list of item titles read from a local file and opens the chosen item's HTML content in a
 * full-screen popup with font size and share controls. onCreateView picks a typeface from the
 * stored language id and starts READFile. READFile reads the file named in the fragment arguments
 * and unwraps the array held under the first object's data field into constantvalues.json_SongAll.
 * On the main thread it then fills the list with each entry's tamilname. A row tap passes that
 * entry's content and title to initiatePopupWindow, whose font and share buttons route back to
 * onClick.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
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

public class ActivityAllMarai extends Fragment implements View.OnClickListener {
    TextView tv_chuechdetails, tv_popup_title;
    JSONObject jobj;
    View view;Typeface fontlang;
    Button btnClosePopup;
    constantvalues obj = new constantvalues();
    public PopupWindow pwindo;
    /**
     * Titles are kept in the same order as json_SongAll, so a list position indexes the JSON entry
     * directly.
     */
    private ArrayList<String> stringArrayList;
    private ArrayAdapter<String> stringArrayAdapter;
    private ListView listView;
    FileOperations obj_fileOperation = new FileOperations();
    public ProgressDialog prodialog = null;
    ImageView imv_share, fontplus, fontminus;
    ProgressDialog dialogProg = null;
    Spanned htmlAsSpanned;
    /**
     * Popup text size in sp, kept between 16 and 40 in steps of 2.
     */
    int iFontsize = 16;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_songnames, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(constantvalues.forSlectedTitle);
        constantvalues.iForScreenCount = 1;
        try {
            dialogProg = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialogProg.setMessage("Please Wait...");prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");prodialog.setCancelable(true);prodialog.dismiss(); listView = (ListView) view.findViewById(R.id.listView);
            // Language id '1' selects Tamil and the bamini asset font; any other id selects
            // English and the trebucbd font.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sSelectedLanguuage ="Tamil";fontlang = Typeface.createFromAsset(getActivity().getAssets(),  "bamini.ttf");
            }else{
                constantvalues.sSelectedLanguuage ="English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(),  "trebucbd.ttf");  }

            // Everything here sits in one try, so a failure earlier in the block, such as a
            // missing asset font, skips starting READFile and leaves the list empty.
            new READFile().execute();
        } catch (Exception nfe) {
        }

        return view;
    }


    @Override
    public void onClick(View v) {
        // Plus adds 2 only while the size is below 40, so 38 becomes 40 and growth stops there.
        // Minus subtracts only while above 16. Both act on tv_chuechdetails, which is set only
        // once a popup has been opened.
        if (v.getId() == R.id.fontplus) {
            if (iFontsize < 40) {
                iFontsize = iFontsize + 2;
                tv_chuechdetails.setTextSize(iFontsize);//first TextView
            }
        }if (v.getId() == R.id.fontminus) {
            if (iFontsize > 16) {
                iFontsize = iFontsize - 2;
                tv_chuechdetails.setTextSize(iFontsize);//first TextView
            }
        }
        // The share button sends a fixed promotional text through the system chooser.
        if (v.getId() == R.id.imv_share) {
            ShareAPp();
        }
    }


    private void initiatePopupWindow(String sTempData, String sTitle) {
        // The popup fills the whole display and is rebuilt on every row tap, taking the current
        // iFontsize. Back dismisses it.
        try {Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.screen_popup_webview_with_title_font, (ViewGroup) getActivity().findViewById(R.id.popup_element));
            tv_chuechdetails = (TextView) customView.findViewById(R.id.tv_chuechdetails);
            tv_popup_title = (TextView) customView.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText(sTitle);btnClosePopup = (Button) customView.findViewById(R.id.btn_close_popup);
            btnClosePopup.setText("Back");
            pwindo = new PopupWindow(customView, display.getWidth(), display.getHeight(), true);pwindo.showAtLocation(customView, Gravity.CENTER, 0, 0);
            // Entry content is parsed as HTML, so its tags render as styled text.
            htmlAsSpanned = android.text.Html.fromHtml(sTempData);
            tv_chuechdetails.setTextSize(iFontsize);
            tv_chuechdetails.setText(htmlAsSpanned);fontplus = (ImageView) customView.findViewById(R.id.fontplus);
            fontminus = (ImageView) customView.findViewById(R.id.fontminus);
            imv_share = (ImageView) customView.findViewById(R.id.imv_share);
            fontminus.setOnClickListener(this);fontplus.setOnClickListener(this);imv_share.setOnClickListener(this);
            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {pwindo.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void ShareAPp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Marks the share target's activity to be cleared from the task when the task is
            // reset.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Catholic Church");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "I recently found one New, FREE and Very Useful Android App" +
                    "\n- 'My Catholic Church' -" +
                    "\nfor every Catholic Believers and also for every Parish Church.\n\nIt has...\n" +
                    "Today's Manna, Today's Saints, Catholic News,\nBible (Both Testaments), Songs, Prayers and Whatnot!\n" +
                    "Oh! 'All-in-one'!!\n\nMore interestingly...\nThe Growing List of Catholic Church with basic details in depth.\n\nThe highlight of this App is…\nIt can be used as an Individual App for one and all Catholic Churches so as the Parish Priest and the Perishers may become more closer to each other; by the features like Church Announcement, Church Events, Prayer Request, Testimonials and so on.\n\nI recommend this app for you, which helps you in your spiritual life.\nGet the fruits by Downloading  ‘My Catholic Church’ App from Play-Store\n" +
                    "\nhttps://play.google.com/store/apps/details?id="
                    + "my.catholic.church.rc" + "\n");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    public class READFile extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Downloading..."); if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // The file holds an array whose first object carries the real list as a JSON string
            // under data, so it is parsed twice. A failure in the first step leaves json_SongAll
            // null, and a failure in the second leaves the outer array.
            try {constantvalues.json_SongAll = null;
                constantvalues.json_SongAll = new JSONArray(obj_fileOperation
                        .ReadFile(getArguments().getString("filename")));
                constantvalues.json_SongAll = new JSONArray(
                        constantvalues.json_SongAll.getJSONObject(0).getString(
                                "data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject j) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
                // If json_SongAll is null, length() throws and the empty catch leaves the list
                // without an adapter.
                stringArrayList = new ArrayList<String>();
                for (int i = 0; i < constantvalues.json_SongAll.length(); i++) {
                    stringArrayList.add(constantvalues.json_SongAll.getJSONObject(
                            i).getString("tamilname"));
                }
                stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.song_list_names_with_out_arrow, stringArrayList);
                listView.setAdapter(stringArrayAdapter);
                stringArrayAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, stringArrayList);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) {
                        try {
                            // The list is never filtered, so the position indexes json_SongAll
                            // directly for both the content and the popup title.
                            initiatePopupWindow(constantvalues.json_SongAll.getJSONObject(
                                    position).getString("content"), constantvalues.json_SongAll.getJSONObject(
                                    position).getString("tamilname"));

                        } catch (Exception e) {
                        }

                    }
                });

            } catch (Exception e) {}
        }
    }
}
