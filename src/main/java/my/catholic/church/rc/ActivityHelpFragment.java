/*
 * Shows a help page from a fixed URL in a WebView when a network is connected, and a retry screen
 * when it is not. myWebClient keeps followed links inside the same WebView and shows the progress
 * dialog from page start until page finish. The retry button detaches and reattaches the fragment,
 * so onCreateView runs again and repeats the network check.
 */
package my.catholic.church.rc;

import android.annotation.SuppressLint;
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

public class ActivityHelpFragment extends Fragment implements View.OnClickListener {

    WebView wv_temp;
    String CurrentDate = "";
    ProgressDialog dialog = null;

    constantvalues objconstantvalues = new constantvalues();

    public ActivityHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (isNetworkAvailable()) {
            View view = inflater.inflate(R.layout.activty_action_menu, container, false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));

            wv_temp = (WebView) view.findViewById(R.id.wv_temp);
            // The dialog must exist before loadWebview runs, since the page callbacks show and
            // dismiss it.
            dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialog.setMessage("Please Wait...");
            CurrentDate = objconstantvalues.GetDate();
            loadWebview();

            return view;
        } else {
            View view = inflater.inflate(R.layout.internetconnection, container, false);
            Button btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
            btn_Refersh.setOnClickListener(this);

            return view;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry && isNetworkAvailable()) {
            // Detaching and then attaching destroys and recreates this fragment's view, which
            // reruns onCreateView; with no network the tap is ignored.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @SuppressLint("NewApi")
    public void loadWebview() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = height / 2;
        wv_temp.getSettings().setJavaScriptEnabled(true);
        wv_temp.getSettings().getLoadsImagesAutomatically();
        // The client is set before loadUrl so that the first page load already drives the dialog.
        wv_temp.setWebViewClient(new myWebClient());
        wv_temp.loadUrl(objconstantvalues.UrlGetHelp);
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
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
     * Reverses a dash-separated string, so "1111-22-33" becomes "33-22-1111"; fewer than three
     * parts throws ArrayIndexOutOfBoundsException.
     */
    public String DateFormatChange(String date) {
        String DateStr = "";


        String aryDate[] = date.split("-");
        DateStr = aryDate[2] + "-" + aryDate[1] + "-" + aryDate[0];

        return DateStr;
    }
    /**
     * True only when an active network exists and is connected; a null network info gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
