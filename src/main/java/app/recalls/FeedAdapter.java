/*
 * Binds a TweetFeed to a RecyclerView, taking rows from sections when feed.isEnabled() and from
 * flat items otherwise; a section holds either one TweetItem or a List of them. A next-entry row
 * follows the content rows whenever feed.nextItem is set. All rows share one layout and holder, so
 * each bind path resets what it shows. Context menus are built for the row at selectedPosition and
 * handed to the FeedActions handler.
 */
package app.recalls;

import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.AppPrefs;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.lorvino.NJRecalls.NJAsyncImageView;
import jp.lorvino.NJRecalls.R;
import kotlin.collections.EmptySet;
import kotlin.text.StringsKt;
import util.HtmlText;

public final class FeedAdapter extends RecyclerView.Adapter implements View.OnCreateContextMenuListener {

    public final TweetFeed feed;

    public final FeedActions contextMenuHandler;

    /**
     * Row whose context menu is built next; out-of-range values make onCreateContextMenu add
     * nothing.
     */
    public int selectedPosition;

    /**
     * Passed to every tweet holder's bind; starts as the empty set.
     */
    public Set selectedIds;

    public FeedAdapter(TweetFeed tweetFeed, ItemActionHandler itemActionHandler) {
        this.feed = tweetFeed;
        this.contextMenuHandler = itemActionHandler;
        this.selectedIds = EmptySet.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        TweetFeed tweetFeed = this.feed;
        int nextRow = tweetFeed.nextItem != null ? 1 : 0;
        if (tweetFeed.isEnabled()) {
            return tweetFeed.sections.size() + nextRow;
        }
        return tweetFeed.items.size() + nextRow;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String nextTitle;
        TweetViewHolder tweetViewHolder = (TweetViewHolder) viewHolder;
        boolean enabled = this.feed.isEnabled();
        View markerView = tweetViewHolder.markerView;
        NJAsyncImageView imageView = tweetViewHolder.imageView;
        NJAsyncImageView iconView = tweetViewHolder.iconView;
        TextView contentView = tweetViewHolder.contentView;
        TextView titleView = tweetViewHolder.titleView;
        View itemView = tweetViewHolder.itemView;
        if (enabled) {
            // Positions below the list size are content rows; the one beyond them is the
            // next-entry row.
            if (position < this.feed.sections.size()) {
                Object obj = this.feed.sections.get(position);
                // A section that is neither a TweetItem nor a List returns without touching the
                // holder.
                TweetItem tweetItem = obj instanceof TweetItem ? (TweetItem) obj : null;
                if (tweetItem != null) {
                    tweetViewHolder.bind(tweetItem, this.selectedIds);
                    itemView.setOnClickListener(new TweetClickListener(this, obj, 0));
                    itemView.setOnLongClickListener(new TweetLongClickListener(this, tweetViewHolder, 0));
                    // Makes this adapter build the row's menu through onCreateContextMenu.
                    itemView.setOnCreateContextMenuListener(this);
                    return;
                }
                List list = obj instanceof List ? (List) obj : null;
                if (list != null) {
                    // Builds a preview from the group's texts, each followed by a space, and stops
                    // once it passes 200 characters; three 90-character texts reach 91, 182, then
                    // 273 and stop, so the preview can exceed 200. Each element must be a
                    // TweetItem or the cast throws.
                    StringBuilder builder = new StringBuilder();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        builder.append(((TweetItem) it.next()).text + " ");
                        if (builder.length() > 200) {
                            break;
                        }
                    }
                    titleView.setText("");
                    // Holders are recycled, so every view is reset here. GONE hides the view and
                    // frees its space; INVISIBLE hides it but keeps its space.
                    titleView.setVisibility(View.GONE);
                    String joined = builder.toString();
                    // Both HtmlText strings are removed ignoring case, then line breaks become
                    // spaces so the preview reads as one line.
                    String stripped = StringsKt.replace(joined, HtmlText.removedText, "", true);
                    contentView.setText(StringsKt.replace(StringsKt.replace(stripped, HtmlText.removedTextAlt, "", true), "\n", " ", false));
                    // Grouped previews use the preference size and gray, unlike the fixed style of
                    // the next-entry row.
                    contentView.setTextSize(AppPrefs.textSize);
                    contentView.setTextColor(AppPrefs.textGray);
                    iconView.clearImage();
                    iconView.setVisibility(View.INVISIBLE);
                    imageView.clearImage();
                    imageView.setVisibility(View.GONE);
                    markerView.setVisibility(View.INVISIBLE);
                    itemView.setOnClickListener(new TweetClickListener(this, list, 1));
                    return;
                }
                return;
            }
            // With no nextItem the label is just the prefix and no click listener is set here.
            FeedItem nextItem = this.feed.nextItem;
            if (nextItem != null) {
                nextTitle = nextItem.title;
                itemView.setOnClickListener(new NextEntryClickListener(this, nextItem, 0));
            } else {
                nextTitle = "";
            }
        } else {
            if (position < this.feed.items.size()) {
                // Every flat item is cast to TweetItem, so other element types throw
                // ClassCastException.
                TweetItem tweetItem = (TweetItem) this.feed.items.get(position);
                tweetViewHolder.bind(tweetItem, this.selectedIds);
                itemView.setOnClickListener(new TweetClickListener(this, tweetItem, 2));
                itemView.setOnLongClickListener(new TweetLongClickListener(this, tweetViewHolder, 1));
                itemView.setOnCreateContextMenuListener(this);
                return;
            }
            FeedItem nextItem = this.feed.nextItem;
            if (nextItem != null) {
                nextTitle = nextItem.title;
                itemView.setOnClickListener(new NextEntryClickListener(this, nextItem, 1));
            } else {
                nextTitle = "";
            }
        }
        // The label is the localized next-entry string with the title appended directly, with no
        // separator.
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(AppPrefs.getString(R.string.next_entry));
        titleBuilder.append(nextTitle);
        String title = titleBuilder.toString();
        titleView.setText("");
        titleView.setVisibility(View.GONE);
        contentView.setText(title);
        // A fixed 18sp size and the tint color set this row apart from tweet rows.
        contentView.setTextSize(18.0f);
        contentView.setTextColor(AppPrefs.tintColor);
        iconView.clearImage();
        iconView.setVisibility(View.INVISIBLE);
        imageView.clearImage();
        imageView.setVisibility(View.GONE);
        markerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates the same layout without attaching it, since
        // RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tweetitem_row, parent, false);
        return new TweetViewHolder(view);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        Object obj;
        // In sections mode only a single TweetItem reaches fillContextMenu; grouped Lists and
        // out-of-range positions return before the handler is called.
        if (this.feed.isEnabled()) {
            if (this.selectedPosition >= this.feed.sections.size()) {
                return;
            } else {
                obj = this.feed.sections.get(this.selectedPosition);
                if (!(obj instanceof TweetItem)) {
                    return;
                }
            }
        } else if (this.selectedPosition >= this.feed.items.size()) {
            return;
        } else {
            obj = this.feed.items.get(this.selectedPosition);
        }
        this.contextMenuHandler.fillContextMenu(contextMenu, view, obj);
    }
}
