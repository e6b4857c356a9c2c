/*
 * Renders a list of AnnouncementResults as rows of the user prayer layout. Each row shows person
 * and reason (both converted from HTML), then date, place and a status label. Unlike the admin
 * prayer adapter, the status text is shown without any color change. The widget calls getCount and
 * then getView per visible position, and recycled rows reuse the ViewHolder kept in their tag.
 */
package my.catholic.church.rc;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterUserPrayer extends BaseAdapter
{
 /**
  * The caller's list itself; without a copy, entries the caller changes are what gets shown next.
  */
 private ArrayList<AnnouncementResults> searchArrayList;
 /**
  * Reused within getView, first for the converted person and then for the converted reason.
  */
 Spanned htmlAsSpanned;
 private LayoutInflater mInflater;

 public MyCustomBaseAdapterUserPrayer(Context context, ArrayList<AnnouncementResults> results)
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
  // The position is returned as the id, so it is not stable if the list changes order or size.
  return position;
 }

 public View getView(int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  // Inflating and the five findViewById lookups run only when no recycled row is passed in.
  if (convertView == null)
  {
   convertView = mInflater.inflate(R.layout.custom_row_view_user_prayer, null);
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
  
  // Both person and reason are parsed as HTML, so markup in either is rendered.
  htmlAsSpanned = Html.fromHtml(searchArrayList.get(position).getperson());
  holder.txtPerson.setText(htmlAsSpanned);
  
  htmlAsSpanned = Html.fromHtml(searchArrayList.get(position).getReason());
  holder.txtReason.setText(htmlAsSpanned);
  
  holder.txtDateOfAnnouncement.setText(searchArrayList.get(position).getdateofannouncement());
  holder.txtPlaceofannouncement.setText(searchArrayList.get(position).getplaceofannouncement());
  // Status is shown as plain text here; its color stays whatever the layout sets.
  holder.delete.setText(searchArrayList.get(position).getStatus());
  
  return convertView;
 }

 /**
  * Caches the row's five TextViews, including the status label, for reuse.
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
