/*
 * Fills grid cells from a list of Item objects, showing each item's title in a TextView whose
 * height is forced to the shared constantvalues.iScreenheight.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomGridViewAdapter extends ArrayAdapter<Item> {
    Context context;
    int layoutResourceId;
    ArrayList<Item> data = new ArrayList<Item>();

    public CustomGridViewAdapter(Context context, int layoutResourceId,
                                 ArrayList<Item> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        // A new row is inflated only when no recycled view is given. Its title view is cached in a
        // holder stored as the row's tag, so recycled rows skip findViewById and keep the height
        // already set. The context must be an Activity for the cast to succeed.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
            ViewGroup.LayoutParams params = holder.txtTitle.getLayoutParams();
            params.height = constantvalues.iScreenheight;
            holder.txtTitle.setLayoutParams(params);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // The position indexes the same list passed to the constructor, so changes to that list
        // show on the next redraw.
        Item item = data.get(position);


        holder.txtTitle.setText(item.getTitle());

        return row;

    }

    static class RecordHolder {
        TextView txtTitle;

    }
}
