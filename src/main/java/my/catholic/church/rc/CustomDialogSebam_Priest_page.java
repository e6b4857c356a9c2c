/*
 * A three-button dialog whose choices each replace the activity's main frame with a different
 * fragment. Each passes the button label as the "title" argument and records it in
 * constantvalues.forSlectedTitle. No file or network work happens here. Each option dismisses the
 * dialog, sets iForScreenCount to 1 and commits the transaction, and onClick then calls dismiss()
 * again.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

public class CustomDialogSebam_Priest_page extends Dialog implements android.view.View.OnClickListener {
    public Activity c;
    public Dialog d;
    public Button yes, no,cancel;
    public String sTempTitle, sOption1, sOption2,sOption3;
    
    public JSONObject jobj;
    public TextView txt_dia;
    Fragment detail;
    FragmentManager fragmentManager;
    Bundle bundle = new Bundle();
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();
    public ProgressDialog prodialog = null;

    public CustomDialogSebam_Priest_page(Activity a, String sTempTitle, String sOption1, String sOption2,
    		String sOption3) {
        super(a);
        this.c = a;
        this.sTempTitle = sTempTitle;
        this.sOption1 = sOption1;
        this.sOption2 = sOption2;
        this.sOption3 = sOption3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the default title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_arulthanthaiyar);
        // ProgressDialog.show creates and displays the dialog in one call, so it is dismissed at
        // once. Nothing else in this class shows it again.
        prodialog = android.app.ProgressDialog.show(c, "", "Please wait...", true);
        prodialog.dismiss();

        txt_dia = (TextView) findViewById(R.id.txt_dia);
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        cancel = (Button) findViewById(R.id.btn_cancel);

        txt_dia.setText(sTempTitle);
        yes.setText(sOption1);
        no.setText(sOption2);
        cancel.setText(sOption3);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids map to options in the order yes, no, cancel. Despite its id, the cancel button opens
        // a third screen rather than just closing the dialog.
        switch (v.getId()) {
        case R.id.btn_yes:

            FirsOption();
            break;
        case R.id.btn_no:

        	SecondOption();
            break;
        case R.id.btn_cancel:

        	ThirdOption();
            break;

        default:
            break;
        }
        dismiss();
    }

    public void FirsOption() {
        try {
            // The dialog is closed before the fragment is swapped in. The later dismiss() in
            // onClick then acts on a dialog that is no longer showing.
            dismiss();
            constantvalues.iForScreenCount = 1;
            
            constantvalues.iForScreenCount = 1;
            constantvalues.forSlectedTitle = yes.getText()
                .toString();
            detail = new ActivityThirusadanguList();
            // Only a title is passed to this fragment; no file name is given.
            bundle.putString("title", yes.getText()
                    .toString());
        	
            detail.setArguments(bundle);
            fragmentManager = c.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.main_frame, detail).commit();
        } catch (Exception e) {
        }
    }
    
    public void SecondOption() {
        try {
            dismiss();
            
            constantvalues.iForScreenCount = 1;
            constantvalues.forSlectedTitle = no.getText()
                .toString();
            detail = new ActivityOrder_Of_Mass();
            bundle.putString("title", no.getText()
                    .toString());
        	
            detail.setArguments(bundle);
            fragmentManager = c.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.main_frame, detail).commit();
        } catch (Exception e) {
        }
    }
    public void ThirdOption() {
        try {
            dismiss();
            
            constantvalues.iForScreenCount = 1;
            
            constantvalues.iForScreenCount = 1;
            constantvalues.forSlectedTitle = cancel.getText()
                .toString();
            // The label is stored in sMaraiyuraiTitle and that static is then used for the bundle
            // title, so both statics and the argument hold the same text.
            constantvalues.sMaraiyuraiTitle=cancel.getText()
                    .toString();
            detail = new ActivityMaraiyurai();
            bundle.putString("title", constantvalues.sMaraiyuraiTitle);
        	
            detail.setArguments(bundle);
            fragmentManager = c.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.main_frame, detail).commit();
        } catch (Exception e) {
        }
    }
    
}
