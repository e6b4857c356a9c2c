/*
 * Adapts a list of AnnouncementResults into rows built from the testimonials row layout. Each row
 * shows person, reason parsed as HTML, date, place and a status label colored by its value. The
 * widget asks for getCount and then getView per visible position. Rows it recycles keep their
 * ViewHolder in the view tag, so the lookups happen only when a row is first inflated.
 */
package my.catholic.church.rc;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterAdminTestimonials extends BaseAdapter
{
 /**
  * The same list object the caller passed in, not a copy, so the caller's later edits to it show
  * up here.
  */
 private ArrayList<AnnouncementResults> searchArrayList;
 /**
  * Overwritten on every getView call with the reason converted from HTML, so it holds only the
  * most recent row's value.
  */
 Spanned htmlAsSpanned;
 private LayoutInflater mInflater;

 public MyCustomBaseAdapterAdminTestimonials(Context context, ArrayList<AnnouncementResults> results)
 {
  searchArrayList = results;
  mInflater = LayoutInflater.from(context);
 }

 public int getCount()
 {
  return searchArrayList.size();
 }

 public Object getItem(int position)
 {
  return searchArrayList.get(position);
 }

 public long getItemId(int position)
 {
  // Position doubles as the id, so ids are not stable across insertions or removals in the list.
  return position;
 }

 public View getView(int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  // A null convertView means no row is available for reuse, so a new one is inflated and its views
  // are looked up once and stored in the tag.
  if (convertView == null)
  {
   convertView = mInflater.inflate(R.layout.custom_row_view_admin_testimonials, null);
   holder = new ViewHolder();
   
   holder.delete = (TextView) convertView.findViewById(R.id.delete);
   holder.txtPerson = (TextView) convertView.findViewById(R.id.person);
   holder.txtReason = (TextView) convertView.findViewById(R.id.reason);
   holder.txtDateOfAnnouncement = (TextView) convertView.findViewById(R.id.dateofannouncement);
   holder.txtPlaceofannouncement = (TextView) convertView.findViewById(R.id.placeofannouncement);
   convertView.setTag(holder);
  }
  else
  {
   holder = (ViewHolder) convertView.getTag();
  }
  
  holder.txtPerson.setText(searchArrayList.get(position).getperson());
  htmlAsSpanned = Html.fromHtml(searchArrayList.get(position).getReason());
  holder.txtReason.setText(htmlAsSpanned);
  holder.txtDateOfAnnouncement.setText(searchArrayList.get(position).getdateofannouncement());
  holder.txtPlaceofannouncement.setText(searchArrayList.get(position).getplaceofannouncement());
  // The status text is shown as is; the three checks below only choose its color.
  holder.delete.setText(searchArrayList.get(position).getStatus());
  
  // Case is ignored, so "published" and "Published" match alike; getStatus must not return null,
  // since equalsIgnoreCase is called on it.
  if(searchArrayList.get(position).getStatus().equalsIgnoreCase("pending")){
	  holder.delete.setTextColor(Color.parseColor("#EA6500"));
  }
  if(searchArrayList.get(position).getStatus().equalsIgnoreCase("published")){
	  holder.delete.setTextColor(Color.parseColor("#06AC00"));
  }
  if(searchArrayList.get(position).getStatus().equalsIgnoreCase("rejected")){
	  holder.delete.setTextColor(Color.parseColor("#CE1436"));
  }
  return convertView;
 }

 /**
  * Holds the row's TextViews so a reused row is bound without any findViewById calls.
  */
 static class ViewHolder
 {
  TextView txtPerson;
  TextView txtReason;
  TextView txtDateOfAnnouncement;
  TextView txtPlaceofannouncement;
  TextView delete;
 }



}
