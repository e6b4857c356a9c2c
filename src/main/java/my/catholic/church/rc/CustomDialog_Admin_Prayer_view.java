/*
 * A three-button dialog that shows prayer text supplied by the caller and reports the pressed
 * button by writing 1, 2 or 3 to constantvalues.iForPrayerEdit_Delete before closing. It writes
 * the same static as the admin prayer list dialog, which also uses 4; this dialog never writes 4.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog_Admin_Prayer_view extends Dialog implements android.view.View.OnClickListener {
    public Activity c;
    SharedPreferences sharedpreferences;
    public Dialog d;
    public Button btn_three,btn_one,btn_two;
    public TextView txt_dia;
    Fragment detail;
    FragmentManager fragmentManager;
    Bundle bundle = new Bundle();
    String sContent;

    public CustomDialog_Admin_Prayer_view(Activity c,String sContent) {
        super(c);
        this.c = c;
        this.sContent=sContent;
        sharedpreferences = this.c.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //hide the default title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set layout for the dialog
        setContentView(R.layout.custom_dialog_admin_prayer_view);

        txt_dia = (TextView) findViewById(R.id.txt_dia);
        btn_one = (Button) findViewById(R.id.btn_one);
        btn_two = (Button)findViewById(R.id.btn_two);
        btn_three = (Button)findViewById(R.id.btn_three);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        // The content is applied only after setContentView, once the TextView exists. A null
        // string shows as empty text.
        txt_dia.setText(sContent);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btn_one:
                constantvalues.iForPrayerEdit_Delete=1;
                break;
            case R.id.btn_three:
                constantvalues.iForPrayerEdit_Delete=3;
                break;
            case R.id.btn_two:
                constantvalues.iForPrayerEdit_Delete=2;
                break;
            // Other ids leave the static unchanged. Closing the dialog without pressing a button
            // does the same, because onClick never runs.
            default:
                break;
        }
        dismiss();
    }
    
}
