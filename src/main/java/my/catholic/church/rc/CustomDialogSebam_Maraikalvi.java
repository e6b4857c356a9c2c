/*
 * Two-button dialog that opens one of two content screens, each backed by a JSON file named by the
 * selected language id. If the file is missing or fails to parse, WebServiceGetFileDownload
 * fetches it in the background and passes the result through constantvalues.json_Songs. SaveFile
 * then writes it and opens the screen. Otherwise the file is parsed into
 * constantvalues.json_SongAll and the fragment in main_frame is replaced at once. The dialog
 * dismisses itself after each click, so the tasks carry on using activity c, the shared bundle and
 * the progress dialog.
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

public class CustomDialogSebam_Maraikalvi extends Dialog implements android.view.View.OnClickListener {

	public Activity c;
	public Dialog d;
	Fragment detail;
	FragmentManager fragmentManager;
	public TextView txt_dia;
	public Button yes, no;
	public String sTempTitle, sOption1, sOption2;

    public JSONObject jobj;
    Bundle bundle = new Bundle();
    /**
     * Shared by both async tasks and built in onCreate, so the option methods must not run before
     * onCreate.
     */
    public ProgressDialog prodialog = null;

    /**
     * Used only for getJSONFromUrl in getFileDownload.
     */
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();

	public CustomDialogSebam_Maraikalvi(Activity a, String sTempTitle, String sOption1, String sOption2) {
		super(a);
		this.c = a;
		this.sTempTitle = sTempTitle;
		this.sOption1 = sOption1;
		this.sOption2 = sOption2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; Android rejects window features requested after content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_events);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        prodialog = new ProgressDialog(c,R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");
        prodialog.setCancelable(true);
        // Only prepares the progress dialog; it is not yet showing, and the tasks show it later.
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
		// Runs after either option starts, so any download continues after this dialog is gone.
		dismiss();
	}


    /**
     * A language id other than "1" or "2" leaves sFileName at its previous value; a null id throws
     * and is swallowed, so the click does nothing.
     */
    void FirsOption(){
        try{
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")){
                constantvalues.sFileName="01sebankal_new.json";
            }else if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")){
                constantvalues.sFileName="02sebankal_new.json";
            }
            // When no file is stored, the download chain saves it and SaveFile.onPostExecute opens
            // the screen.
            if (!obj_fileOperation.checkFileExit(constantvalues.sFileName)){
                new WebServiceGetFileDownload(c,constantvalues.sFileName).execute();
            }else{
                // A stored file that no longer parses is downloaded again and overwrites the old
                // copy.
                if (!readfileSebam()) {
                    new WebServiceGetFileDownload(c,constantvalues.sFileName).execute();
                }else{
                    // iForScreenCount is set only on this cached path, not when SaveFile opens the
                    // same screen.
                    constantvalues.iForScreenCount=1;
                    constantvalues.forSlectedTitle=yes.getText().toString();
                    detail = new ActivityAllSebam();
                    // bundle is a field reused across clicks; putString overwrites the "title" and
                    // "filename" keys.
                    bundle.putString("title", yes.getText().toString() );
                    bundle.putString("filename",constantvalues.sFileName);
                    detail.setArguments(bundle);
                    fragmentManager = c.getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                }
            }
        }catch (Exception e){}
    }

    /**
     * Same flow as FirsOption for the mkalvi files, but parsed with the single-level readfile.
     */
    void SecondOption(){
        try{
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")){
                constantvalues.sFileName="01mkalvi.json";
            }else if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("2")){
                constantvalues.sFileName="02mkalvi.json";
            }
            if (!obj_fileOperation.checkFileExit(constantvalues.sFileName)) {
                new WebServiceGetFileDownload(c,constantvalues.sFileName).execute();
            }else{
                if (!readfile()) {
                    new WebServiceGetFileDownload(c,constantvalues.sFileName).execute();
                }else{
                    constantvalues.iForScreenCount=1;
                    constantvalues.forSlectedTitle=no.getText().toString();
                    detail = new ActivityAllMarai();
                    bundle.putString("title", no.getText().toString() );
                    bundle.putString("filename",constantvalues.sFileName);
                    detail.setArguments(bundle);
                    fragmentManager = c.getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                }


            }
        }catch(Exception e){}
    }

    /**
     * The response is wrapped in brackets so a single object parses as a one-element array. For
     * example, {"data":…} becomes [{"data":…}]. If any step throws, json_Songs is set to null.
     */
    void getFileDownload(String sBaseUrl,String sUrl) {
        try {
            // Called from doInBackground, so the result is handed back through the static
            // json_Songs rather than returned.
            constantvalues.json_Songs= new JSONArray("[" + obj.getJSONFromUrl(sBaseUrl + sUrl) + "]");
        } catch (Exception e) {
            constantvalues.json_Songs = null;
        }
    }

    /**
     * Failures are only logged, so SaveFile.onPostExecute still opens the screen after a failed
     * write.
     */
    void savefile(JSONArray djsonArray,String sUrl){
        try{
            obj_fileOperation.createFiles(djsonArray,sUrl);
        }catch (Exception e){
            Log.e("eee", "Error ssss save "+sUrl+"  "+e);
        }
    }

    /**
     * Expects the file as an array whose first object holds a "data" array, e.g.
     * [{"data":[{…},{…}]}] leaves json_SongAll as [{…},{…}]. If the second parse fails,
     * json_SongAll keeps the whole file array.
     */
    boolean readfile(){
        boolean bValue=false;
        try{
            constantvalues.json_SongAll=null;
            constantvalues.json_SongAll=new JSONArray(obj_fileOperation.ReadFile(constantvalues.sFileName));
            constantvalues.json_SongAll=new JSONArray(constantvalues.json_SongAll.getJSONObject(0).getString("data"));
            bValue=true;
        }catch(Exception e){Log.e("ee Download", "vvvv  ssss  rrr62  "+e); }
        return bValue;
    }

    // Unwraps the stored file: data -> resources -> string
    boolean readfileSebam(){
        boolean bValue=false;
        try{
            constantvalues.json_SongAll=null;
            constantvalues.json_SongAll=new JSONArray(obj_fileOperation.ReadFile(constantvalues.sFileName));
            constantvalues.json_SongAll=new JSONArray("[" + constantvalues.json_SongAll.getJSONObject(0).getString("data") + "]");
            constantvalues.json_SongAll=new JSONArray("[" + constantvalues.json_SongAll.getJSONObject(0).getString("resources") + "]");
            constantvalues.json_SongAll=new JSONArray(constantvalues.json_SongAll.getJSONObject(0).getString("string"));
            bValue=true;
        }catch(Exception e){Log.e("ee Download", "vvvv  ssss  rrr62  "+e); }
        return bValue;
    }

    /**
     * Downloads one file off the UI thread while the progress dialog shows, then hands the result
     * to SaveFile; the execute() arguments are not read.
     */
    public class WebServiceGetFileDownload extends AsyncTask<String, String, JSONObject> {
        private Context context;
        private String filename;
        public WebServiceGetFileDownload(Context context, String filename) {
            this.context = context;
            this.filename=filename;
        }

        protected void onPreExecute() {
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        protected JSONObject doInBackground(String... args) {
            try {
                // The URL is UrlGetFileByLanguage + "/" + id + "/" + filename; e.g. id "1" and
                // "01mkalvi.json" give <UrlGetFileByLanguage>/1/01mkalvi.json.
                getFileDownload(constantvalues.UrlGetFileByLanguage+"/"+constantvalues.sLnaguageSelectId+"/",filename);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(JSONObject json) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                // Null means the download or its parse failed; the chain stops here and no screen
                // is opened.
                if (constantvalues.json_Songs == null) {
                    return;
                }

                SaveFile obj_saveFile;
                obj_saveFile = new SaveFile(constantvalues.json_Songs, filename);
                obj_saveFile.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the downloaded array to storage in the background, then opens the screen that matches
     * the file.
     */
    public class SaveFile extends
            AsyncTask<String, String, JSONObject> {

        private Context context;
        private JSONArray ja_datas;
        private String filename;

        public SaveFile(JSONArray ja_datas, String filename) {

            this.ja_datas = ja_datas;
            this.filename = filename;
        }

        protected void onPreExecute() {
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        protected JSONObject doInBackground(String... args) {
            try {
                savefile(ja_datas, filename);
            } catch (Exception e) {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
            }
            return null;
        }

        protected void onPostExecute(JSONObject json) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                Log.e("ee Download", "sss rrr ddd fff " + constantvalues.sFileName);
                // Chooses by the static sFileName rather than this task's filename. Names
                // containing "sebankal_new.json" open ActivityAllSebam, and any other name, such
                // as the mkalvi files, opens ActivityAllMarai.
                if (constantvalues.sFileName.contains("sebankal_new.json")) {
                    // The title comes from the buttons of the already dismissed dialog; their text
                    // remains readable after dismiss.
                    constantvalues.forSlectedTitle=yes.getText().toString();
                    bundle.putString("title", yes.getText().toString());
                    bundle.putString("filename", constantvalues.sFileName);
                    detail = new ActivityAllSebam();
                    detail.setArguments(bundle);
                    fragmentManager = c.getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                } else {
                    constantvalues.forSlectedTitle=no.getText().toString();
                    bundle.putString("title", no.getText().toString());
                    bundle.putString("filename", constantvalues.sFileName);
                    detail = new ActivityAllMarai();
                    detail.setArguments(bundle);
                    fragmentManager = c.getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                }

            } catch (Exception e) {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
            }
        }
    }

}
