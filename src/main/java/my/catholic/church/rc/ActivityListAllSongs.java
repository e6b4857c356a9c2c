/*
 * Shows one song collection as a tappable list and opens a song's text in a full-screen popup.
 * onCreateView picks the language and font from shared constantvalues state, prepares the progress
 * dialog and starts READFile. READFile's background step parses the song file named by the
 * "filename" argument into the static constantvalues.json_SongAll. Its UI step then lists each
 * song's "tamilname". A tap reads the same index in json_SongAll and passes that song's "content"
 * and title to initiatePopupWindow.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListAllSongs extends Fragment implements View.OnClickListener {

    private ListView listView;
    /**
     * Parallel lists built in onPostExecute: entry i of each belongs to song i of json_SongAll,
     * one title and one flag that starts false.
     */
    private ArrayList<String> stringArrayList;
    private ArrayAdapter<String> stringArrayAdapter;
    private ArrayList<Boolean> boolForSelect;

    View view;

    JSONObject jobj;
    TextView[] tv_Sentence;
    ImageView[] imv_star;
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();

    /**
     * Holds the latest popup so the Back listener can dismiss it; each tap replaces it with a new
     * window.
     */
    public PopupWindow pwindo;
    Button btnClosePopup;
    TextView tv_popup_title;

    Typeface fontlang;

    public ProgressDialog prodialog = null;
    ProgressDialog dialogProg = null;

    Spanned htmlAsSpanned;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_songnames, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));


        constantvalues.iForScreenCount = 2;
        try {

            dialogProg = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);

            dialogProg.setMessage("Please Wait...");
            // Built and dismissed at once so the object exists when READFile.onPreExecute sets its
            // message and shows it; cancelable, so Back can hide it during loading.
            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
            prodialog.dismiss();


            listView = (ListView) view.findViewById(R.id.listView);

            // A language id of "1" selects Tamil with the bamini.ttf asset; any other id selects
            // English with trebucbd.ttf, and the chosen name is written back to shared static
            // state.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
            } else {
                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
            }


            // execute() runs onPreExecute on this thread before returning, which is why prodialog
            // must already exist; if any step above throws, the task never starts and the empty
            // view is still returned.
            new READFile().execute();

        } catch (Exception ex) {
        }
        return view;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Loads the songs for this screen; its result is always null, so the songs travel through
     * constantvalues.json_SongAll instead.
     */
    public class READFile extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Load Songs");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // The file is a JSON array whose first object keeps the real song list as a string
                // under "data", so it is parsed twice. For example,
                // [{"data":"[{\"tamilname\":\"A\",\"content\":\"<b>x</b>\"}]"}] ends as a one-song
                // array.
                constantvalues.json_SongAll = null;
                constantvalues.json_SongAll = new JSONArray(obj_fileOperation.ReadFile(getArguments().getString("filename")));
                constantvalues.json_SongAll = new JSONArray(constantvalues.json_SongAll.getJSONObject(0).getString("data"));


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject response) {


            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();

                }

                stringArrayList = new ArrayList<>();
                boolForSelect = new ArrayList<>();
                // After a failed read json_SongAll may be null, so length() throws and the empty
                // catch leaves the list blank.
                for(int i = 0; i < constantvalues.json_SongAll.length(); i++) {

                    stringArrayList.add(constantvalues.json_SongAll.getJSONObject(i).getString("tamilname"));
                    boolForSelect.add(false);

                }


                listView.setAdapter(new MyCustomAdapterFavourite(getActivity(), stringArrayList,boolForSelect));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        try {
                            // arg2 is the tapped row position, equal to the song's index in
                            // json_SongAll because rows were added in array order; a missing key
                            // throws and only prints the trace.
                            initiatePopupWindow(constantvalues.json_SongAll.getJSONObject(arg2).getString("content"), constantvalues.json_SongAll.getJSONObject(arg2).getString("tamilname"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                });
            } catch (Exception ex) {
            }

        }
    }

    void LoadData() {

        try {


            tv_Sentence = new TextView[constantvalues.json_SongAll.length()];
            imv_star = new ImageView[constantvalues.json_SongAll.length()];
            LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParam.weight = 9;

            for (int i = 0; i < constantvalues.json_SongAll.length(); i++) {
                stringArrayList.add(constantvalues.json_SongAll.getJSONObject(i).getString("tamilname"));
                boolForSelect.add(false);

                tv_Sentence[i] = new TextView(getActivity().getApplicationContext());
                tv_Sentence[i].setPadding(10, 10, 10, 10);
                tv_Sentence[i].setText(constantvalues.json_SongAll.getJSONObject(i).getString("tamilname"));
                tv_Sentence[i].setTextColor(getResources().getColor(R.color.white));
                tv_Sentence[i].setLayoutParams(nameParam);

                listView.addView(tv_Sentence[i]);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Inflates the titled popup layout, sizes it to the full display width and height, and shows
     * it centred; the focusable flag lets it take input.
     */
    private void initiatePopupWindow(String sContent, String sTitle) {
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size;
            size = new Point();
            display.getSize(size);
            int width = display.getWidth();
            int height = display.getHeight();


            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.screen_popup_webview_with_title,
                    (ViewGroup) getActivity().findViewById(R.id.popup_element));

            TextView tvDetails = (TextView) layout.findViewById(R.id.tv_chuechdetails);


            tv_popup_title = (TextView) layout.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText(sTitle);
            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setText("Back");
            pwindo = new PopupWindow(layout, width, height, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);


            // Tags in the song's "content" become styled text rather than showing as raw markup.
            htmlAsSpanned = Html.fromHtml(sContent);

            tvDetails.setText(htmlAsSpanned);

            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();
                }
            });}
        catch (Exception ex){ex.printStackTrace();}

    }
}
