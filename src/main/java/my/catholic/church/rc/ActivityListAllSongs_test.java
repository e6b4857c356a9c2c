/*
 * Lists the songs of one collection as CustomLinearLayout rows, reloads the favourites list, and
 * steps a detail text's size on button clicks. onCreateView prepares the dialog and starts
 * READFile and then READFileFav. READFile fills constantvalues.json_SongAll from the file named by
 * "filename" and gives every song a false "starval" when the first song lacks it. It then calls
 * LoadData to add the rows. READFileFav fills constantvalues.json_SongFav for the current
 * language.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListAllSongs_test extends Fragment implements View.OnClickListener {

    View view;

    JSONObject jobj;
    TextView tv_chuechdetails;
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();

    public PopupWindow pwindo;
    ImageView fontminus, fontplus;
    Button btnClosePopup;
    LinearLayout llay_songs;

    TextView tv_popup_title;

    public ProgressDialog prodialog = null;
    ProgressDialog dialogProg = null;
    Typeface fontlang;
    /**
     * Detail text size: starts at 16, the lower limit, and onClick keeps it even and between 16
     * and 40.
     */
    int iFontsize = 16;
    Spanned htmlAsSpanned;

    private ArrayAdapter<String> stringArrayAdapter;

    @Override

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_songnames_test, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));


        constantvalues.iForScreenCount = 2;
        try {
            dialogProg = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);

            dialogProg.setMessage("Please Wait...");
            // Created and dismissed at once so it exists when READFile.onPreExecute shows it;
            // cancelable, so Back can hide it.
            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
            prodialog.dismiss();


            llay_songs = (LinearLayout) view.findViewById(R.id.llay_songs);

            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
            } else {
                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
            }


            new READFile().execute();
            // Logs the favourites count from an earlier load; at this point READFileFav has not
            // yet been started.
            Log.e("ee Download", "qqq  sssssssssss _test " + constantvalues.json_SongFav.length());

            new READFileFav().execute();

        } catch (Exception ex) {
        }
        return view;
    }

    @Override
    public void onClick(View v) {

        // The limit is checked before adding: at 38 a click gives 40, at 40 nothing changes, so
        // the size never passes 40.
        if (v.getId() == R.id.fontplus) {

            if (iFontsize < 40) {
                iFontsize = iFontsize + 2;
                tv_chuechdetails.setTextSize(iFontsize);
            }
        }

        if (v.getId() == R.id.fontminus) {
            // Mirror of the plus case: 18 steps to 16, and at 16 a click does nothing.
            if (iFontsize > 16) {
                iFontsize = iFontsize - 2;
                tv_chuechdetails.setTextSize(iFontsize);

            }
        }
    }


    void LoadData() {

        try {


            LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParam.weight = 9;

            // Each row gets the file name, title, "starval" flag (false when absent) and its index
            // i; a throw stops the loop with earlier rows kept.
            for (int i = 0; i < constantvalues.json_SongAll.length(); i++) {


                CustomLinearLayout customLinearLayout = new CustomLinearLayout(getActivity(), getArguments().getString("filename"));
                View customView = customLinearLayout.init(constantvalues.json_SongAll.getJSONObject(i).getString("tamilname"), constantvalues.json_SongAll.getJSONObject(i).optBoolean("starval", false), i);
                llay_songs.addView(customView);

            }

        } catch (Exception ex) {

        }
    }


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
                constantvalues.json_SongAll = null;
                constantvalues.json_SongAll = new JSONArray(obj_fileOperation.ReadFile(getArguments().getString("filename")));
                // The song list sits as a string under "data" in the first object of the file's
                // array, so it is parsed a second time.
                constantvalues.json_SongAll = new JSONArray(constantvalues.json_SongAll.getJSONObject(0).getString("data"));


            } catch (Exception ex) {
                // Logs the file name with the full trace; json_SongAll stays null or holds the
                // outer array, depending on which parse failed.
                Log.e("ee Download", "Could not read song file " + getArguments().getString("filename"), ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject response) {


            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();

                }

                // Only the first song is checked: if it lacks "starval", every song gets
                // "starval": false; if it has it, none is changed. An empty array throws and skips
                // LoadData.
                Boolean bStarval = false;
                JSONArray w_jsonArray = constantvalues.json_SongAll.getJSONObject(0).names();
                for (int i = 0; i < w_jsonArray.length(); i++) {

                    if (w_jsonArray.getString(i).equalsIgnoreCase("starval")) {
                        bStarval = true;

                    }
                }

                if (bStarval == false) {
                    for (int i = 0; i < constantvalues.json_SongAll.length(); i++) {
                        constantvalues.json_SongAll.getJSONObject(i).put("starval", false);

                    }
                }


                // Runs on the UI thread after the flags are set, since it adds views.
                LoadData();

            } catch (Exception ex) {
            }

        }
    }

    /**
     * Loads "fav.json" for language id "1", "fav1.json" otherwise, after the sForLanguageChange
     * prefix, into json_SongFav; read errors are swallowed.
     */
    public class READFileFav extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {


            prodialog.setMessage("Load Fav Songs");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {

                if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                    // The language prefix, as every writer of the favourites file uses it.
                    constantvalues.json_SongFav = new JSONArray(obj_fileOperation.ReadFile(constantvalues.sForLanguageChange + "fav.json"));
                } else {
                    constantvalues.json_SongFav = new JSONArray(obj_fileOperation.ReadFile(constantvalues.sForLanguageChange + "fav1.json"));
                }

            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject response) {


            try {
                // Logs the count this task read, then hides the shared dialog if READFile has not
                // already done so.
                Log.e("ee Download", "qqq  sssssssssss test5  " + constantvalues.json_SongFav.length());

                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }


            } catch (Exception ex) {
            }

        }
    }
}
