/*
 * Feeds a ListView with YoutubePlayListResults rows, each showing a title and a thumbnail. Views
 * are recycled through a ViewHolder in the tag, so each getView call sets both the title and the
 * image again for the row at that position. Thumbnails whose URL starts with http are loaded with
 * Picasso. Any other URL, including the empty default of YoutubePlayListResults, shows a fixed
 * drawable.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Playlist rows: the title and the thumbnail (loaded by Picasso).
 */
public class MyCustomBaseAdapterYouTubePlayList extends BaseAdapter {
    /**
     * Kept by reference, not copied: a subclass passes the shared constantvalues list, so changes
     * made to that list reach this adapter after notifyDataSetChanged.
     */
    ArrayList<YoutubePlayListResults> searchArrayList;
    Activity activity;
    LayoutInflater mInflater;

    public MyCustomBaseAdapterYouTubePlayList(Activity activity, ArrayList<YoutubePlayListResults> results) {
        this.activity = activity;
        searchArrayList = results;
        mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_row_view_youtube, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.imvThumb = (ImageView) convertView.findViewById(R.id.imv_thumb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YoutubePlayListResults row = searchArrayList.get(position);
        holder.txtTitle.setText(row.getTitle());
        // Example: a row whose URL was never set keeps the empty default, fails this test and gets
        // the bundled drawable instead of a network load.
        if (row.getUrl().startsWith("http"))
            Picasso.with(activity).load(row.getUrl()).into(holder.imvThumb);
        else
            holder.imvThumb.setImageResource(R.drawable.videogalery);
        return convertView;
    }

    static class ViewHolder {
        TextView txtTitle;
        ImageView imvThumb;
    }
}
