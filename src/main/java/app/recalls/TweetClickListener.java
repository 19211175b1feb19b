/*
 * Forwards a click to tapItem on the host adapter's contextMenuHandler, together with the clicked
 * view and the payload fixed at construction; kind is stored but not read here.
 */
package app.recalls;

import android.view.View;

public final class TweetClickListener implements View.OnClickListener {
   public final int kind;
   public final FeedAdapter host;
   public final Object payload;

   @Override
   public final void onClick(View v) {
      this.host.contextMenuHandler.tapItem(v, this.payload);
   }

   public TweetClickListener(FeedAdapter host, Object payload, int kind) {
      this.kind = kind;
      this.host = host;
      this.payload = payload;
   }
}
