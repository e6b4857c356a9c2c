package my.catholic.church.rc;

import android.app.Activity;
import android.app.Fragment;

/**
 * Admin chooser of drawer item 18: the first option opens the testimonial requests, the second
 * the prayer requests, each in main_frame.
 */
public class CustomDialog_Sec_jebavinapam_Admin extends CustomDialog_Sec_jebavinapam {

	public CustomDialog_Sec_jebavinapam_Admin(Activity a, String sTempTitle, String sOption1, String sOption2) {
		super(a, sTempTitle, sOption1, sOption2);
	}

	@Override
	Fragment screen(boolean first) {
		return first ? new ActivityAdminTestimonialsRequestFragment() : new ActivityAdminPrayerRequestFragment();
	}
}
