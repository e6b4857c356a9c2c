/*
 * Shows the free-text "content" field of the church record at constantvalues.iPosition in a single
 * TextView.
 */
package my.catholic.church.rc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomFragment_history extends Fragment {
    TextView tv_description;
    View rootView;
    private String mText="";

    /**
     * If the array, index or key is missing, the exception is swallowed and the text keeps its
     * layout default.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_first_history, container, false);
            tv_description = (TextView) rootView.findViewById(R.id.tv_description);
            tv_description.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("content"));
        } catch (Exception er) {

        }
        return rootView;
    }
}
