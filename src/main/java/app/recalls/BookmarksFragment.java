/*
 * Shows one of three AppState lists in a RecyclerView, and radio buttons switch between them:
 * index 0 is getTweetBookmarks, 1 is getBookmarks and 2 is getHistory. The index is held in
 * selectedRadio and saved both to the instance state bundle and to AppPrefs under "selectedRadio".
 * onCreateView restores the index, then calls applySource, which sets currentList and installs a
 * fresh RecallListAdapter. The remove-all menu item and the context menu change that list, then
 * re-run the current query through ItemFilter on the attached adapter. The options menu callbacks
 * arrive only because onCreate calls setHasOptionsMenu.
 */
package app.recalls;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.descriptors.AppState;

import common.AppPrefs;

import filter.ItemFilter;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.EmptyList;

public final class BookmarksFragment extends EntryListFragment implements RadioGroup.OnCheckedChangeListener {
   public RadioButton bookmarksRadio;
   public RadioButton historyRadio;
   public RadioButton marksRadio;
   public RadioGroup radioGroup;
   /**
    * Index of the shown list, 0 to 2 as mapped in onCreateView; a stored value outside that range
    * stays here while the tweet bookmarks list is shown.
    */
   public int selectedRadio;
   /**
    * Only touched in this class by clearViewCache, which empties it after the view is destroyed.
    */
   public final LinkedHashMap viewCache = new LinkedHashMap();

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      // onCreateView reads this back from savedInstanceState with the same key, so the chosen list survives
      // re-creation.
      outState.putInt("selectedRadio", this.selectedRadio);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Any BookmarkList is cleared here, whichever radio is selected. Other list types fall
      // through untouched, and super.onOptionsItemSelected is called either way.
      if (item.getItemId() == jp.lorvino.NJRecalls.R.id.remove_all) {
         Article current = this.currentList;
         if (current instanceof BookmarkList) {
            BookmarkList bookmarks = (BookmarkList) current;
            // entries is assigned before addPlaceholder runs, so the callback sees the new
            // value.
            bookmarks.entries = EmptyList.INSTANCE;
            bookmarks.addPlaceholder();
            // The item set and the URL map are replaced with new empty collections, not cleared in
            // place.
            bookmarks.itemSet = new LinkedHashSet<>();
            bookmarks.tweetIdsByUrl = new LinkedHashMap<>();
            bookmarks.changed = true;
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
               RecyclerView.Adapter adapter = recyclerView.getAdapter();
               if (adapter != null) {
                  // Re-runs the current query through a new ItemFilter on the attached adapter;
                  // with no RecyclerView or adapter the list is still cleared but this step is
                  // skipped.
                  new ItemFilter((RecallListAdapter) adapter).filter(this.query);
               }
            }
         }
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void clearViewCache() {
      this.viewCache.clear();
   }

   @Override
   public final void onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      MenuItem removeAllItem = menu.findItem(jp.lorvino.NJRecalls.R.id.remove_all);
      Article current = this.currentList;
      // With no current list, or a list whose entries are null, remove_all is disabled; if the
      // menu has no such item the method just returns.
      if (current == null) {
         if (removeAllItem == null) {
            return;
         }

         removeAllItem.setEnabled(false);
      } else {
         List entries = current.entries;
         if (entries == null) {
            if (removeAllItem == null) {
               return;
            }

            removeAllItem.setEnabled(false);
         } else {
            if (removeAllItem == null) {
               return;
            }

            // XOR with true negates isEmpty, so remove_all is enabled only for a non-empty list,
            // e.g. 3 entries gives true and 0 entries gives false.
            removeAllItem.setEnabled(entries.isEmpty() ^ true);
         }
      }
   }

   @Override
   public final boolean onContextItemSelected(MenuItem item) {
      // the group id carries the index of the row the context menu was opened for
      int index = item.getGroupId();
      Article localArticle = this.currentList;
      List localList;
      if (localArticle != null) {
         localList = localArticle.entries;
      } else {
         localList = null;
      }

      if (localList != null) {
         // Only item id 1 on a BookmarkList removes anything; any other item is ignored, yet the
         // method still returns true and so marks the selection as handled.
         if (localArticle instanceof BookmarkList && item.getItemId() == 1) {
            // Assumes the group id is a valid index into the current list's entries.
            FeedItem entry = (FeedItem) localList.get(index);
            ((BookmarkList)localArticle).remove(entry);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
               RecyclerView.Adapter adapter = recyclerView.getAdapter();
               if (adapter != null) {
                  new ItemFilter((RecallListAdapter) adapter).filter(this.query);
               }
            }
         }
      }

      return true;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without this call the fragment gets no onCreateOptionsMenu or onPrepareOptionsMenu
      // callbacks.
      this.setHasOptionsMenu(true);
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // Clears items already in the menu before inflating menu_editablelist, so only that menu's
      // items show.
      menu.clear();
      inflater.inflate(jp.lorvino.NJRecalls.R.menu.menu_editablelist, menu);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Runs after super.onDestroyView so cached views are dropped only once the superclass has finished.
      this.clearViewCache();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View localView = inflater.inflate(jp.lorvino.NJRecalls.R.layout.fragment_bookmarks, container, false);
      this.recyclerView = (RecyclerView)localView.findViewById(jp.lorvino.NJRecalls.R.id.recyclerView);
      RecyclerView rv = this.recyclerView;
      FragmentActivity activity = this.getActivity();
      int selected;
      // Saved instance state wins over the stored preference; both fall back to 0, the tweet
      // bookmarks list, when the key is absent.
      if (savedInstanceState != null) {
         selected = savedInstanceState.getInt("selectedRadio", 0);
      } else {
         selected = AppPrefs.getPrefs().getInt("selectedRadio", 0);
      }

      this.selectedRadio = selected;
      BookmarkList selectedList;
      if (activity != null) {
         // The divider is added only when the activity exists, the divider drawable resolves and
         // the RecyclerView was found in the layout.
         DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
         Drawable dividerDrawable = ContextCompat.getDrawable(activity, jp.lorvino.NJRecalls.R.drawable.divider);
         if (dividerDrawable != null && rv != null) {
            divider.setDrawable(dividerDrawable);
            rv.addItemDecoration(divider);
         }
      }

      this.radioGroup = (RadioGroup)localView.findViewById(jp.lorvino.NJRecalls.R.id.radioGroup);
      this.marksRadio = (RadioButton)localView.findViewById(jp.lorvino.NJRecalls.R.id.radioMarks);
      this.bookmarksRadio = (RadioButton)localView.findViewById(jp.lorvino.NJRecalls.R.id.radioBookmarks);
      this.historyRadio = (RadioButton)localView.findViewById(jp.lorvino.NJRecalls.R.id.radioHistory);
      RadioGroup group;
      RadioButton radio;
      int checkedId;
      // Each case checks the matching button and picks its list; a missing button makes check(-1)
      // clear the group's selection. Any other value takes the default branch, which acts like
      // case 0.
      switch(this.selectedRadio) {
         case 0:
            group = this.radioGroup;
            if (group != null) {
               radio = this.marksRadio;
               if (radio == null) {
                  checkedId = -1;
               } else {
                  checkedId = radio.getId();
               }

               group.check(checkedId);
            }

            selectedList = AppState.getTweetBookmarks();
            break;
         case 1:
            group = this.radioGroup;
            if (group != null) {
               radio = this.bookmarksRadio;
               if (radio == null) {
                  checkedId = -1;
               } else {
                  checkedId = radio.getId();
               }

               group.check(checkedId);
            }

            selectedList = AppState.getBookmarks();
            break;
         case 2:
            group = this.radioGroup;
            if (group != null) {
               radio = this.historyRadio;
               if (radio == null) {
                  checkedId = -1;
               } else {
                  checkedId = radio.getId();
               }

               group.check(checkedId);
            }

            selectedList = AppState.getHistory();
            break;
         default:
            group = this.radioGroup;
            if (group != null) {
               radio = this.marksRadio;
               if (radio == null) {
                  checkedId = -1;
               } else {
                  checkedId = radio.getId();
               }

               group.check(checkedId);
            }

            selectedList = AppState.getTweetBookmarks();
      }

      // this.recyclerView is already set above, so applySource can attach the adapter here.
      this.applySource(selectedList);
      // The listener is attached only after group.check. Restoring the selection therefore never
      // calls onCheckedChanged, so the list is not loaded twice and the preference is not
      // rewritten.
      RadioGroup listenerGroup = this.radioGroup;
      if (listenerGroup != null) {
         listenerGroup.setOnCheckedChangeListener(this);
      }

      if (rv != null) {
         // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size;
         // LinearLayoutManager lays the rows out in one vertical list.
         rv.setHasFixedSize(true);
         rv.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      }

      return localView;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      if (checkedId != this.selectedRadio) {
         // Maps the checked button's view id back to index 0, 1 or 2 and loads that list; an id
         // matching no button changes neither the index nor the list.
         RadioButton button = this.marksRadio;
         if (button != null && checkedId == button.getId()) {
            this.selectedRadio = 0;
            this.applySource(AppState.getTweetBookmarks());
         } else {
            button = this.bookmarksRadio;
            if (button != null && checkedId == button.getId()) {
               this.selectedRadio = 1;
               this.applySource(AppState.getBookmarks());
            } else {
               button = this.historyRadio;
               if (button != null && checkedId == button.getId()) {
                  this.selectedRadio = 2;
                  this.applySource(AppState.getHistory());
               }
            }
         }

         // apply() writes the preference in the background; onCreateView reads it when there is no
         // saved instance state, so the choice outlasts the fragment.
         SharedPreferences.Editor ed = AppPrefs.getPrefs().edit();
         ed.putInt("selectedRadio", this.selectedRadio);
         ed.apply();
      }
   }

   /**
    * currentList is always set, even when the RecyclerView is null, so the menus still act on the
    * new list. The new RecallListAdapter gets a kind 0 FragmentCallback and has its markers turned
    * off.
    */
   public final void applySource(BookmarkList list) {
      this.currentList = list;
      RecallListAdapter adapter = new RecallListAdapter(list, new FragmentCallback(this, 0));
      adapter.markersVisible = false;
      RecyclerView recyclerView = this.recyclerView;
      if (recyclerView != null) {
         recyclerView.setAdapter(adapter);
      }

      recyclerView = this.recyclerView;
      if (recyclerView != null) {
         RecyclerView.Adapter attached = recyclerView.getAdapter();
         if (attached != null) {
            // Runs on whatever adapter is attached after the swap, which is the new one when a
            // RecyclerView exists.
            attached.notifyDataSetChanged();
         }
      }
   }
}
