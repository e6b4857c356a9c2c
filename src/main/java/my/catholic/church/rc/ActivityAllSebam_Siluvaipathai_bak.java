/*
 * Lists the entries of the JSON array passed in the "filename" argument by their "thalamname" and,
 * on a tap, opens a full-screen popup showing that entry's "thalam" HTML. assignData parses the
 * argument into the static constantvalues.json_siluvai, fills the ListView and wires each tap to
 * initiatePopupWindow. The popup's font buttons and share button all go to onClick, which either
 * changes iFontsize on the popup text or calls ShareAPp to send a plain-text message through a
 * chooser.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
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

public class ActivityAllSebam_Siluvaipathai_bak extends Fragment implements View.OnClickListener {
    View view;

    TextView tv_chuechdetails, tv_popup_title;
    constantvalues obj = new constantvalues();
    JSONObject jobj;
    public ProgressDialog prodialog = null;
    ProgressDialog dialogProg = null;
    public PopupWindow pwindo;
    Spanned htmlAsSpanned;
    FileOperations obj_fileOperation = new FileOperations();
    Button btnClosePopup;
    /**
     * Popup controls; they are found and wired again each time a popup is built.
     */
    ImageView fontminus, fontplus, imv_share;
    Typeface fontlang;
    /**
     * Popup text size in sp, kept between 16 and 40 in steps of 2; it carries over to later popups
     * in this fragment.
     */
    int iFontsize = 16;
    private ListView listView;
    private ArrayAdapter<String> stringArrayAdapter;
    private ArrayList<String> stringArrayList;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_songnames_bak, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
        // Stores 5 in the shared static screen counter, as the single-entry reader does.
        constantvalues.iForScreenCount = 5;

        try {
            dialogProg = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialogProg.setMessage("Please Wait...");


            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);

            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
            prodialog.dismiss();
            listView = (ListView) view.findViewById(R.id.listView);
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {

                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
            } else {

                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
            }


            // Runs synchronously on the main thread, unlike the entry list, which loads through an
            // AsyncTask.
            assignData();


        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Any parse failure is logged and leaves the list with no adapter and no click handler.
     */
    void assignData() {
        try {
            constantvalues.json_siluvai = new JSONArray(getArguments().getString("filename"));
            stringArrayList = new ArrayList<String>();
            // Rows follow array order, so a tapped position is also the index into json_siluvai.
            for (int i = 0; i < constantvalues.json_siluvai.length(); i++) {
                stringArrayList.add(constantvalues.json_siluvai.getJSONObject(i).getString("thalamname"));
            }



            // ArrayLists
            stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.song_list_names_with_out_arrow, stringArrayList);

            listView.setAdapter(stringArrayAdapter);

            stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, stringArrayList);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    try {

                        // Reads the shared static json_siluvai at tap time, so it relies on no
                        // other fragment having replaced that array since assignData ran.
                        initiatePopupWindow(constantvalues.json_siluvai.getJSONObject(position).getString("thalam"), constantvalues.json_siluvai.getJSONObject(position).getString("thalamname"));

                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception error) {
            Log.e("ee Download", "rrr12 " + error);

        }

    }

    @Override
    public void onClick(View v) {
        // Example: from 16, two taps give 20; from 40 a further tap is ignored.
        if (v.getId() == R.id.fontplus) {
            if (iFontsize < 40) {
                iFontsize = iFontsize + 2;
                tv_chuechdetails.setTextSize(iFontsize);


            }

        }
        if (v.getId() == R.id.fontminus) {
            // At 16 the check fails, so the text never shrinks below the starting size.
            if (iFontsize > 16) {
                iFontsize = iFontsize - 2;
                tv_chuechdetails.setTextSize(iFontsize);


            }
        }
        // The share button sends a fixed message about the app, not the popup's content.
        if (v.getId() == R.id.imv_share) {
            ShareAPp();


        }
    }

    /**
     * Show the content popup
     */

    private void initiatePopupWindow(String clickedContantHTML, String clickedTitle) {
        // Builds and shows a focusable popup the size of the display; exceptions are printed and
        // swallowed.
        try {

            //  We need to get the instance of the LayoutInflater, use the context of this activity

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Load the size of the popup window
            Point size = new Point();
            display.getSize(size);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

            //  Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.screen_popup_webview_with_title_font, (ViewGroup) getActivity().findViewById(R.id.popup_element));
            // Kept in the field so onClick can resize this text after the method returns.
            tv_chuechdetails = (TextView) layout.findViewById(R.id.tv_chuechdetails);
            tv_popup_title = (TextView) layout.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText(clickedTitle);

            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);

            btnClosePopup.setText("Back");
            //  create a full screen PopupWindow

            pwindo = new PopupWindow(layout, display.getWidth(), display.getHeight(), true);

            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            htmlAsSpanned = Html.fromHtml(clickedContantHTML);

            // Applies the current size before setting the text, so a size chosen in an earlier
            // popup is kept.
            tv_chuechdetails.setTextSize(iFontsize);


            tv_chuechdetails.setText(htmlAsSpanned);
            fontplus = (ImageView) layout.findViewById(R.id.fontplus);
            fontminus = (ImageView) layout.findViewById(R.id.fontminus);
            imv_share = (ImageView) layout.findViewById(R.id.imv_share);
            fontminus.setOnClickListener(this);
            fontplus.setOnClickListener(this);
            // All three buttons share this fragment's listener, and onClick tells them apart by
            // view id.
            imv_share.setOnClickListener(this);

            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismisses the popup held in pwindo, which is the one just built unless a
                    // later popup has replaced it.
                    pwindo.dismiss();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    //Share App to another application
    void ShareAPp(){
        // Builds the message line by line and ends it with the store address formed by appending
        // the package name to the base address.
        try {
            String playStoreLink = "https://play.google.com/store/apps/details?id=";
            String packageName = "my.catholic.church.rc";
            StringBuilder writing = new StringBuilder();

            writing.append("I recently found one New, FREE and Very Useful Android App\n");
            writing.append("- 'My Catholic Church' -\nfor every Catholic Believers and also for every Parish Church.\n\n");
            writing.append("It has...\n");

            writing.append("Today's Manna, Today's Saints, Catholic News,\nBible (Both Testaments), Songs, Prayers and Whatnot!\n");

            writing.append("Oh! 'All-in-one'!!\n\n");

            writing.append("More interestingly...\n");
            writing.append("The Growing List of Catholic Church with basic details in depth.\n\n");


            writing.append("The highlight of this App is\u2026\n");
            writing.append("It can be used as an Individual App for one and all Catholic Churches so as the Parish Priest and the Perishers may become more closer to each other; by the features like Church Announcement, Church Events, Prayer Request, Testimonials and so on.\n\n");

            writing.append("I recommend this app for you, which helps you in your spiritual life.\n");
            writing.append("Get the fruits by Downloading  \u2018My Catholic Church\u2019 App from Play-Store\n");


            writing.append("\n" + playStoreLink + packageName + "\n");


            // ACTION_SEND with type text/plain lets any app that accepts plain text receive the
            // subject and body, and createChooser asks the user to pick a target each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the launched activity to be cleared from
            // the task when the task is reset.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Catholic Church");
            shareIntent.putExtra(Intent.EXTRA_TEXT, writing.toString());
            // Any exception from building or starting the intent is swallowed by the empty catch.
            startActivity(Intent.createChooser(shareIntent, "choose one"));


        } catch (Exception e) {

        }
    }


}
