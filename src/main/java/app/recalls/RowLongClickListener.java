/*
 * Long-press handler for one list row. Before acting, it stores the row's adapter position in the
 * adapter's lastPosition. Host kind 0 returns false, so the press is not consumed. Other host
 * kinds call toggleBookmark, with the row's item for kind 0 or with copyWithEmptyAltUrl's copy for
 * other kinds. The copy is made only when altUrl is non-empty, and the press is consumed either
 * way.
 */
package app.recalls;

import android.view.View;

public final class RowLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecallListAdapter adapter;
    public final ListItemViewHolder holder;
    public final FeedItem item;

    @Override
    public final boolean onLongClick(View v) {
        boolean booleanValue = true;
        int kind = this.kind;
        FeedItem item = this.item;
        ListItemViewHolder holder = this.holder;
        RecallListAdapter adapter = this.adapter;
        switch (kind) {
            case 0: {
                // lastPosition is set even when host kind 0 declines the press.
                adapter.lastPosition = holder.getAdapterPosition();
                FragmentCallback host = (FragmentCallback) adapter.host;
                switch (host.kind) {
                    case 0: {
                        booleanValue = false;
                        break;
                    }
                    default: {
                        host.owner.toggleBookmark(v, item);
                        break;
                    }
                }
                return booleanValue;
            }
            default: {
                // Any kind other than 0 requires the holder to be a MarkerViewHolder, because the
                // cast throws otherwise.
                adapter.lastPosition = ((MarkerViewHolder) holder).getAdapterPosition();
                FragmentCallback fragmentCallback = (FragmentCallback) adapter.host;
                switch (fragmentCallback.kind) {
                    case 0: {
                        booleanValue = false;
                        break;
                    }
                    default: {
                        EntryListFragment entryListFragment = fragmentCallback.owner;
                        // bookmarks the item's alternative link
                        if (item.altUrl.length() > 0) {
                            // An empty altUrl still returns true, so the press is consumed without
                            // a bookmark change.
                            entryListFragment.toggleBookmark(v, item.copyWithEmptyAltUrl());
                        }
                        break;
                    }
                }
                return booleanValue;
            }
        }
    }

    public RowLongClickListener(RecallListAdapter adapter, ListItemViewHolder holder, FeedItem item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
