/*
 * A two-button dialog that opens one of two content screens, each backed by a JSON file cached on
 * the device. Choosing an option first stores that file's name in the static
 * constantvalues.sFileName. If the cached file exists and parses, it loads the data into
 * constantvalues.json_SongAll and replaces the main frame with the matching fragment. If the file
 * is absent or unreadable, it starts WebServiceGetFileDownload, which fetches into
 * constantvalues.json_Songs on a background thread and then chains SaveFile, whose completion
 * opens a screen chosen by checking sFileName. The steps pass data through constantvalues statics,
 * so the file name set at the start must still hold when SaveFile finishes.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomDialogSebam_Maraikalvi_bak extends Dialog implements android.view.View.OnClickListener {
    public Activity c;
    public Dialog d;
    public Button yes, no;
    public String sTempTitle, sOption1, sOption2;

    public JSONObject jobj;
    public TextView txt_dia;
    Fragment detail;
    FragmentManager fragmentManager;
    /**
     * The same Bundle instance is reused for each fragment created here. Its "title" and
     * "filename" keys are written just before each hand-off.
     */
    Bundle bundle = new Bundle();
    public ProgressDialog prodialog = null;
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();

    public CustomDialogSebam_Maraikalvi_bak(Activity a, String sTempTitle, String sOption1, String sOption2) {
        super(a);
        this.c = a;
        this.sTempTitle = sTempTitle;
        this.sOption1 = sOption1;
        this.sOption2 = sOption2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the default title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_events);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The progress dialog is built on the owning activity rather than on this dialog, so it is
        // not closed by the dismiss() in onClick. It is created hidden here and shown later by the
        // tasks' onPreExecute while downloads run after this dialog is gone.
        prodialog = new ProgressDialog(c, R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");
        prodialog.setCancelable(true);
        prodialog.dismiss();

        txt_dia = (TextView) findViewById(R.id.txt_dia);
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);

        txt_dia.setText(sTempTitle);
        yes.setText(sOption1);
        no.setText(sOption2);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:

                FirsOption();
                break;
            case R.id.btn_no:

                SecondOption();
                break;

            default:
                break;
        }
        // Runs after the option method returns. Any task it started keeps running and later reads
        // this dialog's button labels and uses the activity-based progress dialog.
        dismiss();
    }

    void FirsOption() {
        try {
            // SaveFile.onPostExecute compares this static against the same literal to decide which
            // fragment to open after a download. The value must therefore not change while the
            // tasks are running.
            constantvalues.sFileName = "02sebankal_new.json";
            if (!obj_fileOperation.checkFileExit(constantvalues.sFileName)) {
                new WebServiceGetFileDownload(c, constantvalues.sFileName).execute();
            } else {
                // A cached file that fails to parse is handled like a missing one: it is
                // downloaded and saved again.
                if (!readfileSebam())
                    new WebServiceGetFileDownload(c, constantvalues.sFileName).execute();
                else {

                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = yes.getText()
                            .toString();
                    detail = new ActivityAllSebam();
                    bundle.putString("title", yes.getText()
                            .toString());
                    bundle.putString("filename", constantvalues.sFileName);

                    detail.setArguments(bundle);
                    fragmentManager = c.getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                }
            }
        } catch (Exception e) {
        }
    }

    void SecondOption() {
        try {
            // Same flow as FirsOption with a different file name, parser and fragment. Because
            // this name differs from "02sebankal_new.json", SaveFile sends the post-download open
            // to ActivityAllMarai.
            constantvalues.sFileName = "mkalvi.json";
            if (!obj_fileOperation.checkFileExit(constantvalues.sFileName)) {
                new WebServiceGetFileDownload(c, constantvalues.sFileName).execute();
            } else {
                // This file uses a flatter layout than the other one, so it has its own parser
                // (readfile rather than readfileSebam).
                if (!readfile())
                    new WebServiceGetFileDownload(c, constantvalues.sFileName).execute();
                else {
                    constantvalues.iForScreenCount = 1;
                    constantvalues.forSlectedTitle = no.getText()
                            .toString();
                    detail = new ActivityAllMarai();
                    bundle.putString("title", no.getText()
                            .toString());
                    bundle.putString("filename", constantvalues.sFileName);

                    detail.setArguments(bundle);
                    fragmentManager = c.getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                }
            }
        } catch (Exception e) {
        }
    }

    void getFileDownload(String uRL, String fileName) {
        try {
            // The brackets turn a single JSON object body into a one-element array, so element 0
            // is the server object. If the request fails or the parse throws, json_Songs is left
            // null.
            constantvalues.json_Songs = null;
            // uRL already ends in a slash, so the request is base, then language id, then file
            // name. For example, with language id 3 the path is
            // UrlGetFileByLanguage/3/mkalvi.json.
            Object response = obj.getJSONFromUrl(uRL + fileName);
            if (response != null)
                constantvalues.json_Songs = new JSONArray("[" + response +
                        "]");
        } catch (Exception e) {
            Log.e("ee Download", "Error download " + fileName + "  " + e);
        }

    }

    /**
     * Write failures are only logged. SaveFile still goes on to open the screen even when nothing
     * was stored.
     */
    void savefile(JSONArray jfile, String fileName) {

        try {
            obj_fileOperation.createFiles(jfile, fileName);
        } catch (Exception e) {
            Log.e("eee", "Error ssss save " + fileName + "  " + e);
        }
    }


    /**
     * Expects the stored text to be a JSON array whose element 0 has a "data" value that is itself
     * array text; that inner array becomes json_SongAll. Returns false on any read or parse
     * failure. In that case json_SongAll is left null or still holding the outer array, depending
     * on which step threw.
     */
    boolean readfile() {
        boolean breturn = false;
        try {
            constantvalues.json_SongAll = null;
            constantvalues.json_SongAll = new JSONArray(obj_fileOperation.ReadFile(constantvalues.sFileName));
            constantvalues.json_SongAll = new JSONArray(constantvalues.json_SongAll.getJSONObject(0).getString("data"));

            breturn = true;
        } catch (Exception e) {
            Log.e("ee Download", "vvvv  ssss  rrr62  " + e);
        }
        return breturn;
    }

    /**
     * Unwraps three levels in turn: element 0's "data", then its "resources", then its "string",
     * which must be array text. The first two are wrapped in brackets because they hold single
     * objects; this mirrors getFileDownload. For example,
     * [{"data":{"resources":{"string":[...]}}}] ends with json_SongAll set to the innermost array.
     */
    boolean readfileSebam() {
        boolean breturn = false;
        try {
            constantvalues.json_SongAll = null;
            constantvalues.json_SongAll = new JSONArray(obj_fileOperation.ReadFile(constantvalues.sFileName));
            constantvalues.json_SongAll = new JSONArray("[" + constantvalues.json_SongAll.getJSONObject(0).
                    getString("data") + "]");
            constantvalues.json_SongAll = new JSONArray("[" + constantvalues.json_SongAll.getJSONObject(0).
                    getString("resources") + "]");
            constantvalues.json_SongAll = new JSONArray(constantvalues.json_SongAll.getJSONObject(0).getString("string"));

            breturn = true;
        } catch (Exception e) {
            Log.e("ee Download", "vvvv  ssss  rrr62  " + e);
        }
        return breturn;
    }


    /**
     * Fetches the file off the UI thread; onPreExecute and onPostExecute run on the UI thread,
     * which is why the progress-dialog calls sit there. The downloaded data travels through
     * constantvalues.json_Songs instead of the task result.
     */
    public class WebServiceGetFileDownload extends AsyncTask<String, String, JSONObject> {

        private Context context;
        private String filename;

        public WebServiceGetFileDownload(Context context, String fileName) {
            this.filename = fileName;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                // The request path depends on the language selected at the time the task runs. No
                // arguments are passed to execute(), and none are read here.
                getFileDownload(constantvalues.UrlGetFileByLanguage + '/' +
                        constantvalues.sLnaguageSelectId + "/", filename);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                // dismiss progress dialog and save the downloaded data
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
                // Saving is chained here so it starts only after doInBackground has filled
                // json_Songs. A failed download leaves it null and nothing is saved.
                if (constantvalues.json_Songs != null)
                    new SaveFile(constantvalues.json_Songs, filename).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes the downloaded array to storage off the UI thread, then opens the matching screen on
     * the UI thread once the write has returned.
     */
    public class SaveFile extends AsyncTask<String, String, JSONObject> {

        private Context context;
        private String filename;
        private JSONArray ja_datas;

        public SaveFile(JSONArray json_Songs2, String fileName) {
            this.ja_datas = json_Songs2;
            this.filename = fileName;

        }

        @Override
        protected void onPreExecute() {

            // The download task has just dismissed the progress dialog in its own onPostExecute,
            // so this shows it again for the duration of the write.
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                savefile(ja_datas, filename);
            } catch (Exception e) {
                // dismiss progress dialog
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                // dismiss progress dialog and update ui
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
                // Routing depends only on the static name: "02sebankal_new.json" opens
                // ActivityAllSebam, and any other name, including mkalvi.json, opens
                // ActivityAllMarai.
                if (constantvalues.sFileName.
                        equalsIgnoreCase("02sebankal_new.json")) {
                    constantvalues.forSlectedTitle = yes.getText()
                            .toString();
                    bundle.putString("title", yes.getText()
                            .toString());
                    bundle.putString("filename", constantvalues.sFileName);
                    detail = new ActivityAllSebam();
                    detail.setArguments(bundle);
                    fragmentManager = c.getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                } else {
                    constantvalues.forSlectedTitle = no.getText()
                            .toString();
                    bundle.putString("title", no.getText()
                            .toString());
                    bundle.putString("filename", constantvalues.sFileName);
                    detail = new ActivityAllMarai();
                    detail.setArguments(bundle);
                    fragmentManager = c.getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                }
            } catch (Exception e) {
                // dismiss progress dialog
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
            }
        }
    }
}
