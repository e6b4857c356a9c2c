package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * The welcome / news dialog: the banner image constantvalues.sWelcomeImage and the text
 * constantvalues.sWelcomeText, both filled by the splash from the version answer. The caller
 * makes it non-cancelable, so the close button is the way out.
 */
public class CustomDialog_WelcomeNews extends Dialog implements View.OnClickListener {

    public Activity c;
    ImageView iv_welcome;
    TextView tv_welcome;
    Button btn_close;

    public CustomDialog_WelcomeNews(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_welcome_news);
        iv_welcome = (ImageView) findViewById(R.id.iv_welcome);
        tv_welcome = (TextView) findViewById(R.id.tv_welcome);
        btn_close = (Button) findViewById(R.id.btn_close_popup);
        tv_welcome.setText(Html.fromHtml(constantvalues.sWelcomeText));
        // An image address counts only when longer than 6 characters.
        if (constantvalues.sWelcomeImage.length() > 6) {
            Picasso.with(c).load(constantvalues.sWelcomeImage).placeholder(R.drawable.image).into(iv_welcome);
        } else {
            iv_welcome.setVisibility(View.GONE);
        }
        btn_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
