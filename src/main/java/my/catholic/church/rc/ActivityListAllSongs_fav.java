/*
 * Lists every song of one collection as star-capable rows and loads the current language's
 * favourites alongside. onCreateView sets favourite mode in shared constantvalues state, prepares
 * the progress dialog and starts READFile and then READFileFav. READFile fills
 * constantvalues.json_SongAll from the file named by "filename", and adds a false "starval" when
 * the first song lacks one. It then calls LoadData, which adds one CustomLinearLayout_Fav row per
 * song to llay_songs. READFileFav fills constantvalues.json_SongFav, and both tasks share
 * prodialog.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListAllSongs_fav extends Fragment implements View.OnClickListener {

    View view;

    JSONObject jobj;
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();

    public PopupWindow pwindo;
    Button btnClosePopup;
    LinearLayout llay_songs;

    TextView tv_popup_title;

    public ProgressDialog prodialog = null;
    ProgressDialog dialogProg = null;
    Typeface fontlang;
    Spanned htmlAsSpanned;

    private ArrayAdapter<String> stringArrayAdapter;


    @Override

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_songnames_test, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));


        constantvalues.iForScreenCount = 2;
        constantvalues.bForFavSongs = true;
        try {

            dialogProg = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);

            dialogProg.setMessage("Please wait...");
            dialogProg.setCancelable(false);
            dialogProg.dismiss();
            // ProgressDialog.show builds and displays the dialog; it is dismissed at once and kept
            // so both tasks' onPreExecute can reuse it.
            prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            prodialog.dismiss();


            llay_songs = (LinearLayout) view.findViewById(R.id.llay_songs);

            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
            } else {
                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
            }


            // Both onPreExecute steps run here in order on the UI thread, so the second only
            // changes the message of the dialog the first showed.
            new READFile().execute();
            new READFileFav().execute();

        } catch (Exception ex) {
        }
        return view;
    }

    @Override
    public void onClick(View v) {


    }


    public void LoadData() {

        try {


            LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParam.weight = 9;

            // Row i receives the file name, the song's title, its star flag and i itself, tying
            // each row to its position in json_SongAll.
            for (int i = 0; i < constantvalues.json_SongAll.length(); i++) {


                // A missing "starval" reads as unstarred; a throw ends the loop and keeps the rows
                // already added.
                llay_songs.addView(
                        new CustomLinearLayout_Fav(getActivity(), getArguments().getString("filename")).init(
                                constantvalues.json_SongAll.getJSONObject(i).getString("tamilname"),
                                constantvalues.json_SongAll.getJSONObject(i).optBoolean("starval", false), i));


            }

        } catch (Exception ex) {

        }
    }


    public class READFile extends AsyncTask<String, String, JSONObject> {

        @Override
        public void onPreExecute() {

            prodialog.setMessage("Load Songs");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        public JSONObject doInBackground(String... params) {
            try {
                constantvalues.json_SongAll = null;
                constantvalues.json_SongAll = new JSONArray(obj_fileOperation.ReadFile(getArguments().getString("filename")));
                // Unwraps the song list kept as a string under "data" in the first object of the
                // file's array; a failure is only logged.
                constantvalues.json_SongAll = new JSONArray(constantvalues.json_SongAll.getJSONObject(0).getString("data"));


            } catch (Exception ex) {
                Log.e("ee Download", "ccc1E Error " + ex);
            }
            return null;
        }

        @Override
        public void onPostExecute(JSONObject response) {


            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();

                }

                // Only the first song's keys are checked. If it holds just "tamilname" and
                // "content", every song gets "starval": false; if it already has "starval", no
                // song is changed. An empty or null array throws, is logged, and LoadData is
                // skipped.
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

                // Runs on the UI thread after the flags are in place, since it adds views.
                LoadData();


            } catch (Exception ex) {
                Log.e("ee Download", "qqq  " + ex);
            }

        }
    }

    /**
     * Replaces json_SongFav with the favourites for the language: "fav.json" for id "1",
     * "fav1.json" otherwise, each after the constantvalues.sForLanguageChange prefix.
     */
    public class READFileFav extends AsyncTask<String, String, JSONObject> {

        @Override
        public void onPreExecute() {


            prodialog.setMessage("Loading Songs");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        public JSONObject doInBackground(String... params) {
            try {

                // Logs the count held before this reload; the new file has not been read yet.
                Log.e("ee Download", "qqq  sssssssssss " + constantvalues.json_SongFav.length());


                if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                    constantvalues.json_SongFav = new JSONArray(obj_fileOperation.ReadFile(constantvalues.sForLanguageChange + "fav.json"));
                } else {
                    constantvalues.json_SongFav = new JSONArray(obj_fileOperation.ReadFile(constantvalues.sForLanguageChange + "fav1.json"));
                }


            } catch (Exception ex) {
                Log.e("ee Download", "ccc1E Error " + ex);
            }
            return null;
        }

        @Override
        public void onPostExecute(JSONObject response) {


            try {


                // Whichever task finishes first hides the shared dialog; the check keeps the other
                // from dismissing it again.
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }


            } catch (Exception ex) {
                Log.e("ee Download", "qqq  " + ex);
            }

        }
    }
}
