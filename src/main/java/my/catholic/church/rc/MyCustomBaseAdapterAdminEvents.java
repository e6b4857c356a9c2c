package my.catholic.church.rc;

import android.content.Context;

import java.util.ArrayList;

/**
 * Admin event rows: the same four-field rows (title and content as HTML, date) as the church
 * announcement adapter.
 */
public class MyCustomBaseAdapterAdminEvents extends MyCustomBaseAdapterAnnouncementChurch
{
 public MyCustomBaseAdapterAdminEvents(Context context, ArrayList<AnnouncementResults> results)
 {
  super(context, results);
 }
}
