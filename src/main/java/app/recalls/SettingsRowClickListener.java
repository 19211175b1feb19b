/*
 * Click handler for a settings entry row. At tap time it looks up the entry at its stored position
 * in the adapter's recallList and passes it, with the clicked view, to the settings fragment's
 * onItemClicked.
 */
package app.recalls;

import android.view.View;

public final class SettingsRowClickListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final int position;

    public SettingsRowClickListener(SettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        FeedItem item = (FeedItem) adapter.recallList.entries.get(position);
        ListHost host = adapter.host;
        SettingsFragment fragment = host.fragment;
        fragment.onItemClicked(it, item);
    }
}
