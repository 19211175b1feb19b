/*
 * Adapter for a list of FeedItem entries from an Article. It shows its own filteredList, which
 * getItemCount, binding and the context menu all index into, and the ItemFilter returned by
 * getFilter is given this adapter. Items with non-empty title, url and altUrl get view type 2 and
 * a MarkerViewHolder on the twin layout; all others use the plain row. Binding chooses text styles
 * from which fields are empty, tints the row, shows bookmark markers from AppState, and attaches
 * click, long-click and context-menu handlers. lastPosition tells onCreateContextMenu which row
 * the menu is for.
 */
package app.recalls;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.AppPrefs;
import app.descriptors.AppState;
import filter.ItemFilter;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import jp.lorvino.NJRecalls.R;

public final class RecallListAdapter extends RecyclerView.Adapter
        implements View.OnCreateContextMenuListener, Filterable {

    /**
     * Every adapter position refers to this list, not to recallList.entries. The two differ once
     * filtering has narrowed it.
     */
    public ArrayList<FeedItem> filteredList;
    public int lastPosition;
    public final Article recallList;
    public final SelectionListener host;
    /**
     * Starts true. When false, binding hides both marker views and drops the trailing-space
     * highlight.
     */
    public boolean markersVisible;

    public RecallListAdapter(Article recallList, SelectionListener host) {
        super();
        this.recallList = recallList;
        this.host = host;
        this.markersVisible = true;
        filteredList = new ArrayList<>();
        // Copies the entry references into a new list, so later changes to recallList.entries are
        // not shown until filteredList itself changes.
        filteredList.addAll(recallList.entries);
    }

    @Override
    public int getItemViewType(int position) {
        FeedItem item = filteredList.get(position);
        int type = 0;
        // All three fields must be non-empty. Title "A" with url "u" and an empty altUrl stays
        // type 0, the plain row.
        if ((item.title.length() > 0) &&
            (item.url.length() > 0) &&
            (item.altUrl.length() > 0)) {
            type = 2;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ListItemViewHolder holder = (ListItemViewHolder) viewHolder;
        final FeedItem item = filteredList.get(position);
        final TextView primaryText = holder.primaryText;
        final TextView secondaryText = holder.secondaryText;
        // Twin rows take this branch first. They always show the title after one space, with the
        // with_comments string below, whatever the item's text holds.
        if (holder instanceof MarkerViewHolder) {
            // Configure primary text
            Typeface typeface = Typeface.DEFAULT;
            primaryText.setTypeface(typeface);
            primaryText.setTextSize(18.0f);
            primaryText.setTextColor(AppPrefs.textBlack);
            primaryText.setGravity(Gravity.CENTER_VERTICAL);
            primaryText.setText(" " + item.title);
            // Configure secondary text
            String recallInfo = AppPrefs.getString(R.string.with_comments);
            secondaryText.setText(recallInfo);
        } else if (item.title.length() == 0) {
            primaryText.setVisibility(View.GONE);
            // Configure secondary text
            Typeface typeface = Typeface.DEFAULT;
            secondaryText.setTypeface(typeface);
            secondaryText.setTextSize(14.0f);
            secondaryText.setTextColor(AppPrefs.textBlack);
            secondaryText.setGravity(Gravity.CENTER_VERTICAL);
            secondaryText.setText(item.text);
        } else if (item.text.length() == 0) {
            primaryText.setVisibility(View.GONE);
            // Configure secondary text
            Typeface typeface = Typeface.DEFAULT_BOLD;
            if (item.url.length() != 0) {
                typeface = Typeface.DEFAULT;
            }
            secondaryText.setTypeface(typeface);
            String title = item.title;
            if (typeface == Typeface.DEFAULT) {
                title = " " + title;
            }
            secondaryText.setText(title);
            secondaryText.setTextSize(18.0f);
            secondaryText.setTextColor(AppPrefs.textBlack);
            secondaryText.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            // Configure primary text
            primaryText.setVisibility(View.VISIBLE);
            // Configure secondary text
            Typeface typeface = Typeface.DEFAULT;
            secondaryText.setTypeface(typeface);
            secondaryText.setTextSize(14.0f);
            secondaryText.setTextColor(AppPrefs.textGray);
            secondaryText.setGravity(Gravity.NO_GRAVITY);
            primaryText.setText(item.title);
            secondaryText.setText(item.text);
        }
        ImageView arrowView = holder.arrowView;
        // The arrow appears exactly when the item has a url.
        if (item.url.length() > 0) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        // The highlight applies only while markers are visible and the title ends with a space.
        int color = AppPrefs.backgroundWhite;
        // For example, the title "Update " ends with a space and gets backgroundTint, while
        // "Update" keeps backgroundWhite.
        if (markersVisible && StringsKt.endsWith(item.title, " ", false)) {
            color = AppPrefs.backgroundTint;
        }
        View rowView = holder.itemView;
        rowView.setBackgroundColor(color);
        if (markersVisible) {
            // The general bookmarks list wins: membership there gives tintColor. Otherwise
            // membership in tweetBookmarks gives weakTintColor, and neither hides the marker. A
            // null list counts as not containing the item.
            BookmarkList bookmarks = AppState.bookmarks;
            if ((bookmarks != null) ? bookmarks.itemSet.contains(item) : false) {
                color = AppPrefs.tintColor;
                View markerView1 = holder.markerView;
                markerView1.setBackgroundColor(color);
                markerView1.setVisibility(View.VISIBLE);
            } else {
                BookmarkList marks = AppState.tweetBookmarks;
                if ((marks != null) ? !marks.itemSet.contains(item) : true) {
                    holder.markerView.setVisibility(View.INVISIBLE);
                } else {
                    color = AppPrefs.weakTintColor;
                    View markerView1 = holder.markerView;
                    markerView1.setBackgroundColor(color);
                    markerView1.setVisibility(View.VISIBLE);
                }
            }
            if (holder instanceof MarkerViewHolder) {
                // The second marker checks the item with its altUrl emptied, so it follows
                // bookmarks saved for that variant rather than for the twin item itself.
                FeedItem item2 = item.copyWithEmptyAltUrl();
                bookmarks = AppState.bookmarks;
                if ((bookmarks != null) ? bookmarks.itemSet.contains(item2) : false) {
                    color = AppPrefs.tintColor;
                    MarkerViewHolder marker = (MarkerViewHolder) holder;
                    View markerView2 = marker.markerView2;
                    markerView2.setBackgroundColor(color);
                    markerView2.setVisibility(View.VISIBLE);
                } else {
                    BookmarkList marks = AppState.tweetBookmarks;
                    if ((marks != null) ? !marks.itemSet.contains(item2) : true) {
                        MarkerViewHolder marker = (MarkerViewHolder) holder;
                        marker.markerView2.setVisibility(View.INVISIBLE);
                    } else {
                        color = AppPrefs.weakTintColor;
                        MarkerViewHolder marker = (MarkerViewHolder) holder;
                        View markerView2 = marker.markerView2;
                        markerView2.setBackgroundColor(color);
                        markerView2.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so row content does not shift
            // when markers are toggled.
            holder.markerView.setVisibility(View.INVISIBLE);
            if (holder instanceof MarkerViewHolder) {
                MarkerViewHolder marker = (MarkerViewHolder) holder;
                View markerView2 = marker.markerView2;
                markerView2.setVisibility(View.INVISIBLE);
            }
        }
        View view = holder.itemView;
        // The last argument tells the handlers what was pressed: 0 for the whole row, 1 for the
        // twin row's secondary text.
        view.setOnClickListener(new RowClickListener(this, item, 0));
        rowView.setOnLongClickListener(new RowLongClickListener(this, holder, item, 0));
        // The adapter builds the menu itself in onCreateContextMenu, using lastPosition to find
        // the item.
        rowView.setOnCreateContextMenuListener(this);
        if (holder instanceof MarkerViewHolder) {
            TextView secondaryText2 = holder.secondaryText;
            secondaryText2.setOnClickListener(new RowClickListener(this, item, 1));
            secondaryText2.setOnLongClickListener(new RowLongClickListener(this, holder, item, 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only type 2 gets the twin layout. Every other value, including 0, gets the plain row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.twinlistitem_row, parent, false);
            holder = new MarkerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_row, parent, false);
            holder = new ListItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // A lastPosition at or past the end of filteredList adds no menu item. This happens, for
        // example, after filtering has shrunk the list.
        if (lastPosition >= filteredList.size()) { return; }
        FeedItem item = filteredList.get(lastPosition);
        // Assumes host is a FragmentCallback. Only kind 0, whose owner is a BookmarksFragment,
        // adds a menu item.
        FragmentCallback listener = (FragmentCallback) this.host;
        switch (listener.kind) {
            case 0: {
                BookmarksFragment fragment = (BookmarksFragment) listener.owner;
                Context context = fragment.getActivity();
                context = (context == null) ? null : context.getApplicationContext();
                if (context != null) {
                    Article currentList = fragment.currentList;
                    List list = null;
                    if (currentList != null) {
                        list = currentList.entries;
                    }
                    if (list != null) {
                        // The menu group id is the item's index in the fragment's full current
                        // list, not in filteredList. It is -1 if the item is not there.
                        int position = list.indexOf(item);
                        if (menu != null) {
                            menu.add(position, 1, 0, R.string.menu_remove);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new ItemFilter(this);
    }
}
