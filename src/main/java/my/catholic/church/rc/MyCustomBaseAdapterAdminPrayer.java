/*
 * Fills an AdapterView such as a list with one row per AnnouncementResults entry, showing person,
 * reason (rendered from HTML), date, place and a status label whose text color depends on the
 * status. The constructor stores the caller's list and an inflater. The widget then calls
 * getCount, and calls getView for each visible position, handing back old rows for reuse. Each row
 * carries a ViewHolder in its tag so that reused rows skip the view lookups.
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

public class MyCustomBaseAdapterAdminPrayer extends BaseAdapter
{
 /**
  * Holds the caller's own list rather than a copy, so entries the caller adds or removes are what
  * getCount and getView see the next time they run.
  */
 private ArrayList<AnnouncementResults> searchArrayList;
 /**
  * Scratch field that each getView call overwrites with the reason converted from HTML.
  */
 Spanned htmlAsSpanned;
 private LayoutInflater mInflater;

 public MyCustomBaseAdapterAdminPrayer(Context context, ArrayList<AnnouncementResults> results)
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
  // The id is just the position, so an entry's id changes if items before it are inserted or
  // removed.
  return position;
 }

 public View getView(int position, View convertView, ViewGroup parent)
 {
  ViewHolder holder;
  // Only a brand-new row is inflated and searched with findViewById; a recycled row brings its
  // ViewHolder back through getTag.
  if (convertView == null)
  {
   convertView = mInflater.inflate(R.layout.custom_row_view_admin_prayer, null);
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
  // The status string itself is the label text; the checks below only change its color.
  holder.delete.setText(searchArrayList.get(position).getStatus());
  
  // The checks ignore case, so "Pending" and "PENDING" get the same color; getStatus must not
  // return null here because equalsIgnoreCase is called on its result.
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
  * Caches the row's five TextViews, so the lookups run once per inflated row instead of on every
  * bind.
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
