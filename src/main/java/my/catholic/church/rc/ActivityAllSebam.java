/*
 * Shows a list of entry names loaded from JSON and opens a detail fragment for the tapped entry.
 * onCreateView sets the title and language, prepares a progress dialog, then starts READFile,
 * which parses the file named by the "filename" argument into the static
 * constantvalues.json_SongAll on a background thread. onPostExecute fills the ListView with each
 * entry's "name" and makes each tap replace R.id.main_frame with one of two detail fragments,
 * passing the entry's "name" and "cdata" in a Bundle. initiatePopupWindow and onClick share
 * tv_chuechdetails and iFontsize, so a popup must be built before its font buttons can resize the
 * text.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the popup's font buttons, so onClick handles only
 * those two view ids.
 */
public class ActivityAllSebam extends Fragment implements View.OnClickListener {
    View view;

    TextView tv_chuechdetails, tv_popup_title;
    constantvalues obj = new constantvalues();
    /**
     * One Bundle field is reused for every tap, so each tap overwrites its "title" and "filename"
     * keys before passing it as the next fragment's arguments.
     */
    Bundle bundle = new Bundle();
    JSONObject jobj;
    Fragment detail;
    FragmentManager fragmentManager;
    /**
     * Created in onCreateView, shown by READFile.onPreExecute and dismissed in onPostExecute, so
     * READFile must not start before onCreateView has built it.
     */
    public ProgressDialog prodialog = null;
    ProgressDialog dialogProg = null;
    /**
     * Holds the latest popup so the Back button's listener can dismiss it; each new popup replaces
     * the reference.
     */
    public PopupWindow pwindo;
    Spanned htmlAsSpanned;
    FileOperations obj_fileOperation = new FileOperations();
    Button btnClosePopup;
    ImageView fontminus, fontplus;
    Typeface fontlang;
    /**
     * Text size in sp for the popup body, kept between 16 and 40 in steps of 2 by onClick; because
     * it is a field, the size carries over from one popup to the next within this fragment.
     */
    int iFontsize = 16;
    private ListView listView;
    private ArrayAdapter<String> stringArrayAdapter;
    private ArrayList<String> stringArrayList;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_allsebam, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(constantvalues.forSlectedTitle);
        // Stores 1 in the shared static screen counter; the detail fragments store 5 instead.
        constantvalues.iForScreenCount = 1;

        try {
            dialogProg = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialogProg.setMessage("Please Wait...");


            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);

            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
            // Dismissing a dialog that is not on screen has no visible effect; prodialog stays
            // hidden until READFile.onPreExecute shows it.
            prodialog.dismiss();
            listView = (ListView) view.findViewById(R.id.listView);

            // Language id "1" selects Tamil and bamini.ttf; every other id, including "2", falls
            // to English and trebucbd.ttf.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {

                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
            } else {

                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
            }


            // Loading runs off the main thread and the list is filled later in onPostExecute, so
            // listView must already be found before this call.
            new READFile().execute();


        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // tv_chuechdetails is assigned only by initiatePopupWindow, so these branches need a popup
        // to have been built; any other view id passes both checks without effect.
        if (v.getId() == R.id.fontplus) {
            // Example: from 16, three taps give 18, 20 and 22; once the size is 40 the check
            // fails, so it never exceeds 40.
            if (iFontsize < 40) {
                iFontsize = iFontsize + 2;
                tv_chuechdetails.setTextSize(iFontsize);


            }

        }
        if (v.getId() == R.id.fontminus) {
            // Mirrors the plus branch: at 16 the check fails, so the size never drops below the
            // starting value.
            if (iFontsize > 16) {
                iFontsize = iFontsize - 2;
                tv_chuechdetails.setTextSize(iFontsize);


            }
        }
    }

    /**
     * Returns the whole text of a language-specific asset, or an empty string when opening or
     * reading fails.
     */
    public String ReadData() throws IOException {
        int size;

        try {

            // Id "1" picks the first asset and "2" the second; any other id leaves sFileName at
            // whatever value the shared static already held.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sFileName = "01sebankal_new.json";

            } else if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {
                constantvalues.sFileName = "02sebankal_new.json";

            }

            // Open the language's file from the assets
            AssetManager assetManager = getActivity().getAssets();
            // assetManager.open throws IOException if the named asset is absent, and the catch
            // below turns that into the empty-string result.
            InputStream inputLicence =
                    assetManager.open(constantvalues.sFileName);


            //   get the size of the file
            size = inputLicence.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            // The buffer is sized from available() and filled by a single read, then the stream is
            // closed; new String(buffer) decodes with the platform default charset.
            inputLicence.read(buffer);
            inputLicence.close();

            // Convert the buffer into a string.
            String text = new String(buffer);

            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Show the content popup
     */

    private void initiatePopupWindow(String clickedContantHTML, String clickedTitle) {
        // Builds a full-screen popup with a title, an HTML body and font buttons; exceptions are
        // printed and swallowed, so the caller never sees a failure.
        try {

            //  We need to get the instance of the LayoutInflater, use the context of this activity

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Load the size of the popup window
            Point size = new Point();
            display.getSize(size);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

            //  Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.screen_popup_webview_with_title_font, (ViewGroup) getActivity().findViewById(R.id.popup_element));
            // Stored in the field rather than a local so onClick can resize this text after the
            // method returns.
            tv_chuechdetails = (TextView) layout.findViewById(R.id.tv_chuechdetails);
            tv_popup_title = (TextView) layout.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText(clickedTitle);

            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);

            btnClosePopup.setText("Back");
            //  create a full screen PopupWindow

            pwindo = new PopupWindow(layout, display.getWidth(), display.getHeight(), true);

            // The popup takes the display's full width and height, is focusable because the last
            // constructor argument is true, and is centred with no offset.
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            htmlAsSpanned = Html.fromHtml(clickedContantHTML);

            // Applying iFontsize before setting the text keeps a size chosen in an earlier popup.
            tv_chuechdetails.setTextSize(iFontsize);


            tv_chuechdetails.setText(htmlAsSpanned);
            fontplus = (ImageView) layout.findViewById(R.id.fontplus);
            fontminus = (ImageView) layout.findViewById(R.id.fontminus);
            // Both font buttons go to this fragment's onClick, which tells them apart by view id.
            fontminus.setOnClickListener(this);
            fontplus.setOnClickListener(this);

            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                @Override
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

    /**
     * Same popup as initiatePopupWindow but with a layout that has no font buttons;
     * tv_chuechdetails here is a local that shadows the field, so onClick cannot resize this
     * popup's text.
     */
    private void initiatePopupWindow_bak(String clickedContantHTML, String clickedTitle) {
        try {

            //  We need to get the instance of the LayoutInflater, use the context of this activity

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Load the size of the popup window
            Point size = new Point();
            display.getSize(size);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

            //  Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.screen_popup_webview_with_title, (ViewGroup) getActivity().findViewById(R.id.popup_element));
            TextView tv_chuechdetails;
            tv_chuechdetails = (TextView) layout.findViewById(R.id.tv_chuechdetails);
            tv_popup_title = (TextView) layout.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText(clickedTitle);

            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);

            btnClosePopup.setText("Back");
            //  create a full screen PopupWindow

            pwindo = new PopupWindow(layout, display.getWidth(), display.getHeight(), true);

            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            // The Java literal "\\t" is a backslash followed by t, so this strips those
            // two-character sequences from the HTML rather than tab characters; text holding a
            // literal backslash-t between a and b becomes ab.
            htmlAsSpanned = Html.fromHtml(clickedContantHTML.replace("\\t", ""));
            tv_chuechdetails.setText(htmlAsSpanned);
            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Parses the entry list on a worker thread; the result goes to constantvalues.json_SongAll,
     * not to the JSONObject result type.
     */
    public class READFile extends AsyncTask<String, String, JSONObject> {


        public READFile() {


        }

        @Override
        protected void onPreExecute() {

            prodialog.setMessage("Loading...");
            // The isShowing check avoids calling show on a dialog that is already on screen.
            if (!prodialog.isShowing()) {
                prodialog.show();
            }

        }


        protected JSONObject doInBackground(String... params) {

            try {


                // Cleared first so that a failure in the first parse leaves null rather than an
                // array from an earlier load.
                constantvalues.json_SongAll = null;

                // Here "filename" names the file handed to FileOperations.ReadFile; its text must
                // be a JSON array whose element 0 holds a "data" object.
                constantvalues.json_SongAll = new JSONArray(obj_fileOperation.ReadFile(getArguments().getString("filename")));

                // Unwrap data -> resources -> string
                constantvalues.json_SongAll = new JSONArray("[" + constantvalues.json_SongAll.getJSONObject(0).getString("data") + "]");
                // getString on a nested object returns its JSON text, and the brackets turn that
                // into a one-element array so getJSONObject(0) can reach the next level. Example:
                // [{"data":{"resources":{"string":[{"name":"A"},{"name":"B"}]}}}] becomes
                // [{"resources":…}], then [{"string":…}], and the next line leaves the two-entry
                // array.
                constantvalues.json_SongAll = new JSONArray("[" + constantvalues.json_SongAll.getJSONObject(0).getString("resources") + "]");
                constantvalues.json_SongAll = new JSONArray(constantvalues.json_SongAll.getJSONObject(0).getString("string"));
            } catch (Exception error) {
                // Any read or parse failure is only logged; onPostExecute then works with whatever
                // json_SongAll holds.
                Log.e("ee Download", "vvvv  ssss  rrr62  " + error);

            }

            // onPostExecute ignores this null result and reads the static array instead.
            return null;


        }

        /**
         * Runs on the main thread, so it can hide the dialog and change listView.
         */
        protected void onPostExecute(JSONObject json) {
            // dismiss the dialog
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();

                }

                // One row label per entry, in array order, so a list position equals the index the
                // click handler uses; if json_SongAll is null, length() throws and the outer catch
                // leaves the list without an adapter.
                stringArrayList = new ArrayList<String>();
                for (int i = 0; i < constantvalues.json_SongAll.length(); i++) {
                    stringArrayList.add(constantvalues.json_SongAll.getJSONObject(i).getString("name"));
                }

                // ArrayLists
                stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.song_list_names_with_out_arrow, stringArrayList);

                listView.setAdapter(stringArrayAdapter);

                stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, stringArrayList);

                // Each tap reads its entry straight from json_SongAll by position and reuses the
                // shared bundle and detail fields.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        try {
                            // For id "1", position 6 (the seventh row) opens the single-entry
                            // reader ActivityAllSebam_Siluvaipathai and every other position opens
                            // the list fragment ActivityAllSebam_Siluvaipathai_bak; for id "2"
                            // every position opens the list fragment; any other id does nothing.
                            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {


                                if (position == 6) {
                                    detail = new ActivityAllSebam_Siluvaipathai();
                                    bundle.putString("title", constantvalues.json_SongAll.getJSONObject(position).getString("name"));
                                    // The entry's "cdata" text travels under the "filename" key,
                                    // and both detail fragments parse that value directly as a
                                    // JSON array rather than reading a file.
                                    bundle.putString("filename", constantvalues.json_SongAll.getJSONObject(position).getString("cdata"));
                                    detail.setArguments(bundle);

                                    fragmentManager = getFragmentManager();
                                    // No addToBackStack call is made, so this replacement is not
                                    // recorded on the fragment back stack.
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.main_frame, detail ).commit();

                                } else {
                                    detail = new ActivityAllSebam_Siluvaipathai_bak();
                                    bundle.putString("title", constantvalues.json_SongAll.getJSONObject(position).getString("name"));
                                    bundle.putString("filename", constantvalues.json_SongAll.getJSONObject(position).getString("cdata"));
                                    detail.setArguments(bundle);

                                    fragmentManager = getFragmentManager();
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.main_frame, detail ).commit();
                                }
                            } else {

                                if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")) {


                                    detail = new ActivityAllSebam_Siluvaipathai_bak();
                                    bundle.putString("title", constantvalues.json_SongAll.getJSONObject(position).getString("name"));
                                    bundle.putString("filename", constantvalues.json_SongAll.getJSONObject(position).getString("cdata"));
                                    detail.setArguments(bundle);

                                    fragmentManager = getFragmentManager();
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.main_frame, detail ).commit();

                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception er) {
            }
        }
    }

}
