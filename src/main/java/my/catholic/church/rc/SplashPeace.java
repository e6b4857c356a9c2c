/*
 * Splash screen that waits half a second on a worker thread and then, in go_next, picks the next
 * activity. Without menu.json it goes to DownloadActivity; offline it goes to MainActivity. When
 * the static bCancelUpdate flag is set, it runs a version check instead. forceUpdate reads the
 * installed versionName and starts ForceUpdateAsync. Its background step calls getVersion, which
 * stores the server's version in latestVersion. onPostExecute then compares the two and either
 * opens MainActivity or shows a non-cancelable update dialog. latestVersion is the shared state:
 * it is written on the background thread and read back on the UI thread.
 */
package my.catholic.church.rc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashPeace extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult matches before it retries go_next.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_FIELS = 102;
    AlertDialog dialog;
    /**
     * Holds the shown update dialog so that onDestroy can dismiss it.
     */
    private android.app.AlertDialog updateDialog;
    constantvalues obj;
    FileOperations obj_fileoperation;
    /**
     * Set by getVersion from the first array element's "versionname". Null means no server version
     * is known.
     */
    String latestVersion;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    public SplashPeace() {
        obj = new constantvalues();
        obj_fileoperation = new FileOperations();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        System.gc();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();


        sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Stores the saved language id in a static for other screens; it is null if nothing was
        // ever saved.
        constantvalues.sLnaguageSelectId = sharedpreferences.getString("selectedLang", null);

        // go_next runs on this worker thread, not the UI thread, after the 500 ms pause. Any
        // exception, including an interrupt during the sleep, is dropped silently.
        final Thread thread = new Thread() {
            public void run() {
                try {
                    sleep(500);
                    go_next();
                } catch (Exception e) {

                }
            }
        };
        thread.start();
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] array, final int[] array2) {
        // Retries routing only for this request code, and only when the first result was granted.
        // A denial or any other code leaves the splash screen as it is.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_FIELS && array2.length > 0 && array2[0] == PackageManager.PERMISSION_GRANTED) {
            this.go_next();
            return;
        }

    }

    /**
     * Order matters: without menu.json the user goes to DownloadActivity whether or not there is a
     * network. When online and bCancelUpdate is false, MainActivity is started without a version check.
     */
    public void go_next() {
        if (!new File(constantvalues.fileDirectory + "menu.json").exists()) {
            final Intent intent = new Intent(this, DownloadActivity.class);
            this.startActivity(intent);
            finish();
            return;
        }

        // Offline always skips the version check, whatever bCancelUpdate holds.
        if (!this.isNetworkAvailable()) {
            final Intent intent2 = new Intent(this, MainActivity.class);
            this.startActivity(intent2);
            finish();
        } else if (constantvalues.bCancelUpdate) {
            // The branch that checks the version; it leaves the screen from
            // ForceUpdateAsync.onPostExecute or from the dialog buttons.
            this.forceUpdate();
        } else {
            final Intent intent3 = new Intent(this, MainActivity.class);
            this.startActivity(intent3);
            finish();
        }
    }

    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so that no window stays attached to
        // the finishing activity.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (this.updateDialog != null) {
            this.updateDialog.dismiss();
            this.updateDialog = null;
        }
        super.onDestroy();
    }

    public void forceUpdate() {
        final PackageInfo packageInfo = null;
        final PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo2;
        try {
            packageInfo2 = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            packageInfo2 = packageInfo;
        }
        // The installed versionName, compared later with the server's value.
        final String versionName = packageInfo2.versionName;
        // The array is empty because doInBackground ignores its parameters.
        new ForceUpdateAsync(versionName, this).execute(new String[0]);
    }


    /**
     * Fetches the URL with constantvalues.getJSONFromUrl and expects a JSON array. If the fetch or
     * the array parse throws, the reset below is skipped and latestVersion keeps its previous
     * value, which is null on the first run. An empty array, or a first element without
     * "versionname", leaves it null.
     */
    void getVersion(String url) {
        try {
            String json = null;
            JSONArray jsonArray = null;
            json = this.obj.getJSONFromUrl(url);
            jsonArray = new JSONArray(json);
            this.latestVersion = null;
            if (jsonArray.length() > 0) {

                this.latestVersion = jsonArray.getJSONObject(0).getString("versionname");


            }


        } catch (Exception ex) {
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose a button.
     * The message places latestVersion between two string resources.
     */
    public void showForceUpdateDialog() {
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this, R.style.myBackgroundStyle);
        alertDialog.setTitle((this.getString(R.string.youAreNotUpdatedTitle)));
        alertDialog.setMessage((this.getString(R.string.youAreNotUpdatedMessage)) + " " + this.latestVersion + " " + (this.getString(R.string.youAreNotUpdatedMessage1)));
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // Clearing the flag means later go_next calls go straight to MainActivity without
                // checking again.
                constantvalues.bCancelUpdate = false;
                final Intent intent = new Intent(SplashPeace.this, MainActivity.class);
                SplashPeace.this.startActivity(intent);
                SplashPeace.this.finish();
                dialogInterface.cancel();
            }
        });
        alertDialog.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // Opens the store page for this package. If no app can handle the link, the
                // exception is dropped and the dialog just closes, leaving the user on the splash
                // screen.
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SplashPeace.this.getApplicationContext().getPackageName()));
                    SplashPeace.this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
                dialogInterface.cancel();
            }
        });
        this.updateDialog = alertDialog.show();
    }

    /**
     * A non-static inner class, so it reads and writes the enclosing activity's obj and
     * latestVersion fields.
     */
    public class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {
        private String currentVersion;
        private Context context;

        public ForceUpdateAsync(final String currentVersion, final Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        /**
         * Always returns null. The actual result reaches onPostExecute through latestVersion.
         */
        protected JSONObject doInBackground(final String... array) {
            JSONObject jsonObject = null;
            try {
                if (SplashPeace.this.getIntent() != null) {
                    // The URL is websitegetVersionCode, a slash and the package name, for example
                    // "<base>/my.catholic.church.rc".
                    SplashPeace.this.getVersion(SplashPeace.this.obj.websitegetVersionCode + "/" + this.context.getPackageName());
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            return jsonObject;
        }

        protected void onPostExecute(final JSONObject jsonObject) {
            // When latestVersion is null (fetch failed or array empty), MainActivity is started.
            if (SplashPeace.this.latestVersion == null) {
                final Intent intent = new Intent(SplashPeace.this, MainActivity.class);
                SplashPeace.this.startActivity(intent);
                SplashPeace.this.finish();
            } else {
                // A plain case-insensitive string comparison, not an ordering. For example, "1.2"
                // against "1.3" shows the dialog, "1.2" against "1.2" proceeds, and a server
                // version lower than the installed one also shows the dialog.
                if (!this.currentVersion.equalsIgnoreCase(SplashPeace.this.latestVersion)) {
                    SplashPeace.this.showForceUpdateDialog();
                } else {
                    final Intent intent = new Intent(SplashPeace.this, MainActivity.class);
                    SplashPeace.this.startActivity(intent);
                    SplashPeace.this.finish();
                }
            }
        }
    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo is null when there is no active network, and that counts as
        // offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
