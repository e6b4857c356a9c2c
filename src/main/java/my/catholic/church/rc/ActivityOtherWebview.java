/*
 * Loads one fixed page, the address held in constantvalues.websiteYottubePlaylist_webview, into a
 * WebView with JavaScript, DOM storage and media autoplay enabled. A progress dialog shows while
 * each page loads. After a page finishes, a key listener makes the back key step through the
 * WebView's history. The step is posted through a Handler message, and only when there is history
 * to go back to; otherwise the key is left to the host.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URL;

public class ActivityOtherWebview extends Fragment implements View.OnClickListener {
    View view;
    WebView webView;
    ProgressDialog dialog = null;

    URL domain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The dialog is not made non-cancelable here, so the user can dismiss it while a page
        // loads.
        view = inflater.inflate(R.layout.activity_youtube, container, false);

        dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.setMessage("Please Wait...");

        constantvalues.iForHomeScreen = 0;

        webView = (WebView) view.findViewById(R.id.wv_disclimer);


        loadWebview();


        return view;
    }


    private void webViewGoBack() {

        try {

            webView.goBack();

        } catch (Exception e) {
            // Any failure going back is only logged, so the back key never crashes the screen.
            Log.d("other ", "yyyy " + e);
        }

    }

    void loadWebview() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int heightScaled = metrics.heightPixels / 2;


        // Passing false clears the in-memory cache only; cached files on disk are kept.
        webView.clearCache(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().getLoadsImagesAutomatically();

        // Allows media in the page to start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Lets a secure page load some insecure subresources, as the WebView's compatibility mode
        // decides.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // File-URL pages are barred from reading other files or other origins.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }


        webView.setWebViewClient(new myWebClient());

        webView.loadUrl(constantvalues.websiteYottubePlaylist_webview);


    }

    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            dialog.show();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            dialog.dismiss();

            // back key navigates within the WebView history while possible
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the key release is acted on, so one back press moves back one page
                    // rather than two.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
                        if (webView.canGoBack()) {
                            // The step back is posted as message 1 and not done inline; when there
                            // is no history the method returns false and the host handles back
                            // normally.
                            handler.sendEmptyMessage(1);
                            return true;
                        }
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Runs on the thread that created the fragment, so webViewGoBack is called on the UI thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Only message code 1 is handled; any other code is ignored.
            if (msg.what == 1) {
                webViewGoBack();
            }
        }

    };

    @Override
    public void onClick(View v) {
    }
}
