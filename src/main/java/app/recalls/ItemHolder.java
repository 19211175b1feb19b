package app.recalls;

import androidx.appcompat.widget.q3_2;

/**
 * Keeps the entry list fragment that this holder forwards to; it adds no behaviour of its own.
 */
public final class ItemHolder implements q3_2 {
    public final EntryListFragment listener;

    public ItemHolder(EntryListFragment myListener) {
        listener = myListener;
    }
}
