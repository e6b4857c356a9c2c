/*
 * Shows the terms page in a WebView inside a fragment when a network is connected, and otherwise a
 * retry layout. The retry button rebuilds the fragment by detaching and reattaching it, which runs
 * onCreateView and its network check again. Once online, loadWebview enables JavaScript, installs
 * myWebClient and loads UrlGetTerms; the client keeps every link inside this WebView and shows a
 * progress dialog from each page start until it finishes.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class ActivityTermsFragment extends Fragment implements View.OnClickListener {
    WebView wv_temp;
    ProgressDialog dialog = null;
    String CurrentDate = "";
    constantvalues objconstantvalues = new constantvalues();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the online branch creates the WebView and the dialog; the offline branch wires the
        // retry button to onClick.
        if (isNetworkAvailable()) {
            View view = inflater.inflate(R.layout.activty_action_menu, container, false);
            AppCompatActivity app_compact = (AppCompatActivity) getActivity();
            // Requires a "title" argument, which becomes the action bar title.
            app_compact.getSupportActionBar().setTitle(getArguments().getString("title"));
            wv_temp = (WebView) view.findViewById(R.id.wv_temp);
            dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialog.setMessage("Please Wait...");
            CurrentDate = objconstantvalues.GetDate();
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
        wv_temp.setWebViewClient(new myWebClient());
        // Unlike the radio screen, no JavaScript bridge is added; only JavaScript and the page
        // client are set up.
        wv_temp.loadUrl(objconstantvalues.UrlGetTerms);
    }


    /**
     * Reverses the first three dash-separated parts, so "a-b-c" becomes "c-b-a"; fewer than three
     * parts throws ArrayIndexOutOfBoundsException.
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
        // A null NetworkInfo means there is no default network at all.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while still offline, so the user can simply press retry again.
        if (v.getId() == R.id.btn_retry && isNetworkAvailable()) {
            // Detach then attach destroys and rebuilds this fragment's view, so onCreateView runs
            // again and can return the WebView layout.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link, including those to other hosts, loads in this same WebView; returning
            // true marks the navigation as handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each page finish dismisses the dialog shown at page start; dismissing an already
            // closed dialog has no effect.
            dialog.dismiss();
        }
    }
}
