/*
 * Holds one parsed tweet's text fields and a flag, all final, and writes them into an Android
 * Parcel in a fixed order.
 */
package app.recalls;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

/**
 * One tweet of a feed. Its id is the last part of its status url.
 */
public final class TweetItem implements Parcelable {
    public static final Parcelable.Creator<TweetItem> CREATOR = new ParcelCreator(10);

    public final String userName;
    public final String screenName;
    public final String dateString;
    public final String iconUrl;
    public final String text;
    public final String imageUrl;
    public final String url;
    public final boolean official;

    public TweetItem(String userName, String screenName, String dateString, String iconUrl, String text,
                     String imageUrl, String url, boolean official) {
        this.userName = userName;
        this.screenName = screenName;
        this.dateString = dateString;
        this.iconUrl = iconUrl;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
        this.official = official;
    }

    public String getId() {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven strings go out in declaration order, so whatever reads this parcel must take
        // them back in the same order.
        dest.writeString(userName);
        dest.writeString(screenName);
        dest.writeString(dateString);
        dest.writeString(iconUrl);
        dest.writeString(text);
        dest.writeString(imageUrl);
        dest.writeString(url);
        // The flag is stored as an int, 1 or 0, after the last string.
        dest.writeInt(official ? 1 : 0);
    }
}
