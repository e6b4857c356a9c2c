package my.catholic.church.rc;

import android.content.Context;

import java.util.ArrayList;

/**
 * Admin announcement rows (title, end date, content): the church announcement adapter.
 */
public class MyCustomBaseAdapterAdkinAnnouncementList extends MyCustomBaseAdapterAnnouncementChurch
{
 public MyCustomBaseAdapterAdkinAnnouncementList(Context context, ArrayList<AnnouncementResults> results)
 {
  super(context, results);
 }
}
