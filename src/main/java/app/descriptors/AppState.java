package app.descriptors;

import app.recalls.BookmarkList;

/**
 * The three stored lists: tweet bookmarks (the marks), bookmarks and history. MainActivity loads
 * them at start and saves them on pause.
 */
public final class AppState {
    public static BookmarkList tweetBookmarks = new BookmarkList("sharedTweetBookmarkList.json");
    public static BookmarkList bookmarks = new BookmarkList("sharedBookmarkList.json");
    public static BookmarkList history = new BookmarkList("sharedHistoryList.json");

    private AppState() {
    }

    public static BookmarkList getTweetBookmarks() {
        return tweetBookmarks;
    }

    public static BookmarkList getBookmarks() {
        return bookmarks;
    }

    public static BookmarkList getHistory() {
        return history;
    }

    /** Each list is written to the file named by its title, and only when it changed. */
    public static void saveAll() {
        for (BookmarkList list : new BookmarkList[]{tweetBookmarks, bookmarks, history}) {
            list.save(list.title);
        }
    }
}
