/*
 * Shows a web page in a WebView when a network connection exists, and otherwise a screen with
 * retry and home buttons. The page address depends on the selected language: language id "1" loads
 * the Tamil address and any other id the English one. The "url" argument is always replaced by one
 * of these. A shared progress dialog is shown when each page starts and dismissed when it
 * finishes. Retry rebuilds this fragment once the network is back.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class ActivityOrder_Of_Mass extends Fragment implements View.OnClickListener {


    WebView wv_temp;
    String CurrentDate = "";
    ProgressDialog dialog = null;
    constantvalues objconstantvalues = new constantvalues();
    String sUrl = "";

    Button btn_home, btn_Refersh;
    Fragment detail;
    FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));

        if (isNetworkAvailable()) {

            view = inflater.inflate(R.layout.activty_action_menu, container, false);
            // Overwritten just below by the language-specific address, so this argument has no
            // effect on what loads.
            sUrl = getArguments().getString("url");

            wv_temp = (WebView) view.findViewById(R.id.wv_temp);

            dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.dismiss();

            CurrentDate = objconstantvalues.GetDate();

            // Also records the language name in a shared static field for other screens to read.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sSelectedLanguuage = "Tamil";
                sUrl = constantvalues.websitethirupaliFromserverUrlTamil;
            } else {
                constantvalues.sSelectedLanguuage = "English";

                sUrl = constantvalues.websitethirupaliFromserverUrlEnglish;
            }

            loadWebview();


        } else {

            view = inflater.inflate(R.layout.internetconnection, container, false);

            btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
            btn_home = (Button) view.findViewById(R.id.btn_home);

            btn_Refersh.setOnClickListener(this);
            btn_home.setOnClickListener(this);
        }

        return view;
    }

    public void loadWebview() {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int heightScaled = metrics.heightPixels / 2;


        wv_temp.getSettings().setJavaScriptEnabled(true);
        wv_temp.getSettings().getLoadsImagesAutomatically();

        // The custom client keeps navigation inside the WebView and drives the progress dialog.
        wv_temp.setWebViewClient(new myWebClient());

        wv_temp.loadUrl(sUrl);

        wv_temp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                WebView.HitTestResult hr = ((WebView) v).getHitTestResult();

                Log.i("vvvv", "getExtra = " + hr.getExtra() + "\t\t Type=" + hr.getType());

                // Returning false lets the WebView still handle the touch; the listener only logs
                // the hit-test result.
                return false;
            }
        });

    }

    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps every followed link inside this
            // WebView instead of opening a browser.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            dialog.dismiss();
        }
    }

    /**
     * Reverses the order of three dash-separated parts, e.g. "a-b-c" becomes "c-b-a"; input with
     * fewer than two dashes throws ArrayIndexOutOfBoundsException.
     */
    public String DateFormatChange(String sInput) {

        String sresult = "";

        String[] citySplit = sInput.split("-");

        sresult = citySplit[2] + "-" + citySplit[1] + "-" + citySplit[0];

        return sresult;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void onClick(View v) {

        if (v.getId() == R.id.btn_retry) {

            if (isNetworkAvailable()) {
                // Only the title is carried over, which is enough because the new instance picks
                // its address from the language setting.
                Bundle args = new Bundle();
                detail = new ActivityOrder_Of_Mass();
                args.putString("title", getArguments().getString("title"));
                detail.setArguments(args);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }
        if (v.getId() == R.id.btn_home) {
            // Starts MainActivity as a new activity rather than popping the back stack.
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }
}
