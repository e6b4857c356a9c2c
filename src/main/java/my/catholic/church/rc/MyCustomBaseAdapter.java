package my.catholic.church.rc;

import android.content.Context;

import java.util.ArrayList;

/**
 * The list adapter of the church events and testimonials: the same rows as
 * MyCustomBaseAdapterAnnouncementChurch, which the older events screen used for the same list.
 */
public class MyCustomBaseAdapter extends MyCustomBaseAdapterAnnouncementChurch
{
 public MyCustomBaseAdapter(Context context, ArrayList<AnnouncementResults> results)
 {
  super(context, results);
 }
}
