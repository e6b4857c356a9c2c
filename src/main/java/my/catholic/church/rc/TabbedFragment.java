/*
 * Full-screen dialog fragment with the same layout as TabbedDialog. It shows the church at
 * constantvalues.iPosition in constantvalues.jsonArrayALLChurchs, with tabs for Details, Mass
 * Timings and History. onCreateDialog removes the title bar, onCreateView wires the pager, tabs
 * and close button, and onStart sizes the window to the full screen.
 */
package my.catholic.church.rc;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class TabbedFragment extends DialogFragment {

    /**
     * Stored by onCreateDialog so that the close button can dismiss it.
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


            // Child fragment manager, because the tab pages live inside this fragment.
            CustomAdapter adapter = new CustomAdapter(getChildFragmentManager());
            adapter.addFragment("Details", new CustomFragment_details());
            adapter.addFragment("Mass Timings", new CustomFragment_masss());
            adapter.addFragment("History", new CustomFragment_history());


            // This lookup shares the outer try. If the array is null, the index is out of range or
            // "name" is missing, the close listener and pager setup after it are skipped.
            String sChurchName = constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("name");
            tv_churchName.setText(sChurchName);

            imv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Tabs are created from the adapter, so it is set first.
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
                // Applied in onStart, once the dialog window exists, so that it fills the screen.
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
        // Must run before content is added to the window, so it is requested when the dialog is
        // created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

}
