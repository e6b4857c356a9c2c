package my.catholic.church.rc;

import android.content.Context;

import java.util.ArrayList;

/**
 * The published testimonials list: the same rows as the user prayer request list.
 */
public class MyCustomBaseAdapterUserTestimonial extends MyCustomBaseAdapterUserPrayer
{
 public MyCustomBaseAdapterUserTestimonial(Context context, ArrayList<AnnouncementResults> results)
 {
  super(context, results);
 }
}
