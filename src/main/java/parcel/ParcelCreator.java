/*
 * One creator serves three item types, chosen by kind, and reads fields strictly in sequence
 * because a Parcel carries no field names. Kind 10 reads seven strings and a flag. Every other
 * kind reads a shared prefix of four strings, a flag and a related-item list, and kind 8 then adds
 * an int and a string.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.recalls.BookmarkItem;
import app.recalls.FeedItem;
import app.recalls.TweetItem;

/**
 * Reads the app's items back in their writeToParcel order: kind 8 a BookmarkItem, 9 a FeedItem,
 * 10 a TweetItem.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 10) {
            return new TweetItem(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readInt() != 0);
        }
        String title = in.readString();
        String text = in.readString();
        String url = in.readString();
        String altUrl = in.readString();
        boolean pinned = in.readInt() != 0;
        // Related items are read through FeedItem.CREATOR, whatever this creator's kind.
        java.util.List related = in.createTypedArrayList(FeedItem.CREATOR);
        if (kind == 8) {
            return new BookmarkItem(title, text, url, altUrl, pinned, related, in.readInt(), in.readString());
        }
        return new FeedItem(title, text, url, altUrl, pinned, related);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 8 ? new BookmarkItem[size] : kind == 10 ? new TweetItem[size] : new FeedItem[size];
    }
}
