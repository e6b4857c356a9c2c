/*
 * Full-screen dialog fragment that shows one church from the static
 * constantvalues.jsonArrayALLChurchs, chosen by constantvalues.iPosition. The church name goes in
 * a header, and tabs hold three child fragments: Details, Mass Timings and About. Calls follow the
 * DialogFragment order: onCreateDialog removes the title bar, onCreateView builds the pager and
 * tabs, and onStart stretches the window to fill the screen.
 */
package my.catholic.church.rc;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class TabbedDialog extends DialogFragment {

    /**
     * Set in onCreateDialog and used by the close button's listener.
     */
    Dialog dialog;
    TabLayout tabLayout;
    ViewPager viewPager;
    View rootview;
    TextView tv_churchName;
    ImageView imv_close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            rootview = inflater.inflate(R.layout.dialog_sample, container, false);
            tabLayout = (TabLayout) rootview.findViewById(R.id.tabLayout);
            viewPager = (ViewPager) rootview.findViewById(R.id.masterViewPager);
            tv_churchName = rootview.findViewById(R.id.tv_churchName);
            imv_close = rootview.findViewById(R.id.imv_close);


            // Uses the child fragment manager because the pages are nested inside this fragment.
            CustomAdapter adapter = new CustomAdapter(getChildFragmentManager());
            adapter.addFragment("Details", new CustomFragment_details());
            adapter.addFragment("Mass Timings", new CustomFragment_masss());
            adapter.addFragment("About", new CustomFragment_history());

            // Requires jsonArrayALLChurchs and iPosition to be set before showing. A failed lookup
            // is logged and leaves the name blank; the pager is still set up.
            try {
                String sChurchName = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("name");
                tv_churchName.setText(sChurchName);
            } catch (Exception ex) {
                Log.e("TabbedDialog", "Church name lookup failed", ex);
            }


            imv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses through the field that onCreateDialog stored.
                    dialog.dismiss();
                }
            });

            // The adapter is set before setupWithViewPager so that the tabs are built from its
            // pages.
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

        } catch (Exception ex) {

        }

        return rootview;

    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                // The window is resized in onStart, after super.onStart, when the dialog window
                // exists; MATCH_PARENT in both directions makes it full screen.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(width, height);
            } catch (Exception ex) {

            }

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before any content is set, which is why it happens
        // here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
