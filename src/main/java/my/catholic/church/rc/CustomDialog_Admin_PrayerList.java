/*
 * A four-button admin menu for the prayer list that returns the user's choice through the static
 * constantvalues.iForPrayerEdit_Delete and then closes. Button one writes 1, two writes 2, three
 * writes 3 and view writes 4. The dialog itself opens nothing; the value stays in the static for
 * other code to read once the dialog is gone.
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

public class CustomDialog_Admin_PrayerList extends Dialog implements android.view.View.OnClickListener {
    public Activity c;
    SharedPreferences sharedpreferences;
    public Dialog d;
    public Button btn_three,btn_one,btn_two,btn_view;
    public TextView txt_dia;
    Fragment detail;
    FragmentManager fragmentManager;
    Bundle bundle = new Bundle();

    public CustomDialog_Admin_PrayerList(Activity c) {
        super(c);
        this.c = c;
        sharedpreferences = this.c.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //hide the default title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //set layout for the dialog
        setContentView(R.layout.custom_dialog_admin_prayer_list);
        // Setting the animation style through the window attributes makes the dialog use
        // DialogAnimation when it shows and hides.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        txt_dia = (TextView) findViewById(R.id.txt_dia);
        btn_three = (Button) findViewById(R.id.btn_three);
        btn_one = (Button) findViewById(R.id.btn_one);
        btn_two = (Button)findViewById(R.id.btn_two);
        btn_view = (Button)findViewById(R.id.btn_view);
        btn_three.setOnClickListener(this);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btn_three:
                constantvalues.iForPrayerEdit_Delete=3;
                break;
            case R.id.btn_one:
                constantvalues.iForPrayerEdit_Delete=1;
                break;
            case R.id.btn_two:
                constantvalues.iForPrayerEdit_Delete=2;
                break;
            case R.id.btn_view:
                constantvalues.iForPrayerEdit_Delete=4;
                break;
            // Any other id leaves the static at its earlier value, and the dialog still closes.
            // Closing with the back key or an outside touch skips onClick entirely, so the old
            // value also remains.
            default:
                break;
        }
        dismiss();
    }
    
}
