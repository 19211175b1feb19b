/*
 * A parcelable link entry with a title, text, URL, alternate URL, pinned flag and related items.
 * resolveLink turns known URL prefixes into the object that loads them, and linkType turns the
 * same prefixes into an integer kind; both check prefixes in a fixed order and stop at the first
 * match. Two items are equal exactly when their URLs are equal, and the six fields go to a Parcel
 * in declaration order.
 */
package app.recalls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import parcel.ParcelCreator;
import util.HtmlText;

public class FeedItem implements Parcelable {

    /**
     * ParcelCreator must read the fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<FeedItem> CREATOR = new ParcelCreator(9);

    
    public String title;

    public String text;

    public final String url;

    public String altUrl;

    public final boolean pinned;

    public List relatedItems;

    public FeedItem() {
        // Mask 63 applies all six defaults: empty strings, unpinned, empty related list.
        this(null, null, null, null, false, 63);
    }

    public FeedItem(String title) {
        this(title, null, null, null, false, 62);
    }

    public FeedItem(String title, String text, String urlString) {
        // Mask 56 is 8+16+32: alternate URL empty, unpinned, empty related list; title, text and
        // URL are kept as given.
        this(title, text, urlString, null, false, 56);
    }

    public FeedItem(String title, String text, String urlString, String altUrlString, boolean pinned) {
        this(title, text, urlString, altUrlString, pinned, 32);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public FeedItem(String title, String text, String urlString, String altUrlString, boolean pinned, int mask) {
        // Without bit 32 relatedItems becomes null rather than an empty list; every convenience
        // constructor sets that bit.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : text, (mask & 4) != 0 ? "" : urlString, (mask & 8) != 0 ? "" : altUrlString, (mask & 16) != 0 ? false : pinned, (mask & 32) != 0 ? EmptyList.INSTANCE : null);
    }

    /**
     * Returns null when no prefix matches. One check uses the normalized URL and the rest use the
     * raw URL, so normalization affects only that case.
     */
    public final Object resolveLink() {
        String url = this.url;
        String normalizedUrl = HtmlText.normalizeUrl(url);
        if (StringsKt.startsWith(url, "njrtwilog://", false)) {
            return new TwilogDayPage(this.title, url);
        }
        if (StringsKt.startsWith(normalizedUrl, "https://togetter.com/li/", false)) {
            return new TweetFeed(this.title, url, true);
        }
        if (StringsKt.startsWith(url, "http://www.site.example/", false)) {
            // The int argument is 0 for the first two prefixes and 1 for the other two.
            return new WikiPageParser(0, this.title, url);
        }
        if (StringsKt.startsWith(url, "https://mirror-site.example/", false)) {
            return new WikiPageParser(0, this.title, url);
        }
        if (StringsKt.startsWith(url, "http://wikiwiki.jp/njslyr/", false)) {
            return new WikiPageParser(1, this.title, url);
        }
        if (StringsKt.startsWith(url, "https://wikiwiki.jp/njslyr/", false)) {
            return new WikiPageParser(1, this.title, url);
        }
        if (StringsKt.startsWith(url, "stringArray://", false)) {
            return new StringArrayTarget(this.title, url);
        }
        return null;
    }

    public final int linkType() {
        String url = this.url;
        String normalizedUrl = HtmlText.normalizeUrl(url);
        // A bookmark with non-empty text on either of the two feed prefixes gets 6 before the
        // pinned check.
        if (this instanceof BookmarkItem) {
            boolean hasNote = true;
            if (((BookmarkItem) this).text.length() <= 0) {
                hasNote = false;
            }
            if (hasNote) {
                if (StringsKt.startsWith(url, "njrtwilog://", false)) {
                    return 6;
                }
                if (StringsKt.startsWith(normalizedUrl, "https://togetter.com/li/", false)) {
                    return 6;
                }
            }
        }
        // Pinned wins over every remaining prefix, giving 3 even for a feed URL.
        if (this.pinned) {
            return 3;
        }
        if (StringsKt.startsWith(url, "njrtwilog://", false)) {
            return 2;
        }
        if (StringsKt.startsWith(normalizedUrl, "https://togetter.com/li/", false)) {
            return 2;
        }
        if (StringsKt.startsWith(url, "http://www.site.example/", false)) {
            return 3;
        }
        if (StringsKt.startsWith(url, "https://mirror-site.example", false)) {
            return 3;
        }
        if (StringsKt.startsWith(url, "http://wikiwiki.jp/njslyr/", false)) {
            return 3;
        }
        if (StringsKt.startsWith(url, "https://wikiwiki.jp/njslyr/", false)) {
            return 3;
        }
        if (StringsKt.startsWith(url, "stringArray://", false)) {
            return 3;
        }
        // Unmatched URLs starting with http give 4; anything else, including an empty URL, gives
        // 1.
        return StringsKt.startsWith(url, "http", false) ? 4 : 1;
    }

    public FeedItem(String title, String text, String urlString, String altUrlString, boolean pinned, List itemsAroundItem) {
        this.title = title;
        this.text = text;
        this.url = urlString;
        this.altUrl = altUrlString;
        this.pinned = pinned;
        this.relatedItems = itemsAroundItem;
    }

    public final FeedItem copyWithEmptyAltUrl() {
        // The alternate URL becomes the new item's URL; relatedItems is reset to an empty list,
        // not copied.
        return new FeedItem(this.title, this.text, this.altUrl, "", this.pinned, 32);
    }

    public final FeedItem copy() {
        // relatedItems is not carried over; the copy gets an empty list.
        return new FeedItem(this.title, this.text, this.url, this.altUrl, this.pinned, 32);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Non-FeedItem arguments fall back to identity; url must be non-null here and in hashCode.
        if (obj != null && (obj instanceof FeedItem)) {
            return ((FeedItem) obj).url.equals(this.url);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeString(this.altUrl);
        dest.writeInt(this.pinned ? 1 : 0);
        // Writes relatedItems as a typed list, so its elements must be Parcelable.
        dest.writeTypedList(this.relatedItems);
    }
}
