package app.recalls;

import android.view.ContextMenu;
import android.view.View;

/**
 * What a feed row's tap and context menu are handed to.
 */
public interface FeedActions {
    void tapItem(View tappedView, Object item);

    void fillContextMenu(ContextMenu menu, View view, Object item);
}
