/*
 * Reuses the add form's layout and save task. After the parent builds the views, it fills the
 * fields from the stored event JSON and swaps the save hook to send an edit keyed by the event's
 * id and its stored imgpath1.
 */
package my.catholic.church.rc;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * The event form filled from constantvalues.sSelectedEvent (the tapped row of the admin event
 * list); it saves through constantvalues.getEditEventNew.
 */
public class ActivityEditEventAdmin extends ActivityAddEventAdmin {

    JSONObject jobj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent must run first, because it looks up the EditText fields this method fills.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        try {
            jobj = new JSONObject(constantvalues.sSelectedEvent);
            ed_title.setText(jobj.getString("title"));
            String[] d = jobj.getString("dateon").split("-");
            // The stored year-month-day date is shown as day-month-year, the form onClick expects
            // to reverse.
            ed_date.setText(d[2] + "-" + d[1] + "-" + d[0]);
            // Html.fromHtml turns the stored <br /> breaks back into plain text lines before
            // trimming.
            ed_prayer_request.setText(Html.fromHtml(jobj.getString("content")).toString().trim());
        } catch (Exception e) {
        }
        return v;
    }

    @Override
    String saveEvent(String sChurchId, JSONObject images) {
        // optString gives an empty string when the stored event lacks the key, so a missing id or
        // image path is sent as "".
        return constantvalues.getEditEventNew(jobj.optString("id"), sChurchId, title, dateon, content, images,
                jobj.optString("imgpath1"));
    }
}
