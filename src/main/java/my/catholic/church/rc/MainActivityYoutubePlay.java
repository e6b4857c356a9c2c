package my.catholic.church.rc;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the YouTube player (an outside service): shows the page of the video
 * constantvalues.iSelectedVideoId in a WebView; with no id there is nothing to play.
 */
public class MainActivityYoutubePlay extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (constantvalues.iSelectedVideoId == null || constantvalues.iSelectedVideoId.length() == 0) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + constantvalues.iSelectedVideoId);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
