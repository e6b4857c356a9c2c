/*
 * A four-button dialog that first checks for a network connection. When connected, it opens one of
 * three fragments in the main frame or sets the iForYoutube flag, and then closes. With no
 * connection, every button only shows a centred toast, and the dialog stays open so the user can
 * try again. The constructor clears iForYoutube, so a value left from an earlier dialog does not
 * carry over.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class CustomDialogThiruavai extends Dialog implements android.view.View.OnClickListener {
    public Activity c;
    public Dialog d;
    public Button yes, no,btn_cancel;
    public String sTempTitle, sOption1, sOption2,sOption3,sOption4;

	public TextView txt_dia;
	public Button four;
	
    Fragment detail;
    FragmentManager fragmentManager;
    Bundle bundle = new Bundle();
    public CustomDialogThiruavai(Activity a, String sTempTitle, String sOption1, String sOption2,String sOption3,
    		String sOption4) {
        super(a);
        
        this.c = a;
        this.sTempTitle = sTempTitle;
        this.sOption1 = sOption1;
        this.sOption2 = sOption2;
        this.sOption3 = sOption3;
        this.sOption4 = sOption4;
        constantvalues.iForYoutube=false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the default title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_thiruavai_seithkal);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txt_dia = (TextView) findViewById(R.id.txt_dia);
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        txt_dia.setText(sTempTitle);
        yes.setText(sOption1);
        no.setText(sOption2);
        btn_cancel.setText(sOption3);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        four = (Button) findViewById(R.id.btn_four);
        four.setText(sOption4);
        four.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The connection check runs before the switch, so it also gates the youtube button, even
        // though that branch only sets a flag.
        if (isNetworkAvailable()) {
            switch (v.getId()) {
                case R.id.btn_yes:
    //for screen
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityAnnouncements();
                    // The title comes from the constructor string, not the button text; onCreate
                    // set both to the same value.
                    bundle.putString("title", sOption1);
                    detail.setArguments(bundle);
                    fragmentManager = this.c.getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.main_frame, detail).commit();

                    break;
                case R.id.btn_no:
    //for screen
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityNewsletter();
                    bundle.putString("title", sOption2);
                    detail.setArguments(bundle);
                    fragmentManager = this.c.getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;
                case R.id.btn_cancel:
                    //for youtube
                    constantvalues.iForYoutube=true;
                    
                    // No fragment is opened on this branch. The choice is only recorded in the
                    // static flag before the dialog closes.
                    break;
                case R.id.btn_four:
                    //for radio
                    constantvalues.iForScreenCount = 1;
                    detail = new ActivityRadio();
                    bundle.putString("title", sOption4);
                    detail.setArguments(bundle);
                    fragmentManager = this.c.getFragmentManager();
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.main_frame, detail).commit();
                    break;
                default:
                    break;
            }
            // Reached only on the connected path, including for unknown ids.
            dismiss();
        } else {
            Toast toast = Toast.makeText(c, "Check Internet Connection...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }
    /**
     * Returns false when there is no active network or it is not connected. Reading the active
     * network needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
