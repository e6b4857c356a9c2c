/*
 * A dialog without a title bar that reuses the change-church layout, with its text and buttons
 * replaced by close-app strings. Either button dismisses it, and only "Yes" first sets the shared
 * flag.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Asks whether to close the app. "Yes" sets constantvalues.bForCloseApplication, which
 * MainActivity reads when the dialog is dismissed; "No" only dismisses.
 */
public class CustomDialog_Close extends Dialog implements View.OnClickListener {

    public Activity c;
    public Button yes, no;
    public TextView txt_dia;

    public CustomDialog_Close(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; Android rejects it
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The change-church layout is reused, and its text and button labels are overwritten
        // below.
        setContentView(R.layout.custom_dialog_change_church);
        txt_dia = (TextView) findViewById(R.id.txt_dia);
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        txt_dia.setText(R.string.home_close_app);
        yes.setText(R.string.home_yes);
        no.setText(R.string.home_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any button other than btn_yes, btn_no included, falls to default and leaves the flag as
        // it was.
        switch (v.getId()) {
            case R.id.btn_yes:
                constantvalues.bForCloseApplication = true;
                break;
            default:
                break;
        }
        // The flag is set before dismiss, so code that reads it when the dialog is dismissed sees
        // the choice.
        dismiss();
    }
}
