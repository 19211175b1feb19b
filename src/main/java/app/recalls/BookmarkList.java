package app.recalls;

import android.content.Context;

import application.NJApp;

import f1.d1_2;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.lorvino.NJRecalls.R;

import app.recalls.c_2;

import org.jetbrains.annotations.NotNull;

/**
 * A stored list of items. itemSet answers membership, tweetIdsByUrl groups bookmarked tweet ids by
 * feed url, and changed marks edits not yet saved.
 */
public final class BookmarkList extends Article {
    public boolean changed;

    @NotNull
    public Set itemSet = (Set)(new LinkedHashSet());

    @NotNull
    public LinkedHashMap tweetIdsByUrl = new LinkedHashMap();

    public void add(@NotNull FeedItem item) {
        y4.h_2.f(item, "item");
        // The placeholder is removed first so it never sits next to real entries.
        this.removePlaceholder();
        if (item instanceof BookmarkItem) {
            BookmarkItem bookmark = (BookmarkItem)item;
            LinkedHashMap idsByUrl = this.tweetIdsByUrl;
            String url = item.url;
            Set ids = (Set)idsByUrl.get(url);
            if (ids == null) {
                ids = (Set)(new LinkedHashSet());
            }

            ids.add(bookmark.tweetId);
            // One feed url can hold several bookmarked tweet ids.
            this.tweetIdsByUrl.put(url, ids);
            List added = d4.f_2.S(item);
            this.entries = p4.j_2.P0(this.entries, added);
            (this.itemSet).add(item);
        } else {
            // Other items are wrapped with position -1 and an empty tweetId. Equality then depends
            // on url and that empty id.
            BookmarkItem bookmark = new BookmarkItem(item.title, item.text, item.url, item.altUrl, item.pinned, item.relatedItems, -1, "");
            // In the list whose placeholder is the no-histories text, re-adding an existing item
            // moves it to the front instead of duplicating it.
            if (y4.h_2.a(this, h2.a_2.i) && (this.itemSet).contains(bookmark)) {
                ArrayList recentList = p4.j_2.W0(this.entries);
                recentList.remove(bookmark);
                recentList.add(0, bookmark);
                this.entries = p4.j_2.V0(recentList);
            } else {
                List added = d4.f_2.S(bookmark);
                this.entries = p4.j_2.P0(this.entries, added);
                (this.itemSet).add(bookmark);
                // That list is capped. Past 100 entries it is cut to its first 99, so 101 entries
                // become 99.
                if (y4.h_2.a(this, h2.a_2.i) && this.entries.size() > 100) {
                    FeedItem lastItem = (FeedItem)p4.j_2.K0(this.entries);
                    List trimmed = this.entries.subList(0, 99);
                    y4.h_2.f(trimmed, "<set-?>");
                    this.entries = trimmed;
                    (this.itemSet).remove(lastItem);
                }
            }
        }

        this.changed = true;
    }

    /**
     * The placeholder is a single item that removePlaceholder recognises by its empty url.
     */
    public final void addPlaceholder() {
        FeedItem placeholderItem;
        if (this.entries.isEmpty()) {
            if (y4.h_2.a(this, h2.a_2.g)) {
                placeholderItem = new FeedItem("", d1_2.d(R.string.bookmarks_nomarks), (String)null, (String)null, false, 60);
            } else {
                if (y4.h_2.a(this, h2.a_2.h)) {
                    placeholderItem = new FeedItem("", d1_2.d(R.string.bookmarks_nobookmarks), (String)null, (String)null, false, 60);
                } else {
                    // Lists other than these three get no placeholder and stay empty.
                    if (!y4.h_2.a(this, h2.a_2.i)) {
                        return;
                    }

                    placeholderItem = new FeedItem("", d1_2.d(R.string.bookmarks_nohistories), (String)null, (String)null, false, 60);
                }
            }

            this.entries = d4.f_2.S(placeholderItem);
        }
    }

    public void load(@NotNull String filename) {
        this.changed = false;
        NJApp app = NJApp.instance;
        if (app == null) {
            throw new RuntimeException("NJApp should be initialized!");
        } else {
            Context context = app.context;
            String content = "";

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));

                for(String line = reader.readLine(); line != null; line = reader.readLine()) {
                    content = content + line + "\n";
                }

                reader.close();
            } catch (IOException e) {
                this.addPlaceholder();
                return;
            }

            o1.w_2 mapper = new o1.w_2();
            mapper.i(new h2.h_2(0));

            try {
                // The element type is read from c_2's generic superclass. An unparameterized c_2
                // throws here, and the catch below shows the placeholder.
                Type type = c_2.class.getGenericSuperclass();
                if (type instanceof Class) {
                    throw new IllegalArgumentException("Internal error: TypeReference constructed without actual type information");
                }

                Type itemType = ((ParameterizedType)type).getActualTypeArguments()[0];
                o1.w_2.b(content, "content");
                f2.n_2 typeFactory = mapper.l;
                typeFactory.getClass();
                o1.h_2 javaType = typeFactory.b((o1.h_2)null, itemType, f2.n_2.o);
                Object listType;
                try {
                    listType = mapper.e(mapper.k.G0(content), javaType);
                } catch (g1.k_2 e) {
                    throw e;
                } catch (IOException e) {
                    throw o1.l_2.e(e);
                }
                List list = (List)listType;
                // An empty stored list leaves the current entries unchanged.
                if (list.size() > 0) {
                    this.entries = list;
                    this.itemSet = (Set)p4.j_2.X0(list);
                    if (this.title == "sharedTweetBookmarkList.json") {
                        LinkedHashMap tweetIdsByUrl = new LinkedHashMap();
                        Iterator itemIterator = list.iterator();

                        while (itemIterator.hasNext()) {
                            BookmarkItem bookmark = (BookmarkItem)itemIterator.next();
                            String tweetId = bookmark.tweetId;
                            String url = bookmark.url;
                            // Entries with an empty tweet id or url are not indexed by url.
                            if (tweetId.length() > 0 && url.length() > 0) {
                                Set tweetIdSet = (Set)tweetIdsByUrl.get(url);
                                if (tweetIdSet == null) {
                                    tweetIdSet = (Set)(new LinkedHashSet());
                                }

                                tweetIdSet.add(tweetId);
                                tweetIdsByUrl.put(url, tweetIdSet);
                            }
                        }
                        this.tweetIdsByUrl = tweetIdsByUrl;
                    }
                }
            } catch (Exception e) {
                this.addPlaceholder();
            }
        }
    }

    public void remove(@NotNull FeedItem item) {
        y4.h_2.f(item, "item");
        Set set;
        if (item instanceof BookmarkItem) {
            BookmarkItem requiredItem = (BookmarkItem)item;
            LinkedHashMap idsByUrl = this.tweetIdsByUrl;
            String url = item.url;
            set = (Set)idsByUrl.get(url);
            if (set != null) {
                set.remove(requiredItem.tweetId);
                // A url with no tweet ids left is removed from the map.
                if (set.size() == 0) {
                    this.tweetIdsByUrl.remove(url);
                }
            }
        }

        (this.itemSet).remove(item);
        ArrayList items = p4.j_2.W0(this.entries);
        items.remove(item);
        this.entries = p4.j_2.V0(items);
        // Removing the last entry brings the placeholder back.
        this.addPlaceholder();
        this.changed = true;
    }

    public final void removePlaceholder() {
        // A single entry with an empty url is the placeholder.
        if (this.entries.size() == 1 && ((FeedItem)p4.j_2.K0(this.entries)).url.length() == 0) {
            this.entries = p4.l_2.k;
        }

    }

    public void save(@NotNull String filename) {
        try {
            // The list is written only when changed. The placeholder is removed so it is never
            // saved, and it is restored after a successful write.
            if (this.changed) {
                this.removePlaceholder();
                o1.w_2 mapper = new o1.w_2();
                mapper.i(new h2.h_2(0));
                List json = this.entries;
                g1.c_2 factory = mapper.k;
                j1.h_2 writer = new j1.h_2(factory.C0());

                try {
                    mapper.c(factory.E0(writer), json);
                } catch (g1.k_2 e) {
                    throw e;
                } catch (IOException e) {
                    throw o1.l_2.e(e);
                }

                n1.l_2 buffer = writer.k;
                String jsonString = buffer.g();
                buffer.m();
                NJApp app = NJApp.instance;
                if (app == null) throw new RuntimeException("NJApp should be initialized!");
                // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file.
                FileOutputStream stream = app.context.openFileOutput(filename, 0);

                Throwable failure = (Throwable)null;
                try {
                    y4.h_2.e(jsonString, "json");
                    byte[] bytes = jsonString.getBytes(g7.a_2.a);
                    y4.h_2.e(bytes, "this as java.lang.String).getBytes(charset)");
                    stream.write(bytes);
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    z2.a_2.l(stream, failure);
                }

                // changed is cleared only after a successful write, so a failed save leaves it set
                // for the next attempt.
                this.changed = false;
                this.addPlaceholder();
            }
        } catch (Throwable e) {
            // Checked exceptions leave this method unchecked and undeclared.
            throw rethrow(e);
        }

    }

    @NotNull
    public final Set getBookmarkIds(@NotNull TweetFeed source) {
        // Looks up by the feed url, the same key add() uses.
        String url = source.getUrl();
        Set bookmarkIds = this.tweetIdsByUrl.get(url) != null ?
                p4.j_2.Y0((Set)this.tweetIdsByUrl.get(url)) : (Set)p4.n_2.k;
        return bookmarkIds;
    }

    public BookmarkList(@NotNull String title) {
        // The list starts empty; load fills it.
        super(title, "", p4.l_2.k);
    }

    // Passes checked exceptions on without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
