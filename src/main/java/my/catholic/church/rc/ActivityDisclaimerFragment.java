package my.catholic.church.rc;

/**
 * Shows the disclaimer page from UrlGetDislimer in a WebView. It is the terms screen with another
 * address: the title, the offline layout and the page client are ActivityTermsFragment's.
 */
public class ActivityDisclaimerFragment extends ActivityTermsFragment {

    @Override
    void loadWebview() {
        wv_temp.getSettings().setJavaScriptEnabled(true);
        wv_temp.setWebViewClient(new myWebClient());
        wv_temp.loadUrl(objconstantvalues.UrlGetDislimer);
    }
}
