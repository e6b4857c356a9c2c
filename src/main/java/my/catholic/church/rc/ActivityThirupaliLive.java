/*
 * Plays a live radio page for the chosen language inside a WebView, or shows a retry screen when
 * there is no connection. onCreateView stores the Tamil or English page in the shared
 * constantvalues.sRadioUrl. loadWebview then loads that page, and isRadioHost uses it to decide
 * which links stay in the WebView. The fragment pauses, resumes and destroys the WebView along
 * with its own lifecycle. Retry replaces this fragment with a new instance carrying the same title
 * once the network is back.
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
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class ActivityThirupaliLive extends Fragment implements View.OnClickListener{
    String CurrentDate="";
    WebView wv_temp;
    ProgressDialog dialog = null;
    constantvalues objconstantvalues=new constantvalues();
    View view;
    Fragment detail;
    FragmentManager fragmentManager;
    Button btn_Refersh,btn_home;
    String sTitle="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The fragment expects a "title" argument. Any exception during setup is swallowed,
            // and the view set so far, possibly none, is returned.
            sTitle = this.getArguments().getString("title");
            if (isNetworkAvailable()) {
                view = inflater.inflate(R.layout.activty_action_menu, container, false);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sTitle);
                wv_temp = (WebView) view.findViewById(R.id.wv_temp);
                dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                dialog.setMessage("Please Wait...");
                CurrentDate = objconstantvalues.GetDate();
                // Language id "1" selects Tamil; any other non-null id selects English.
                if(constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                    constantvalues.sSelectedLanguuage="Tamil";
                    constantvalues.sRadioUrl = constantvalues.UrlGetTamilThirupalai;
                }
                else {
                    constantvalues.sSelectedLanguuage="English";
                    constantvalues.sRadioUrl = constantvalues.UrlGetEnglishThirupali;

                }
            loadWebview();
            } else {
                view = inflater.inflate(R.layout.internetconnection, container, false);
                btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
                btn_home = (Button) view.findViewById(R.id.btn_home);
                btn_Refersh.setOnClickListener(this);
                btn_home.setOnClickListener(this);
            }
        }catch (Exception ex){}
        return view;
    }
    /**
     * Shows the wait dialog while a page loads and routes link clicks by host.
     */
    public class myWebClient extends WebViewClient {

        @Override

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the radio page's host over http or https load in place. Anything else is
            // handed to another app through ACTION_VIEW, and if no app handles it the link is
            // ignored. Returning true tells the WebView not to load the URL itself.
            if (isRadioHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ex) {}
            }
            return true;
        }
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog.dismiss();
        }

    }

    /**
     * Enables JavaScript and plugins, exposes AudioInterface to page scripts under the name
     * AndAud, attaches the link-routing client and loads sRadioUrl. The client is set before
     * loading, so the first page already shows the dialog.
     */
    public void loadWebview(){

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels / 2;
        wv_temp.getSettings().getLoadsImagesAutomatically();

        wv_temp.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv_temp.getSettings().setJavaScriptEnabled(true);
        wv_temp.addJavascriptInterface(new AudioInterface(getActivity()), "AndAud");
        wv_temp.setWebViewClient(new myWebClient());
        wv_temp.loadUrl(constantvalues.sRadioUrl);

        // Logs the hit test result of every touch on the page
        wv_temp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView.HitTestResult hr = ((WebView) v).getHitTestResult();
                Log.i("vvvv", "getExtra = "+ hr.getExtra() + "\t\t Type=" + hr.getType());
                // Returning false lets the WebView still handle the touch, so links and scrolling
                // keep working.
                return false;
            }
        });
    }
    /**
     * Reorders the dash-separated parts so "Y-M-D" becomes "D-M-Y".
     */
    public String DateFormatChange(String sDate) {
        String sTemp = "";
        String[] Da = sDate.split("-");
        sTemp = Da[2] + "-" + Da[1] + "-" + Da[0];
        return sTemp;
    }

    @Override
    public void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
        // undoes it with resumeTimers. Pausing happens only while a network is available.
        if (isNetworkAvailable()) {
            if (wv_temp != null) {
                wv_temp.onPause();
                wv_temp.pauseTimers();

            }
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (wv_temp != null) {
            wv_temp.resumeTimers();
            wv_temp.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field after destroy makes later lifecycle calls skip the WebView.
        if (wv_temp != null) {
            wv_temp.destroy();
            wv_temp = null;
        }
        super.onDestroy();
    }
    /**
     * True only when the link has an http or https scheme and a host equal, ignoring case, to the
     * host of sRadioUrl. A link to the same host in upper case over http passes. A mailto link has
     * no host and fails, as does any link while sRadioUrl is unset.
     */
    static boolean isRadioHost(String url) {
        if (url == null || constantvalues.sRadioUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(constantvalues.sRadioUrl);
        String scheme = target.getScheme();
        String host = target.getHost();
        return host != null && host.equalsIgnoreCase(base.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }
    /**
     * Requires the fragment to be attached, since it gets the service through getActivity().
     */
    private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onClick(View view) {
        // Retry does nothing while still offline. Once connected, it swaps in a fresh instance so
        // onCreateView runs again and loads the player.
        if(view.getId()==R.id.btn_retry)
        {
            if(isNetworkAvailable()) {
            Bundle bundle=new Bundle();
            detail=new ActivityThirupaliLive();
            bundle.putString("title",sTitle);
            detail.setArguments(bundle);
            fragmentManager=getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }
        if (view.getId() == R.id.btn_home)
        {
            // Home opens MainActivity with a plain intent and no flags.
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }
}
