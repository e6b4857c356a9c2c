/*
 * Shows a list of AnnouncementResults as rows of the same church row layout that
 * MyCustomBaseAdapterChurch uses, but without the Filterable part or the second list field. Each
 * row holds person, reason rendered from HTML, date and place. The widget calls getCount and then
 * getView for each visible position, and recycled rows skip view lookup through the ViewHolder in
 * their tag.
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

public class MyCustomBaseAdapterChurch_Back extends BaseAdapter
{
 /**
  * The caller's list object, not a copy, so later changes to it are seen on the next bind.
  */
 private ArrayList<AnnouncementResults> searchArrayList;
 /**
  * Overwritten per getView call with the reason parsed from HTML.
  */
 Spanned htmlAsSpanned;
 private LayoutInflater mInflater;

 public MyCustomBaseAdapterChurch_Back(Context context, ArrayList<AnnouncementResults> results)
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
  // The position is reused as the id, so ids do not survive insertions or removals.
  return position;
 }

 public View getView(int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  // Only when no recycled row exists is a row inflated and its TextViews located.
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
  // Reason markup is rendered; person, date and place are plain text.
  htmlAsSpanned = Html.fromHtml(searchArrayList.get(position).getReason());
  holder.txtReason.setText(htmlAsSpanned);
  holder.txtDateOfAnnouncement.setText(searchArrayList.get(position).getdateofannouncement());
  holder.txtPlaceofannouncement.setText(searchArrayList.get(position).getplaceofannouncement());
  
  return convertView;
 }

 /**
  * Holds one row's four TextViews so reused rows bind without lookups.
  */
 static class ViewHolder
 {
  TextView txtPerson;
  TextView txtReason;
  TextView txtDateOfAnnouncement;
  TextView txtPlaceofannouncement;
 }
 
 
}
