/*
 * Defines a bookmark of a single tweet within a feed, carrying the feed item fields plus a list
 * position and a tweet id. It can be built from stored JSON or from a feed and tweet, and it is
 * written to a Parcel field by field. Equality and hashing are defined so that sets and lists find
 * bookmarks by url and tweet id.
 */
package app.recalls;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A bookmark of one tweet in a feed. Two bookmarks are equal when both url and tweetId match.
 */
// Parcelable's getStability() is no part of a stored bookmark.
@JsonIgnoreProperties({"stability"})
public final class BookmarkItem extends FeedItem {
    // Set to -1 by the feed-and-tweet constructor and by BookmarkList's conversion of plain items.
    public final int position;

    // Empty for entries that do not refer to a single tweet, such as history items that
    // BookmarkList converts.
    @NotNull
    public final String tweetId;
    public static final Parcelable.Creator<BookmarkItem> CREATOR = new parcel.ParcelCreator(8);

    // The JSON key "relatedItems" fills the superclass list that writeToParcel later writes out as
    // relatedItems.
    @JsonCreator
    public BookmarkItem(@JsonProperty("title") @NotNull String title, @JsonProperty("text") @NotNull String text, @JsonProperty("url") @NotNull String url, @JsonProperty("altUrl") @NotNull String altUrl, @JsonProperty("pinned") boolean pinned, @JsonProperty("relatedItems") @NotNull List originSections, @JsonProperty("position") int position, @JsonProperty("tweetId") @NotNull String tweetId) {
        super(title, text, url, altUrl, pinned, originSections);
        this.position = position;
        this.tweetId = tweetId;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.text);
        parcel.writeString(this.url);
        parcel.writeString(this.altUrl);
        parcel.writeInt(this.pinned ? 1 : 0);
        parcel.writeTypedList(this.relatedItems);
        parcel.writeInt(this.position);
        parcel.writeString(this.tweetId);
    }

    // Builds a bookmark of one tweet on the feed's page, using the feed's title and url, no
    // related items and position -1.
    public BookmarkItem(@NotNull TweetFeed source, @NotNull TweetItem tweet) {
        this(source.getTitle(), "", source.getUrl(), "", false, EmptyList.INSTANCE, -1, tweet.getId());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Two bookmarks with the same url but different tweet ids are unequal, so one page can
        // hold several marked tweets.
        if (other != null && other instanceof BookmarkItem) {
            BookmarkItem item = (BookmarkItem)other;
            return item.url.equals(this.url) ? item.tweetId.equals(this.tweetId) : false;
        } else {
            return super.equals(other);
        }
    }

    @Override
    public int hashCode() {
        // Hashing on url alone stays consistent with equals, because equal bookmarks always share
        // a url.
        return this.url.hashCode();
    }

}
