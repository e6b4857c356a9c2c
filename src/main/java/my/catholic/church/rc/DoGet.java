/*
 * Runs an HTTP GET on a background thread through WebserviceThread and hands the response string
 * to a MainActivity handler chosen by the page key.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

public class DoGet extends AsyncTask<String, Void, String> {

    private Activity activity;
    private Fragment mFragment;

    private static final String TAG = "DoGet";

    private String page;

    public DoGet(Activity activity, Fragment mFragment, String page) {
        this.activity = activity;
        this.mFragment = mFragment;
        this.page = page;
    }

    public DoGet(Activity activity, String page) {
        this.activity = activity;
        this.page = page;
    }

    ProgressDialog prodialog = null;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // The URL is the first argument passed to execute.
        String url = params[0];
        String response = WebserviceThread.doGetHttpUrlConnectionActionHelper(url);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Only the page keys "pushidglobal" and "updateMobileNoForPushId" are handled; other
            // keys drop the response. A non-MainActivity activity makes the cast fail, and that is
            // logged.
            if (page.equals("pushidglobal")) {
                ((MainActivity)activity).handlePush(result);
            }
            else if (page.equals("updateMobileNoForPushId")) {
                ((MainActivity)activity).handleupdateMobileNoForPushId(result);
            }

        } catch(Exception ex){
            Log.e(TAG, "Handling response for page " + page + " failed", ex);
        }
    }
}
