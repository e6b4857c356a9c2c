/*
 * Shows a title and two button labels supplied by the caller. A tap stores the tapped label in
 * constantvalues.forSlectedTitle and asks screen for the matching fragment. It then sets the
 * screen counter to 1, replaces main_frame through the activity's fragment manager and dismisses.
 * screen is the hook a subclass overrides to change which fragments the two buttons open, while
 * the labels and navigation stay the same.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Two-option dialog of the church's prayer menu: the first option opens the prayer requests, the
 * second the testimonials, in main_frame.
 */
public class CustomDialog_Sec_jebavinapam extends Dialog implements android.view.View.OnClickListener {

	public Activity c;
	Fragment detail;
	FragmentManager fragmentManager;
	public TextView txt_dia;
	public Button yes, no;
	public String sTempTitle, sOption1, sOption2;

	public CustomDialog_Sec_jebavinapam(Activity a, String sTempTitle, String sOption1, String sOption2) {
		super(a);
		this.c = a;
		this.sTempTitle = sTempTitle;
		this.sOption1 = sOption1;
		this.sOption2 = sOption2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_events);
		// The transparent window background lets only the layout's own shape show, without the
		// default dialog frame behind it.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		txt_dia = (TextView) findViewById(R.id.txt_dia);
		yes = (Button) findViewById(R.id.btn_yes);
		no = (Button) findViewById(R.id.btn_no);

		txt_dia.setText(sTempTitle);
		yes.setText(sOption1);
		no.setText(sOption2);

		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			// The label is stored before the fragment is built, so it is in place when the new
			// screen is created.
			constantvalues.forSlectedTitle = yes.getText().toString();
			detail = screen(true);
			break;
		case R.id.btn_no:
			constantvalues.forSlectedTitle = no.getText().toString();
			detail = screen(false);
			break;
		default:
			// Clicks from any other view return at once, with no navigation and no dismiss.
			return;
		}
		constantvalues.iForScreenCount = 1;
		fragmentManager = c.getFragmentManager();
		// The replace runs on the host activity's fragment manager; the dialog is dismissed after
		// the commit, leaving the new screen showing.
		fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
		dismiss();
	}

	/** The screen of the first option (true) or of the second. */
	Fragment screen(boolean first) {
		return first ? new ActivityUserPrayerRequestFragment() : new ActivityUserTestimonialRequestFragment();
	}
}
