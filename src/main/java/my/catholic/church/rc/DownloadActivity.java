/*
 * Downloads the content for a chosen language, saves it to files and then opens the main screen.
 * On start, if the device is online, a chain of AsyncTasks runs. The language list is fetched, and
 * a non-cancelable dialog lets the user pick one. Dismissing it stores the choice in preferences
 * and starts the menu download. The menu is saved as menu.json, then the song list is fetched and
 * saved as songsmenus.json, and saving that file starts MainActivity. Each task uses one shared
 * progress dialog and passes data through static fields of constantvalues; other tasks fetch the
 * Bible halves or single song files and save them the same way.
 */
package my.catholic.church.rc;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Request code that onRequestPermissionsResult matches; a grant for it moves on to the main
     * screen.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_FIELS = 102;
    AlertDialog dialog;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();
    /**
     * Parallel arrays filled by getLanguage: items holds the language names shown in the dialog
     * and itemsId the matching ids.
     */
    String[] items = null, itemsId = null;
    RadioButton radiobutton[];
    RelativeLayout.LayoutParams lp = null;
    RadioGroup rg;
    /**
     * One progress dialog shared by every task below; WebService.onPreExecute replaces it, and the
     * later tasks show and dismiss that instance.
     */
    public ProgressDialog prodialog = null;
    /**
     * Holds the language dialog so onDestroy can detach its dismiss listener.
     */
    Dialog dialogDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.e("eee "," ddddd  ");
        prodialog = new ProgressDialog(DownloadActivity.this,R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");
        prodialog.setCancelable(true);
        prodialog.dismiss();

        // The language chosen later is written through this editor under "selectedLang".
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // The download chain only starts when a connected network exists; otherwise a toast is
        // shown and nothing is fetched.
        if (isNetworkAvailable())
        {
            new WebService(DownloadActivity.this).execute();
        }
        else
        {
            Toast toast = Toast.makeText(getBaseContext(), "Check Your Internet Collection", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_WRITE_FIELS:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    go_next();
                }
                return;
            }
        }
    }

    /**
     * Opens MainActivity and finishes this activity, so Back does not return to the download
     * screen.
     */
    public void go_next()
    {
        Intent i = new Intent(DownloadActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }
    @Override
    protected void onDestroy()
    {
        // Dialogs still attached to a destroyed activity would leak its window, so each open one
        // is dismissed here.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
        if (prodialog != null && prodialog.isShowing())
        {
            prodialog.dismiss();
        }
        if (dialogDialog != null)
        {
            // The listener is removed first because dismissing the language dialog otherwise saves
            // the language and starts the menu download from a destroyed activity.
            dialogDialog.setOnDismissListener(null);
            dialogDialog.dismiss();
            dialogDialog = null;
        }
        super.onDestroy();
    }
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a null result from
        // the system counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View view) {

        int getId1 = view.getId();
        int grt1 = radiobutton[0].getId();
        // Only the second radio button reacts: it shows "Coming Soon..." and is unchecked again,
        // so that option can never stay selected. Clicks on any other view do nothing.
        if (getId1 ==     radiobutton[1].getId()) {
          Toast toast = Toast.makeText(getApplicationContext(),"Coming Soon...",Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
          radiobutton[1].setChecked(false);
       }

    }

    public class WebService extends AsyncTask<String, String, JSONObject>       //Connect to Webservice
    {
        private String currentVersion;
        private Context context;

        public WebService(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            // The dialog is built with the task's context, and the tasks that follow reuse this
            // same instance.
            prodialog = new ProgressDialog(context,R.style.MyAlertDialogStyle);
            prodialog.setMessage("Get List of Languages");
            prodialog.dismiss();
            prodialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {


            try {
                // Runs off the UI thread; the result goes into the items/itemsId fields, not into
                // the return value, which is always null.
                getLanguage(constantvalues.UrlGetLanguages);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("eee ", " dd  " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result)
        {
            try {

                // Runs on the UI thread after doInBackground, so the arrays written there are
                // visible here.
                prodialog.dismiss();

                withSelectlanguage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void getLanguage(String url)
    {
        try
        {
            Log.d("eee", "ddd  " + url);

            // items and itemsId are filled index for index, so itemsId[i] is the id of items[i].
            // An empty array leaves both at their earlier values (null on first run). If an entry
            // lacks "name" or "id", or the response cannot be parsed, the error is logged and both
            // are set to null. withSelectlanguage shows the dialog only when both are set.
            JSONArray json_ = new JSONArray(obj.getJSONFromUrl(url));

            if (json_.length() > 0) {
                items = new String[json_.length()];
                itemsId = new String[json_.length()];

                JSONObject jsonobject = json_.getJSONObject(0);

                for (int i = 0; i < json_.length(); i++) {
                    jsonobject = json_.getJSONObject(i);

                    items[i] = jsonobject.getString("name");
                    itemsId[i] = jsonobject.getString("id");
                }
            }

        } catch (Exception e) {
            Log.e("eee", "Error languages " + e);
            items = null;
            itemsId = null;
        }
    }

    public void withSelectlanguage()
    {
        if (items == null || itemsId == null)
        {
            Toast toast = Toast.makeText(getBaseContext(), "Unable to get languages", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The dialog can't be cancelled, so the only way on is a selection that dismisses it.
        final CustomDialogLang dialog = new CustomDialogLang(DownloadActivity.this,"Select language",items,itemsId);
        dialogDialog = dialog;
        dialog.setCancelable(false);
        dialog.show();


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // commit() writes synchronously. The saved id is read from the shared static field
                // at dismiss time, the same value the menu, Bible and song URLs use.
                editor.putString("selectedLang", constantvalues.sLnaguageSelectId);
                editor.commit();
                // The application context is passed on because the dialog is gone; the next tasks
                // only reuse the existing progress dialog.
                new WebServiceGetMenus(getApplicationContext()).execute();

            }

        });



    }

    void getMenus(String url)
    {
        try
        {
            // The brackets turn a single-object response into a one-element array, so {"a":1}
            // becomes [{"a":1}]. An array response ends up nested inside a one-element array. On
            // failure json_Menus is set to null.
            constantvalues.json_Menus = new JSONArray("[" + obj.getJSONFromUrl(url) + "]");
        }
        catch (Exception e) {constantvalues.json_Menus = null;}
    }

    public class WebServiceGetMenus extends AsyncTask<String, String, JSONObject>       //Connect to Webservice
    {
        private String currentVersion;
        private Context context;

        public WebServiceGetMenus(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            // Reuses the progress dialog created for the language download, still showing its
            // earlier message.
            prodialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {


            try {
                // The menu URL ends with the language id, e.g. base URL plus "/3" for id "3".
                getMenus(constantvalues.UrlGetMenus+"/"+constantvalues.sLnaguageSelectId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result)
        {
            try {

                prodialog.dismiss();

                // Without a menu (no reply, or one that is not an object) nothing is saved, so
                // the next start downloads again.
                if (constantvalues.json_Menus == null || constantvalues.json_Menus.optJSONObject(0) == null)
                {
                    Toast toast = Toast.makeText(getBaseContext(), "Unable to get menus", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
               // With execute(), tasks queue on AsyncTask's serial executor, so menu.json is
               // written before the song list download runs.
               new SaveFile(constantvalues.json_Menus,"menu.json").execute();

                new WebServiceGetSongNames(context).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void getOldBible(String url)
    {
        try
        {
            // Wraps the reply in an array like getMenus; on failure the field keeps its earlier
            // value, since the exception is swallowed.
            constantvalues.json_Old_Bilbe = new JSONArray("[" + obj.getJSONFromUrl(url) + "]");

        }
        catch (Exception e) {}
    }

    public class WebServiceGetBible extends AsyncTask<String, String, JSONObject>       //Connect to Webservice
    {
        private String currentVersion;
        private Context context;

        public WebServiceGetBible(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {

            prodialog.setMessage("Downloading...");
            prodialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {

            try
            {
                // Old testament URL: base, "/", language id, "/old".
                getOldBible(constantvalues.UrlGetFileByLanguageBible+"/"+constantvalues.sLnaguageSelectId+"/old");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result)
        {
            try
            {
                prodialog.dismiss();

                // Saves whatever json_Old_Bilbe holds, then chains to the new testament download.
                new SaveFile(constantvalues.json_Old_Bilbe,"old.json").execute();

                new WebServiceGetBibleNew(context).execute();
            }
            catch (Exception e) {
                prodialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    void getNewBible(String url)
    {
        try
        {
            // Same wrapping and error handling as getOldBible, into json_New_Bilbe.
            constantvalues.json_New_Bilbe = new JSONArray("[" + obj.getJSONFromUrl(url) + "]");

        }
        catch (Exception e) {}
    }

    public class WebServiceGetBibleNew extends AsyncTask<String, String, JSONObject>       //Connect to Webservice
    {
        private String currentVersion;
        private Context context;

        public WebServiceGetBibleNew(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {

            prodialog.setMessage("Downloading...");
            prodialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {

            try
            {
                getNewBible(constantvalues.UrlGetFileByLanguageBible+"/"+constantvalues.sLnaguageSelectId+"/new");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try
            {
                prodialog.dismiss();

                // Last step of the Bible chain; it saves new.json and does not move to the main
                // screen.
                new SaveFile(constantvalues.json_New_Bilbe,"new.json").execute();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    void getSongNames(String url)
    {
        try
        {
            // First wrapping step: the raw reply becomes a one-element array.
            JSONArray ja_data = new JSONArray("[" + obj.getJSONFromUrl(url) + "]");



            // The song list is unwrapped in three steps. First the response is wrapped and element
            // 0 taken, then its "data" value is wrapped and element 0 taken, and finally its "arr"
            // value is parsed as an array. For example {"data":{"arr":[{"filename":"a.json"}]}}
            // yields [{"filename":"a.json"}]. If a level is missing, the error is logged and
            // json_SongNames is set to null.
            constantvalues.json_SongNames = new JSONArray("[" + ja_data.getJSONObject(0) + "]");

            constantvalues.json_SongNames = new JSONArray("[" + constantvalues.json_SongNames.getJSONObject(0).getString("data") + "]");

            constantvalues.json_SongNames = new JSONArray(constantvalues.json_SongNames.getJSONObject(0).getString("arr"));

        }
        catch (Exception e) {Log.e("eee","Error ssss "+e); constantvalues.json_SongNames = null;}
    }

    public class WebServiceGetSongNames extends AsyncTask<String, String, JSONObject>       //Connect to Webservice
    {
        private String currentVersion;
        private Context context;

        public WebServiceGetSongNames(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            prodialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {
            try
            {
                getSongNames(constantvalues.UrlGetFileByLanguage+"/"+constantvalues.sLnaguageSelectId+"/songsmenus.json");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result)
        {
            try
            {
                prodialog.dismiss();

                // A failed song list skips saving and opens the main screen at once; menu.json may
                // already have been saved.
                if (constantvalues.json_SongNames == null)
                {
                    Toast toast = Toast.makeText(getBaseContext(), "Unable to get song list", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    go_next();
                    return;
                }
                // Saving songsmenus.json is what triggers go_next in SaveFile.onPostExecute.
                new SaveFile(constantvalues.json_SongNames,"songsmenus.json").execute();

            }
            catch (Exception e) {Log.e("eee ","Songs e  "+e.getMessage());}
        }
    }

    void justForLoop1(Context context)
    {
        try
        {
            JSONObject jo;

            // Starts one file download per entry, using its "filename" value. An entry without it
            // throws and ends the loop, so with three entries where the second lacks a name, only
            // the first download starts.
            for( int i = 0;i < constantvalues.json_SongNames.length();i++)
            {
                jo  = constantvalues.json_SongNames.getJSONObject(i);


                new WebServiceGetFileDownload(context,jo.getString("filename")).execute();      //download all files
            }
        }
        catch (Exception e) {}
    }
    public class justForLoop extends AsyncTask<String, String, JSONObject>       //Connect to Webservice
    {

        private Context context;

        public justForLoop(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {

            prodialog.setMessage("Downloading...");
            // The show call is skipped when the dialog is already visible.
            if(!prodialog.isShowing())
            prodialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {

            try
            {
                justForLoop1(context);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try
            {
                // Dismisses once the loop has queued the downloads, not when they finish.
                if(prodialog.isShowing()) {
                    prodialog.dismiss();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    void getFileDownload(String url, String fileName)
    {
        try
        {

            // The name is appended to the URL as is, so the caller's URL must end with "/", e.g.
            // base/3/ plus a.json. On failure json_Songs keeps its earlier value.
            constantvalues.json_Songs = new JSONArray(obj.getJSONFromUrl(url+fileName));

        }
        catch (Exception e) {}
    }

    void savefile(JSONArray ja_data, String filename)
    {
        try
        {
                // Writing is delegated to FileOperations; any error is logged with the file name
                // and not passed on, so a failed save still reaches SaveFile.onPostExecute.
                obj_fileOperation.createFiles(ja_data, filename);
        }
        catch (Exception e) {Log.e("eee","Error ssss save "+filename+"  "+e);}
    }

    public class WebServiceGetFileDownload extends AsyncTask<String, String, JSONObject>
    {
        private String filename;
        private Context context;
        public WebServiceGetFileDownload(Context context, String filename)
        {
            this.filename = filename;
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {

            prodialog.setMessage("Downloading...");
            if(!prodialog.isShowing())
            prodialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {

            try
            {
                Log.e("eee","Songs ddd "+filename);
                // The trailing "/" after the language id is what getFileDownload relies on to join
                // the file name.
                getFileDownload(constantvalues.UrlGetFileByLanguage+"/"+constantvalues.sLnaguageSelectId+"/",filename);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                if(prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                // Saves json_Songs as it stands when this runs, under the downloaded file's name.
                new SaveFile(constantvalues.json_Songs,filename).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class SaveFile extends AsyncTask<String, String, JSONObject>
    {
        private JSONArray ja_datas;
        private String filename;
        private Context context;

        public SaveFile(JSONArray ja_data,String filename)
        {
            this.ja_datas = ja_data;
            this.filename = filename;

        }

        @Override
        protected JSONObject doInBackground(String... params)
        {
            try
            {
                // Runs off the UI thread, so file writing does not block the screen.
                savefile(ja_datas,filename);
            }
            catch (Exception e)
            {
                Log.e("ee Download", "vvvv  ssss  ===== r "+e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result)
        {
            try
            {
                // Only the song list file ends the download step; menu.json and other saves just
                // finish quietly. The name check ignores case.
                if (filename.equalsIgnoreCase("songsmenus.json"))                      //if last item then start application
              {
                    go_next();
                }
            }
            catch (Exception e) {Log.e("ee Download", "Songs  ssss  e"+e);}

        }
    }
}
