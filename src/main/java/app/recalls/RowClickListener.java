/*
 * Click handler for one list row. kind 0 passes the row's item to the host, and any other kind
 * passes copyWithEmptyAltUrl's copy, but only when altUrl is non-empty. Both go through the
 * adapter's host, which must be a FragmentCallback. Host kind 0 sends plain clicks to
 * BookmarksFragment and ignores the alternative-link clicks. Other host kinds call
 * EntryListFragment.onItemClicked.
 */
package app.recalls;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final RecallListAdapter adapter;
    public final FeedItem item;

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        FeedItem item = this.item;
        RecallListAdapter adapter = this.adapter;
        switch (kind) {
            case 0: {
                // With host kind 0, the owner is cast to BookmarksFragment, so that host must hold
                // one.
                FragmentCallback host = (FragmentCallback) adapter.host;
                EntryListFragment owner = host.owner;
                switch (host.kind) {
                    case 0: {
                        ((BookmarksFragment) owner).onItemClicked(v, item);
                        break;
                    }
                    default: {
                        owner.onItemClicked(v, item);
                        break;
                    }
                }
                return;
            }
            default: {
                FragmentCallback host = (FragmentCallback) adapter.host;
                switch (host.kind) {
                    case 0: {
                        break;
                    }
                    default: {
                        EntryListFragment owner = host.owner;
                        // opens the item's alternative link
                        if (item.altUrl.length() > 0) {
                            owner.onItemClicked(v, item.copyWithEmptyAltUrl());
                        }
                        break;
                    }
                }
                return;
            }
        }
    }

    public RowClickListener(RecallListAdapter adapter, FeedItem item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }
}
