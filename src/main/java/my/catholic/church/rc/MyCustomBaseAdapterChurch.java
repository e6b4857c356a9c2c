/*
 * Builds church-list rows from a list of AnnouncementResults, showing person, reason (rendered
 * from HTML), date and place. The class also declares Filterable, but getFilter returns null. Both
 * list fields point at the caller's list. getCount, getItem and getView all read searchArrayList,
 * and rows are reused through a ViewHolder kept in each view's tag.
 */
package my.catholic.church.rc;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterChurch extends BaseAdapter implements Filterable
{
 /**
  * Package-visible and not copied, so code in the same package or the caller can change what the
  * adapter shows by changing this list.
  */
 ArrayList<AnnouncementResults> searchArrayList;
 /**
  * Set to the same object as searchArrayList in the constructor, so a change made through either
  * reference is visible through the other.
  */
 ArrayList<AnnouncementResults> searchArrayListTemp;
 Spanned htmlAsSpanned;
 private LayoutInflater mInflater;

 public MyCustomBaseAdapterChurch(Context context, ArrayList<AnnouncementResults> results)
 {
  searchArrayList = results;
  searchArrayListTemp = results;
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
 
 /**
  * Returns null, so the adapter hands callers no Filter object.
  */
 public Filter getFilter()
 {
	 return null;
 }
 
 public long getItemId(int position)
 {
  // Ids are positions and shift when entries are inserted or removed.
  return position;
 }

 public View getView(int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  // Inflate and look up views only for a new row; a reused row's holder comes back from getTag.
  if (convertView == null)
  {
   convertView = mInflater.inflate(R.layout.custom_row_view_church, null);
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
  // Only the reason is treated as HTML; the other three fields are set as plain text.
  htmlAsSpanned = Html.fromHtml(searchArrayList.get(position).getReason());
  holder.txtReason.setText(htmlAsSpanned);
  holder.txtDateOfAnnouncement.setText(searchArrayList.get(position).getdateofannouncement());
  holder.txtPlaceofannouncement.setText(searchArrayList.get(position).getplaceofannouncement());
  
  return convertView;
 }

 /**
  * Caches the four TextViews found when the row was first inflated.
  */
 static class ViewHolder
 {
  TextView txtPerson;
  TextView txtReason;
  TextView txtDateOfAnnouncement;
  TextView txtPlaceofannouncement;
 }
}
