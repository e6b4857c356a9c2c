/*
 * Feeds rows of the prayer-list layout from a list of AnnouncementResults, each showing person,
 * reason rendered from HTML, date and place. getCount and getItem read the stored list directly.
 * getView inflates a row only when no recycled one is offered, and it caches that row's views in a
 * ViewHolder tag for later reuse.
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

public class MyCustomBaseAdapterPrayerList extends BaseAdapter
{
 /**
  * Refers to the caller's list, not a copy, so edits made by the caller are what the adapter shows
  * next.
  */
 private ArrayList<AnnouncementResults> searchArrayList;
 /**
  * Written on each getView call with the converted reason; the value from the previous row is
  * lost.
  */
 Spanned htmlAsSpanned;
 private LayoutInflater mInflater;

 public MyCustomBaseAdapterPrayerList(Context context, ArrayList<AnnouncementResults> results)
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
  // The id is simply the position, so it moves with insertions and removals.
  return position;
 }

 public View getView(int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  // A new row gets inflated and its views found once; a recycled row returns its holder through
  // getTag.
  if (convertView == null)
  {
   convertView = mInflater.inflate(R.layout.custom_row_view_prayerlist, null);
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
  
  holder.txtPerson.setText(searchArrayList.get(position).getperson());
  // Only the reason passes through Html.fromHtml; the other fields are shown as plain strings.
  htmlAsSpanned = Html.fromHtml(searchArrayList.get(position).getReason());
  holder.txtReason.setText(htmlAsSpanned);
  holder.txtDateOfAnnouncement.setText(searchArrayList.get(position).getdateofannouncement());
  holder.txtPlaceofannouncement.setText(searchArrayList.get(position).getplaceofannouncement());
  
  return convertView;
 }

 /**
  * One row's four cached TextViews, kept in that row's tag.
  */
 static class ViewHolder
 {
  TextView txtPerson;
  TextView txtReason;
  TextView txtDateOfAnnouncement;
  TextView txtPlaceofannouncement;
 }
}
