/*
 * Passes a tap on a feed row to the adapter host's context-menu handler, together with the tapped
 * view and the row's item.
 */
package app.recalls;

import android.view.View;

public final class NextEntryClickListener implements View.OnClickListener {
   public final int kind;
   public final FeedAdapter host;
   public final FeedItem item;

   @Override
   public final void onClick(View v) {
      this.host.contextMenuHandler.tapItem(v, this.item);
   }

   public NextEntryClickListener(FeedAdapter host, FeedItem item, int kind) {
      this.kind = kind;
      this.host = host;
      this.item = item;
   }
}
