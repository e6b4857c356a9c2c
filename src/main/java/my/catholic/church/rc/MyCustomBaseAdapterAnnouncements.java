/*
 * Supplies rows for an AdapterView from a list of AnnouncementResults, using the
 * announcement_newsize row layout. Each row shows person and reason (both rendered from HTML),
 * then date and place as plain text. getCount and getItem read straight from the stored list.
 * getView reuses recycled rows through the ViewHolder kept in their tag.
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

public class MyCustomBaseAdapterAnnouncements extends BaseAdapter
{
 /**
  * The same list object the caller passed in; no copy is made, so the caller's changes show
  * through.
  */
 private ArrayList<AnnouncementResults> searchArrayList;
 /**
  * Reused within each getView call, first for the converted person and then for the converted
  * reason.
  */
 Spanned htmlAsSpanned;
 private LayoutInflater mInflater;

 public MyCustomBaseAdapterAnnouncements(Context context, ArrayList<AnnouncementResults> results)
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
  // The position serves as the id, so it changes if the list is reordered or has entries inserted.
  return position;
 }

 public View getView(int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  // Only a null convertView triggers inflating and view lookups; otherwise the cached holder is
  // read back from the tag.
  if (convertView == null)
  {
   convertView = mInflater.inflate(R.layout.custom_row_view_announcement_newsize, null);
   holder = new ViewHolder();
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
  
  // Markup in the person string is rendered, not shown as literal tags.
  htmlAsSpanned = Html.fromHtml(searchArrayList.get(position).getperson());
  holder.txtPerson.setText(htmlAsSpanned);
  
  htmlAsSpanned = Html.fromHtml(searchArrayList.get(position).getReason());
  holder.txtReason.setText(htmlAsSpanned);
  
  holder.txtDateOfAnnouncement.setText(searchArrayList.get(position).getdateofannouncement());
  holder.txtPlaceofannouncement.setText(searchArrayList.get(position).getplaceofannouncement());
  
  return convertView;
 }

 /**
  * Per-row cache of the four TextViews, stored in the row's tag.
  */
 static class ViewHolder
 {
  TextView txtPerson;
  TextView txtReason;
  TextView txtDateOfAnnouncement;
  TextView txtPlaceofannouncement;
 }
}
