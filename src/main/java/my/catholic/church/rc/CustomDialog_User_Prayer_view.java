package my.catholic.church.rc;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;

/**
 * CustomDialog_Admin_Prayer_view for the user lists, whose text uses HTML line breaks.
 */
public class CustomDialog_User_Prayer_view extends CustomDialog_Admin_Prayer_view {

    public CustomDialog_User_Prayer_view(Activity c, String sContent) {
        super(c, sContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_dia.setText(Html.fromHtml(sContent));
    }
}
