package app.recalls;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives settings listeners access to the owning fragment and its list view.
 */
public final class ListHost {
    public final EntryListFragment2 fragment;
    public final RecyclerView recyclerView;

    public ListHost(EntryListFragment2 fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }
}
