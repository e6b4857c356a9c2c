package my.catholic.church.rc;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The church list of the select-church dialog: one row per church with its name and parish
 * place. SimpleAdapter's filter keeps the rows whose name or place starts a word with the typed
 * text.
 */
public class SearchableAdapter extends SimpleAdapter {

    public SearchableAdapter(Context context, List<HashMap<String, String>> arrayList) {
        super(context, arrayList, R.layout.list_item_search_church,
                new String[]{"name", "location"}, new int[]{R.id.tv_church, R.id.tv_location});
    }
}
