/*
 * Keeps a list of bookmarked or visited feed items that is stored as JSON in app-private files,
 * with a set for membership tests and a url-to-tweet-id index for tweet bookmarks. add and remove
 * update all three structures and set a dirty flag, which save checks before writing. When the
 * list is empty, an entry with an empty url stands in as a "nothing here" message. Both load and
 * save strip this entry or add it back around the real data. The three shared lists in AppState
 * are told apart by identity, which decides the placeholder text and the history rules.
 */
package app.recalls;

import android.content.Context;

import app.descriptors.AppState;

import application.NJApp;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import common.AppPrefs;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.io.CloseableKt;

import jp.lorvino.NJRecalls.R;

import org.jetbrains.annotations.NotNull;

public final class BookmarkList extends Article {
    /**
     * Set by add and remove and cleared by load and by a successful save; save writes nothing
     * while it is false.
     */
    public boolean changed;

    /**
     * Membership uses BookmarkItem equality, so url plus tweet id decides whether an entry counts
     * as present.
     */
    @NotNull
    public Set itemSet = (Set)(new LinkedHashSet());

    /**
     * Maps a page url to the ids of the bookmarked tweets on that page, in insertion order;
     * getBookmarkIds reads it.
     */
    @NotNull
    public LinkedHashMap tweetIdsByUrl = new LinkedHashMap();

    public void add(@NotNull FeedItem item) {
        // The placeholder must go first, or the new entry would sit beside the "nothing here"
        // message.
        this.removePlaceholder();
        if (item instanceof BookmarkItem) {
            BookmarkItem bookmark = (BookmarkItem)item;
            LinkedHashMap idsByUrl = this.tweetIdsByUrl;
            String url = item.url;
            Set ids = (Set)idsByUrl.get(url);
            // The first bookmark for a url starts a new id set; the later put then stores it, or
            // re-stores the set it already found.
            if (ids == null) {
                ids = (Set)(new LinkedHashSet());
            }

            ids.add(bookmark.tweetId);
            this.tweetIdsByUrl.put(url, ids);
            List added = CollectionsKt.listOf(item);
            this.entries = CollectionsKt.plus(this.entries, added);
            (this.itemSet).add(item);
        } else {
            // Plain feed items are stored as bookmarks with position -1 and an empty tweet id, so
            // they match each other by url alone.
            BookmarkItem bookmark = new BookmarkItem(item.title, item.text, item.url, item.altUrl, item.pinned, item.relatedItems, -1, "");
            // In history, revisiting an item moves it to the front instead of adding a duplicate.
            if (this == AppState.history && (this.itemSet).contains(bookmark)) {
                ArrayList recentList = new ArrayList(this.entries);
                recentList.remove(bookmark);
                recentList.add(0, bookmark);
                this.entries = CollectionsKt.toList(recentList);
            } else {
                List added = CollectionsKt.listOf(bookmark);
                // History keeps newest first, and other lists append at the end.
                this.entries = this == AppState.history ? CollectionsKt.plus(added, this.entries) : CollectionsKt.plus(this.entries, added);
                (this.itemSet).add(bookmark);
                // Trimming keeps the first 99 entries, so a history of 101 entries drops to 99,
                // and itemSet is cut to match.
                if (this == AppState.history && this.entries.size() > 100) {
                    List trimmed = this.entries.subList(0, 99);
                    this.entries = trimmed;
                    (this.itemSet).retainAll(trimmed);
                }
            }
        }

        this.changed = true;
    }

    /**
     * Does nothing unless entries are empty and this is one of the three AppState lists. The
     * placeholder has an empty url, which is how removePlaceholder recognises it.
     */
    public final void addPlaceholder() {
        FeedItem placeholderItem;
        if (this.entries.isEmpty()) {
            if (this == AppState.tweetBookmarks) {
                placeholderItem = new FeedItem("", AppPrefs.getString(R.string.bookmarks_nomarks), (String)null, (String)null, false, 60);
            } else {
                if (this == AppState.bookmarks) {
                    placeholderItem = new FeedItem("", AppPrefs.getString(R.string.bookmarks_nobookmarks), (String)null, (String)null, false, 60);
                } else {
                    if (this != AppState.history) {
                        return;
                    }

                    placeholderItem = new FeedItem("", AppPrefs.getString(R.string.bookmarks_nohistories), (String)null, (String)null, false, 60);
                }
            }

            this.entries = CollectionsKt.listOf(placeholderItem);
        }
    }

    /**
     * Reads the whole file, parses it as a list of bookmarks and rebuilds the set and, for the
     * tweet-bookmark file, the tweet-id index. On any read or parse failure the list keeps its
     * entries or shows the placeholder.
     */
    public void load(@NotNull String filename) {
        this.changed = false;
        NJApp app = NJApp.instance;
        if (app == null) {
            throw new RuntimeException("NJApp should be initialized!");
        } else {
            Context context = app.context;
            // Lines are joined with a trailing newline each, so the JSON text keeps its line
            // breaks.
            String content = "";

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));

                for(String line = reader.readLine(); line != null; line = reader.readLine()) {
                    content = content + line + "\n";
                }

                reader.close();
            } catch (IOException e) {
                // A missing or unreadable file, as on first run, ends up as the placeholder
                // message.
                this.addPlaceholder();
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            // The Kotlin module lets Jackson build items through their Kotlin-style constructors.
            mapper.registerModule(new KotlinModule.Builder().build());

            try {
                // The element type is read from BookmarkItemListType's generic superclass. An
                // unparameterized one throws here, and the catch below shows the placeholder.
                Type type = BookmarkItemListType.class.getGenericSuperclass();
                if (type instanceof Class) {
                    throw new IllegalArgumentException("Internal error: TypeReference constructed without actual type information");
                }

                // The first type argument of the superclass is the type that Jackson deserializes
                // the whole content into.
                Type itemType = ((ParameterizedType)type).getActualTypeArguments()[0];
                TypeFactory typeFactory = mapper.getTypeFactory();
                JavaType javaType = typeFactory.constructType(itemType);
                Object listType;
                try {
                    listType = mapper.readValue(content, javaType);
                } catch (JsonProcessingException e) {
                    throw e;
                } catch (IOException e) {
                    throw JsonMappingException.fromUnexpectedIOE(e);
                }
                List list = (List)listType;
                // An empty stored list leaves the current entries unchanged, or the placeholder
                // where there are none.
                if (list.size() > 0) {
                    this.entries = list;
                    this.itemSet = (Set)CollectionsKt.toMutableSet(list);
                    if (this.title == "sharedTweetBookmarkList.json") {
                        // Rebuilds the url-to-tweet-id index from the loaded items, skipping any
                        // entry whose url or tweet id is empty.
                        LinkedHashMap tweetIdsByUrl = new LinkedHashMap();
                        Iterator itemIterator = list.iterator();

                        while (itemIterator.hasNext()) {
                            BookmarkItem bookmark = (BookmarkItem)itemIterator.next();
                            String tweetId = bookmark.tweetId;
                            String url = bookmark.url;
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
                // When the loaded list was non-empty this does nothing; otherwise it restores the
                // placeholder.
                this.addPlaceholder();
            } catch (Exception e) {
                // A cast or mapping error lands here as well, for example an element that is not a
                // BookmarkItem.
                this.addPlaceholder();
            }
        }
    }

    /**
     * Removes the item from the tweet-id index, the set and the entries. A url whose last tweet id
     * goes also loses its map key, so getBookmarkIds then returns an empty set.
     */
    public void remove(@NotNull FeedItem item) {
        Set set;
        if (item instanceof BookmarkItem) {
            BookmarkItem requiredItem = (BookmarkItem)item;
            LinkedHashMap idsByUrl = this.tweetIdsByUrl;
            String url = item.url;
            set = (Set)idsByUrl.get(url);
            if (set != null) {
                set.remove(requiredItem.tweetId);
                if (set.size() == 0) {
                    this.tweetIdsByUrl.remove(url);
                }
            }
        }

        (this.itemSet).remove(item);
        // entries may be an immutable Kotlin list, so the removal is done on a copy that is then
        // frozen again.
        ArrayList items = new ArrayList(this.entries);
        items.remove(item);
        this.entries = CollectionsKt.toList(items);
        // Removing the last real entry brings back the placeholder message.
        this.addPlaceholder();
        this.changed = true;
    }

    public final void removePlaceholder() {
        // A single entry with an empty url is taken as the placeholder; a real sole entry with an
        // empty url would be dropped the same way.
        if (this.entries.size() == 1 && ((FeedItem)CollectionsKt.last(this.entries)).url.length() == 0) {
            this.entries = EmptyList.INSTANCE;
        }

    }

    /**
     * Writes entries as JSON only when something changed, first removing the placeholder so it is
     * never stored. Failures, including checked ones, propagate to the caller through rethrow.
     */
    public void save(@NotNull String filename) {
        try {
            if (this.changed) {
                this.removePlaceholder();
                ObjectMapper mapper = new ObjectMapper();
                mapper.registerModule(new KotlinModule.Builder().build());
                List json = this.entries;
                String jsonString;

                try {
                    jsonString = mapper.writeValueAsString(json);
                } catch (JsonProcessingException e) {
                    throw e;
                } catch (IOException e) {
                    throw JsonMappingException.fromUnexpectedIOE(e);
                }

                NJApp app = NJApp.instance;
                if (app == null) throw new RuntimeException("NJApp should be initialized!");
                // MODE_PRIVATE replaces any existing file.
                FileOutputStream stream = app.context.openFileOutput(filename, Context.MODE_PRIVATE);

                // Passing the write failure to closeFinally lets a close error be attached to it
                // rather than hide it.
                Throwable failure = (Throwable)null;
                try {
                    byte[] bytes = jsonString.getBytes(StandardCharsets.UTF_8);
                    stream.write(bytes);
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    CloseableKt.closeFinally(stream, failure);
                }

                // Only reached after a complete write, so a failed save leaves the list marked as
                // changed.
                this.changed = false;
                // Puts back the placeholder that was removed before serializing.
                this.addPlaceholder();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    @NotNull
    public final Set<String> getBookmarkIds(@NotNull TweetFeed source) {
        // Returns a read-only copy of the tweet ids bookmarked for the feed's url, or an empty set
        // when none are.
        String url = source.getUrl();
        Set bookmarkIds = this.tweetIdsByUrl.get(url) != null ?
                CollectionsKt.toSet((Set)this.tweetIdsByUrl.get(url)) : (Set)EmptySet.INSTANCE;
        return bookmarkIds;
    }

    public BookmarkList(@NotNull String title) {
        // Starts with no entries and an empty text; the title also tells load which file holds
        // tweet bookmarks.
        super(title, "", EmptyList.INSTANCE);
    }

    // Passes checked exceptions on without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked at runtime, so the original throwable is thrown
        // unchanged and no value is ever returned.
        throw (T) thrown;
    }

}
