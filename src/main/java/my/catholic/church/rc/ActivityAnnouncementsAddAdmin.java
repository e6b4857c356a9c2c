package my.catholic.church.rc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Empty "add announcement" form: the admin announcement form in add mode, so it posts through
 * constantvalues.updateAnnouncements with an empty id and returns to the admin list.
 */
public class ActivityAnnouncementsAddAdmin extends ActivityAnnouncementsAdminView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        constantvalues.forAnnouncemntAdd = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
