package app.recalls;

import androidx.appcompat.widget.SearchView;

/**
 * Applies the search queries of the list's SearchView to the entry list fragment's rows.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final EntryListFragment listener;

    public SearchQueryListener(EntryListFragment myListener) {
        listener = myListener;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    /** The query is kept for the list's next change and applied to the rows now. */
    @Override
    public boolean onQueryTextChange(String newText) {
        listener.query = newText;
        RecallListAdapter adapter = listener.recyclerView == null ? null : (RecallListAdapter) listener.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.getFilter().filter(newText);
        }
        return true;
    }
}
