/*
 * Pairs an EntryListFragment owner with an int kind; BookmarksFragment gives each new adapter one
 * with kind 0.
 */
package app.recalls;

public final class FragmentCallback implements SelectionListener {
   public final int kind;
   public final EntryListFragment owner;

   public FragmentCallback(EntryListFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
