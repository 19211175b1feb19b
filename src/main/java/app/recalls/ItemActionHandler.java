/*
 * Passes item taps and context-menu requests straight to an NJTGEntryActivityFragment.
 * fillContextMenu does not pass on its view argument, and kind is stored but never read in this
 * class.
 */
package app.recalls;

import android.view.ContextMenu;
import android.view.View;

import jp.lorvino.NJRecalls.NJTGEntryActivityFragment;

public final class ItemActionHandler implements FeedActions {
   public final int kind;
   public final NJTGEntryActivityFragment fragment;

   @Override
   public final void tapItem(View tappedView, Object item) {
      this.fragment.onItemTapped(tappedView, item);
   }

   @Override
   public final void fillContextMenu(ContextMenu menu, View view, Object item) {
      this.fragment.onCreateItemContextMenu(menu, item);
   }

   public ItemActionHandler(NJTGEntryActivityFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }
}
