/*
 * Feeds a ListView with song rows from two parallel lists: the title at a position comes from
 * titles and the star image from starred at the same index. getCount follows titles only, so
 * starred must be at least as long as titles or getView throws for the extra rows. Rows are
 * recycled through a ViewHolder kept in each row view's tag.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Song rows: the title and a star that shows whether the song is a favourite.
 */
public class MyCustomAdapterFavourite extends BaseAdapter {
    /**
     * Parallel to starred: index i of both lists describes the same row. Both lists are kept by
     * reference, so later changes by the caller appear after notifyDataSetChanged.
     */
    ArrayList<String> titles;
    ArrayList<Boolean> starred;
    LayoutInflater mInflater;

    public MyCustomAdapterFavourite(Activity activity, ArrayList<String> titles, ArrayList<Boolean> starred) {
        this.titles = titles;
        this.starred = starred;
        mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return titles.size();
    }

    public Object getItem(int position) {
        return titles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated and its holder built only when no recycled view is offered.
            // The holder is stored as the tag so later calls skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.custom_linearlayout, null);
            holder = new ViewHolder();
            holder.tv_songname = (TextView) convertView.findViewById(R.id.tv_songname);
            holder.imv_select = (ImageView) convertView.findViewById(R.id.imv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_songname.setText(titles.get(position));
        holder.imv_select.setImageResource(starred.get(position) ? R.drawable.select : R.drawable.deselect);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_songname;
        ImageView imv_select;
    }
}
