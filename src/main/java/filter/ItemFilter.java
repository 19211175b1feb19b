/*
 * Filters the adapter's entries on a worker thread and hands the matches to the adapter on the UI
 * thread, where they replace the shown list.
 */
package filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.recalls.FeedItem;
import app.recalls.RecallListAdapter;

/**
 * Keeps the entries whose title or text holds the query, ignoring case; an empty query keeps all.
 */
public final class ItemFilter extends Filter {
    public final RecallListAdapter adapter;

    public ItemFilter(RecallListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null query counts as empty, and the empty string is found in every title, so all
        // entries pass. A query of "Ab" becomes "ab" and matches "CAB".
        String query = constraint == null ? "" : constraint.toString().toLowerCase();
        List<FeedItem> found = new ArrayList<>();
        // This always scans all the entries, not the filtered list, so a query can narrow or widen
        // the result.
        for (Object entry : adapter.recallList.entries) {
            FeedItem item = (FeedItem) entry;
            if (item.title.toLowerCase().contains(query) || item.text.toLowerCase().contains(query)) {
                found.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The matches are copied into a new list before the rows are redrawn.
        adapter.filteredList = new ArrayList<>((List<FeedItem>) results.values);
        adapter.notifyDataSetChanged();
    }
}
