/*
 * Splash screen that resets some welcome state, waits half a second on a worker thread, and routes
 * in go_next. Without menu.json it goes to DownloadActivity; offline it goes to MainActivity; with
 * bCancelUpdate set it checks the version. The version request also sends the date and the
 * device's Android ID. getVersion fills latestVersion and several static constantvalues fields
 * (welcome banner, quote, language, channel and mass URLs) from the first element of the response
 * array. onPostExecute compares versions and then opens MainActivity or shows the update dialog.
 * When no version came back, it moves on only if constantvalues.bNetowkIssue is set.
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
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash_sang extends AppCompatActivity {
    public static final int REQUEST_CODE = -1010101;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_FIELS = 102;
    AlertDialog dialog;
    constantvalues obj;
    FileOperations obj_fileoperation;
    String latestVersion;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    public Splash_sang() {
        obj = new constantvalues();
        obj_fileoperation = new FileOperations();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Marks a fresh start and clears the welcome language before getVersion can set it
            // again from the server.
            constantvalues.bFirstTimeLoading = true;
            constantvalues.sWelcomeLanguage = "";
            setContentView(R.layout.activity_splash);

            System.gc();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();


            sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

            // The result is discarded; this early call only writes the MAC address and Android ID
            // to the log.
            getMacSddressMobile();

            constantvalues.sLnaguageSelectId = sharedpreferences.getString("selectedLang", null);

            // go_next runs on this thread after a 500 ms pause, and its failures are only logged.
            final Thread thread = new Thread() {
                public void run() {
                    try {
                        sleep(500);
                        go_next();

                    } catch (Exception e) {
                        Log.e("ppp", "splash " + e.toString());
                        Log.e("eee ", "  " + e.toString());

                    }
                }
            };
            thread.start();

        } catch (Exception ex) {

            Log.d("---- ", "------------sp " + ex);
        }


    }


    public void onRequestPermissionsResult(final int requestCode, final String[] array, final int[] array2) {
        // Compares against DownloadActivity's request code, not this class's constant of the same
        // name. Only a granted first result retries routing.
        if (requestCode == DownloadActivity.MY_PERMISSIONS_REQUEST_WRITE_FIELS && array2.length > 0 && array2[0] == PackageManager.PERMISSION_GRANTED) {
            this.go_next();
            return;
        }

    }

    /**
     * Order matters: without menu.json the user goes to DownloadActivity regardless of network.
     * When online and bCancelUpdate is false, MainActivity is started without a version check.
     */
    public void go_next() {
        try {

            // The file check comes first, so a missing menu.json sends the user to
            // DownloadActivity even when offline.
            if (!new File(constantvalues.fileDirectory + "menu.json").exists()) {
                final Intent intent = new Intent(this, DownloadActivity.class);
                this.startActivity(intent);
                finish();
                return;
            }

            if (!this.isNetworkAvailable()) {
                final Intent intent2 = new Intent(this, MainActivity.class);
                this.startActivity(intent2);
                finish();
            } else if (constantvalues.bCancelUpdate) {
                this.forceUpdate();
            } else {
                final Intent intent3 = new Intent(this, MainActivity.class);
                this.startActivity(intent3);
                finish();
            }

        } catch (Exception ex) {

            Log.d("---- ", "------------sp " + ex);
        }


    }

    public void onDestroy() {
        // This is the field that showForceUpdateDialog assigns, so an open update dialog is closed
        // before the activity goes away.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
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
            Log.e("eee ", " f " + nameNotFoundException.toString());
            packageInfo2 = packageInfo;
        }
        final String versionName = packageInfo2.versionName;
        // doInBackground ignores its parameters, so an empty array is passed.
        new ForceUpdateAsync(versionName, this).execute(new String[0]);
    }


    public void getVersion(String url) {
        try {
            String json = null;
            JSONArray jsonArray = null;

            // These statics are cleared before the fetch, so a failed request leaves them empty
            // instead of holding values from an earlier run.
            constantvalues.sWelcomeImage = "";
            constantvalues.sWelcomeText = "";
            constantvalues.bplaybuttonFirstclick = false;

            Log.d("latestVersion", "vvvv12    " + url);


            json = this.obj.getJSONFromUrl(url);


            // If the fetch or parse throws here, latestVersion is not reset and keeps its prior
            // value, which starts as null.
            jsonArray = new JSONArray(json);
            this.latestVersion = null;
            if (jsonArray.length() > 0) {

                final JSONObject jobject = jsonArray.getJSONObject(0);

                // getString throws on a missing key, and that aborts the assignments after it. For
                // example, a missing "channel" leaves the version, welcome fields and language
                // set, but not the YouTube and mass URLs.
                this.latestVersion = jobject.getString("versionname");

                constantvalues.sWelcomeImage = jobject.getString("banners");
                constantvalues.sWelcomeText = jobject.getString("todayquotes");

                constantvalues.sWelcomeLanguage = jobject.getString("language");

                constantvalues.websiteYottubeUrlFromServer = jobject.getString("channel");
                constantvalues.websitethirupaliFromserverUrlTamil = jobject.getString("masstamil");
                constantvalues.websitethirupaliFromserverUrlEnglish = jobject.getString("massenglish");


            }


        } catch (Exception ex) {
            Log.e("vvvvl", "lerrr " + ex);
        }
    }

    public void showForceUpdateDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.myBackgroundStyle);
        alertDialog.setTitle((this.getString(R.string.youAreNotUpdatedTitle)));
        // latestVersion is shown between two string resources, so the user sees which version is
        // available.
        alertDialog.setMessage((this.getString(R.string.youAreNotUpdatedMessage)) + " " + latestVersion + " " + (this.getString(R.string.youAreNotUpdatedMessage1)));
        // Back and outside taps cannot close the dialog; only the two buttons can.
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // Cancelling turns off later version checks, so go_next then goes straight to
                // MainActivity.
                constantvalues.bCancelUpdate = false;
                final Intent intent = new Intent(Splash_sang.this, MainActivity.class);
                Splash_sang.this.startActivity(intent);
                Splash_sang.this.finish();
                dialogInterface.cancel();
            }
        });
        alertDialog.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                try {
                    // Opens this package's store page. If no app can handle it, the error is
                    // logged and the dialog closes without leaving the splash screen.
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + Splash_sang.this.getApplicationContext().getPackageName()));
                    Splash_sang.this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Log.e("eee ", "  " + ex.toString());
                }
                dialogInterface.cancel();
            }
        });
        // Stored so that onDestroy dismisses it.
        this.dialog = alertDialog.show();
    }

    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * An inner class that works through the activity's fields; its JSONObject result is always
     * null.
     */
    public class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {
        private String currentVersion;
        private Context context;

        public ForceUpdateAsync(final String currentVersion, final Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        public JSONObject doInBackground(final String... array) {
            JSONObject jsonObject = null;
            try {
                if (Splash_sang.this.getIntent() != null) {
                    // The URL is websitegetVersionCode, the package name, GetDate() and the
                    // Android ID, joined with slashes, for example "<base>/<package>/<date>/<id>".
                    Splash_sang.this.getVersion(Splash_sang.this.obj.websitegetVersionCode + "/" + this.context.getPackageName() + "/" + Splash_sang.this.obj.GetDate() + "/" + getMacSddressMobile());
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            return jsonObject;
        }

        public void onPostExecute(final JSONObject jsonObject) {

            if (Splash_sang.this.latestVersion != null) {

                // Any case-insensitive difference shows the dialog, whether the server version is
                // higher or lower; equal strings go to MainActivity.
                if (!this.currentVersion.equalsIgnoreCase(Splash_sang.this.latestVersion)) {
                    Splash_sang.this.showForceUpdateDialog();

                } else {
                    final Intent intent = new Intent(Splash_sang.this, MainActivity.class);
                    Splash_sang.this.startActivity(intent);
                    Splash_sang.this.finish();


                }
            } else {
                // With no server version, the screen moves on only when bNetowkIssue is set;
                // otherwise nothing happens and the splash stays open.
                if (constantvalues.bNetowkIssue) {
                    final Intent intent = new Intent(Splash_sang.this, MainActivity.class);
                    Splash_sang.this.startActivity(intent);
                    Splash_sang.this.finish();
                }
            }

        }
    }

    // Returns the device's Android ID, or a fixed fallback id on failure
    String getMacSddressMobile() {

        try {
            WifiManager wimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The MAC address is read only for the log line below.
            String macAddress = wimanager.getConnectionInfo().getMacAddress();

            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            Log.d("mac ", "mmmm " + macAddress);

            Log.d("mac ", "mmmm " + androidId);
            // Returns the Android ID whenever the reads above do not throw.
            return androidId;
        } catch (Exception ex) {

        }
        // Returned only when one of the reads above throws.
        return "02b445b2e43b92ab";


    }

}
