/*
 * Pairs the settings fragment with its RecyclerView so the settings adapter and its listeners can
 * reach both.
 */
package app.recalls;

import androidx.recyclerview.widget.RecyclerView;

public final class ListHost {
    public final SettingsFragment fragment;
    public final RecyclerView recyclerView;

    public ListHost(SettingsFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }
}
