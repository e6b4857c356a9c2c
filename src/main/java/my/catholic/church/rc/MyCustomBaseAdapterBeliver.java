/*
 * Maps a list of AnnouncementResults onto rows of the believer-list layout, with one row each for
 * person, reason, date and place. The widget calls getCount and then getView per visible position.
 * A new row is inflated only when none is offered for reuse, and its views are cached in a
 * ViewHolder tag. Every field, reason included, is set as plain text with no HTML conversion.
 */
package my.catholic.church.rc;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapterBeliver extends BaseAdapter
{
 /**
  * The caller's list itself, not a copy, so it reflects later edits the caller makes.
  */
 private ArrayList<AnnouncementResults> searchArrayList;
 Spanned htmlAsSpanned;
 private LayoutInflater mInflater;

 public MyCustomBaseAdapterBeliver(Context context, ArrayList<AnnouncementResults> results)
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
  // The id equals the position, so it is not tied to the entry it names.
  return position;
 }

 public View getView(int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  // A null convertView means a new row must be inflated and its TextViews found; a recycled row
  // gets them back from its tag.
  if (convertView == null)
  {
   convertView = mInflater.inflate(R.layout.custom_row_view_beliverlist, null);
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
  // Reason is set as raw text, so any HTML tags in it appear literally, unlike the adapters that
  // pass it through Html.fromHtml.
  holder.txtReason.setText(searchArrayList.get(position).getReason());
  
  holder.txtDateOfAnnouncement.setText(searchArrayList.get(position).getdateofannouncement());
  holder.txtPlaceofannouncement.setText(searchArrayList.get(position).getplaceofannouncement());
  
  return convertView;
 }

 /**
  * Keeps one row's four TextViews so rebinding skips findViewById.
  */
 static class ViewHolder
 {
  TextView txtPerson;
  TextView txtReason;
  TextView txtDateOfAnnouncement;
  TextView txtPlaceofannouncement;
 }
}
