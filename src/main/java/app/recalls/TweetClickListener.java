package app.recalls;

import android.view.View;

public final class TweetClickListener implements View.OnClickListener {
   public final int kind;
   public final FeedAdapter host;
   public final Object payload;

   /**
    * host.contextMenuHandler must be an ItemActionHandler, or the cast throws.
    */
   @Override
   public final void onClick(View v) {
      ((ItemActionHandler) this.host.contextMenuHandler).tapItem(v, this.payload);
   }

   public TweetClickListener(FeedAdapter host, Object payload, int kind) {
      this.kind = kind;
      this.host = host;
      this.payload = payload;
   }
}
