/*
 * Shows church rows, which are maps with name and location keys, and narrows them by typed text.
 * The SimpleAdapter base is given shown, a new copy of the caller's list, so filtering rewrites
 * that copy in place while all keeps the full source. The filter is created once and reused.
 * performFiltering builds the matching rows from all off the UI thread, and publishResults copies
 * them into shown and refreshes the list.
 */
package my.catholic.church.rc;

import android.content.Context;
import android.widget.Filter;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The church list of the select-church dialog: one row per church with its name and parish
 * place. Its filter keeps, once each, the rows whose name or place starts a word with the typed
 * text.
 */
public class SearchableAdapter extends SimpleAdapter {

    private final List<HashMap<String, String>> all;
    private final List<HashMap<String, String>> shown;
    private Filter filter;

    public SearchableAdapter(Context context, List<HashMap<String, String>> arrayList) {
        this(context, arrayList, new ArrayList<HashMap<String, String>>(arrayList));
    }

    private SearchableAdapter(Context context, List<HashMap<String, String>> all, List<HashMap<String, String>> shown) {
        super(context, shown, R.layout.list_item_search_church,
                new String[]{"name", "location"}, new int[]{R.id.tv_church, R.id.tv_location});
        this.all = all;
        this.shown = shown;
    }

    @Override
    public Filter getFilter() {
        if (filter != null) {
            return filter;
        }
        return filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // A leading space makes the match begin a word. For example, typing pet gives "
                // pet", which matches " st peter ..." once the row text is lowercased, but not a
                // word that merely contains pet. Empty text gives " ", which matches every row.
                String prefix = " " + text.toString().toLowerCase();
                List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
                for (HashMap<String, String> row : all) {
                    // Name and location are joined with spaces, so a word at the start of either
                    // field can match. A null value joins as the text null.
                    if ((" " + row.get("name") + " " + row.get("location")).toLowerCase().contains(prefix)) {
                        rows.add(row);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = rows;
                results.count = rows.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // The list is cleared and refilled rather than replaced, because SimpleAdapter
                // still holds this same list object.
                shown.clear();
                shown.addAll((List<HashMap<String, String>>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
