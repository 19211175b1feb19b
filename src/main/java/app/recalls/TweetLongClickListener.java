/*
 * Writes into the FeedAdapter field selectedPosition on each long press, then returns false.
 * Because the long click is not consumed, the view goes on to its own long-click handling, such as
 * opening a context menu.
 */
package app.recalls;

import android.view.View;

public final class TweetLongClickListener implements View.OnLongClickListener {
   public final int kind;
   public final TweetViewHolder holder;
   public final FeedAdapter host;

   @Override
   public final boolean onLongClick(View v) {
      // remember which row was long-pressed
      this.host.selectedPosition = this.holder.getAdapterPosition();
      return false;
   }

   public TweetLongClickListener(FeedAdapter host, TweetViewHolder holder, int kind) {
      this.kind = kind;
      this.host = host;
      this.holder = holder;
   }
}
