package my.catholic.church.rc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * Edit form for one announcement. From the admin list it has no arguments and edits the row held
 * in constantvalues.iForEvent*; from ActivityAnnouncementsAdminChurch it gets "title", "content"
 * and "id" ("null" to add), and takes that row's title, date and picture from the fetched list.
 * It saves through constantvalues.updateAnnouncements, and Back returns to the church's
 * announcement list (code 6).
 */
public class ActivityAnnouncementsAdmin extends ActivityAnnouncementsAdminView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        constantvalues.forAnnouncemntAdd = false;
        if (args != null) {
            constantvalues.forAnnouncemntAdd = "null".equals(args.getString("id"));
            constantvalues.iForEventId = args.getString("id");
            constantvalues.iForEventContent = args.getString("content");
            try {
                // The tapped row's own title, date and picture, from the list that was fetched.
                for (int i = 0; !constantvalues.forAnnouncemntAdd && i < constantvalues.jsonArrayALLAnouncement.length(); i++) {
                    JSONObject row = constantvalues.jsonArrayALLAnouncement.getJSONObject(i);
                    if (row.getString("id").equals(constantvalues.iForEventId)) {
                        constantvalues.iForEventTitle = row.getString("title");
                        constantvalues.iForEventDate = row.getString("endson");
                        constantvalues.iForEventImage = row.getString("file_attach");
                    }
                }
            } catch (Exception e) {
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(args.getString("title"));
        }
        View v = super.onCreateView(inflater, container, savedInstanceState);
        constantvalues.iForScreenCount = 6;
        return v;
    }
}
