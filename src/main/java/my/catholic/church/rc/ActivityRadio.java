/*
 * Shows an online radio page in a WebView inside a fragment, picking the Tamil or English radio
 * URL from the shared language id in constantvalues. When no network is connected at creation
 * time, a retry layout is shown instead and no WebView or progress dialog is set up. onCreateView
 * writes the chosen language and URL into static constantvalues fields, then loadWebview reads
 * that URL, enables JavaScript, exposes the AndAud bridge and installs myWebClient, which shows
 * and hides the progress dialog around each page load. The lifecycle overrides pause, resume and
 * destroy the WebView only when it exists.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class ActivityRadio extends Fragment implements View.OnClickListener {

    WebView wv_temp;
    /**
     * Stays null on the offline path; it is only shown by myWebClient, which is only installed on
     * the online path.
     */
    ProgressDialog dialog = null;
    String CurrentDate = "";
    constantvalues objconstantvalues = new constantvalues();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The connectivity check is made once, when the view is created, and decides which layout
        // is returned.
        if (isNetworkAvailable()) {
            View view = inflater.inflate(R.layout.activty_action_menu, container, false);
            AppCompatActivity app_compact = (AppCompatActivity) getActivity();
            // The action bar title comes from the "title" argument, so the fragment needs
            // arguments holding that key.
            app_compact.getSupportActionBar().setTitle(getArguments().getString("title"));

            wv_temp = (WebView) view.findViewById(R.id.wv_temp);
            dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialog.setMessage("Please Wait...");
            CurrentDate = objconstantvalues.GetDate();

            // Only the id "1" selects Tamil; any other id falls through to English. These static
            // fields are shared app state, so other screens see the change.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sSelectedLanguuage = "Tamil";
                constantvalues.sRadioUrl = constantvalues.UrlGetTamilRadio;
            } else {
                constantvalues.sSelectedLanguuage = "English";
                constantvalues.sRadioUrl = constantvalues.UrlGetEnglishRadio;
            }

            // Must run after sRadioUrl is assigned above, because loadWebview loads whatever URL
            // that static field holds.
            loadWebview();
            return view;
        } else {
            View view = inflater.inflate(R.layout.internetconnection, container, false);
            Button button = (Button) view.findViewById(R.id.btn_retry);
            button.setOnClickListener(this);
            return view;
        }
    }


    void loadWebview() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels / 2;
        wv_temp.getSettings().setJavaScriptEnabled(true);
        wv_temp.getSettings().getLoadsImagesAutomatically();
        // Page JavaScript can reach the AudioInterface object as window.AndAud; this only works
        // because JavaScript was enabled just above.
        wv_temp.addJavascriptInterface(new AudioInterface(getActivity()), "AndAud");
        wv_temp.setWebViewClient(new myWebClient());

        wv_temp.loadUrl(constantvalues.sRadioUrl);
        // The listener only logs the hit-test type and extra of the touched element.
        wv_temp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                Log.i("vvvv", "getExtra = " + hitTestResult.getExtra() + "\t\t Type=" + hitTestResult.getType());

                // Returning false leaves the touch unconsumed, so the WebView still scrolls and
                // follows taps as usual.
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        // wv_temp is only created when the network was available
        if (wv_temp != null) {
            wv_temp.onPause();
            // pauseTimers is process-wide: it pauses JavaScript timers and layout for every
            // WebView in the app, not only this one.
            wv_temp.pauseTimers();

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (wv_temp != null) {
            // Mirrors onPause in reverse: the process-wide timers are resumed, then this WebView.
            wv_temp.resumeTimers();
            wv_temp.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (wv_temp != null) {
            // destroy releases the WebView's native resources; clearing the field afterwards keeps
            // the null checks in onPause and onResume from touching a destroyed view.
            wv_temp.destroy();
        }
        wv_temp = null;
        super.onDestroy();
    }

    /**
     * Reverses the first three dash-separated parts, so "a-b-c" becomes "c-b-a"; any fourth part
     * is dropped, and input with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    String DateFormatChange(String sdate) {
        String sDateformatChange = "";
        String[] bits = sdate.split("-");
        sDateformatChange = bits[2] + "-" + bits[1] + "-" + bits[0];
        return sDateformatChange;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so both the null
        // check and isConnected must hold.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {

    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A dialog is shown for each page start, including redirects and links loaded through
            // shouldOverrideUrlLoading.
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the radio's host load in this same WebView, which carries the AndAud
            // bridge; anything else is handed to another app. Returning true tells the WebView
            // the app handled the navigation.
            if (ActivityThirupaliLive.isRadioHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ex) {}
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismissing a dialog that is not showing has no effect, so extra finish callbacks are
            // harmless.
            dialog.dismiss();
        }
    }
}
