/*
 * Robolectric tests of the three lists in AppState: tweet bookmarks, bookmarks and history. They
 * drive the bookmark tab's radio buttons and context menu, check the history's ordering and cap,
 * and check that lists written on pause are read back by the next activity. Lists are read
 * directly for the immediate effects, while the adapter's filtered list is awaited with
 * AppRule.waitUntil.
 */
package jp.lorvino.NJRecalls

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.RadioButton
import app.descriptors.AppState
import app.recalls.BookmarkItem
import app.recalls.BookmarkList
import app.recalls.BookmarksFragment
import app.recalls.FeedItem
import app.recalls.RecallListAdapter
import com.android.internal.view.menu.ContextMenuBuilder
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    @get:Rule val app = AppRule()

    /**
     * Title and text are joined, so placeholders and real entries each compare as one string.
     */
    private fun texts(list: BookmarkList) = list.entries.map { (it as FeedItem).title + (it as FeedItem).text }

    @Test fun bookmarksTabSwitchesListsRemovesOneOrAllAndShowsPlaceholders() {
        // Extra selectedTab 2 opens the bookmark tab, the same index TabSelectionListener gives
        // the bookmark item.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("selectedTab", 2)).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("NJBookmarkTabTag") as BookmarksFragment
        assertEquals(AppState.tweetBookmarks, fragment.currentList)
        // An empty tweet bookmark list shows a single placeholder entry rather than nothing.
        assertEquals(listOf(activity.getString(R.string.bookmarks_nomarks)), texts(AppState.tweetBookmarks))

        AppState.bookmarks.add(FeedItem("One", "", "https://togetter.com/li/1"))
        AppState.bookmarks.add(FeedItem("Two", "", "https://togetter.com/li/2"))
        activity.findViewById<RadioButton>(R.id.radioBookmarks).performClick()
        assertEquals(AppState.bookmarks, fragment.currentList)
        // The radio choice is stored as index 1 in both the preferences and the saved state.
        assertEquals(1, AppPrefs.getPrefs().getInt("selectedRadio", 0))
        assertEquals(1, Bundle().also { fragment.onSaveInstanceState(it) }.getInt("selectedRadio"))

        val adapter = fragment.recyclerView.adapter as RecallListAdapter
        // The row is laid out so that its long press reaches the adapter; menu item 1 then removes
        // that row's bookmark, Two, leaving One.
        val row = fragment.recyclerView.attachedRow(1)
        row.performLongClick()
        val menu = ContextMenuBuilder(activity).also { adapter.onCreateContextMenu(it, row, null) }
        fragment.onContextItemSelected(menu.findItem(1))
        assertEquals(listOf("One"), texts(AppState.bookmarks))
        // The adapter's copy updates later than the list itself, hence the wait.
        app.waitUntil { adapter.filteredList.map { it.title } == listOf("One") }

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.remove_all))
        // Removing all leaves the placeholder in entries but nothing in itemSet, so the
        // placeholder does not count as a bookmark.
        assertEquals(listOf(activity.getString(R.string.bookmarks_nobookmarks)), texts(AppState.bookmarks))
        assertTrue(AppState.bookmarks.itemSet.isEmpty())
        app.waitUntil { adapter.filteredList.map { it.text } == texts(AppState.bookmarks) }

        activity.findViewById<RadioButton>(R.id.radioHistory).performClick()
        assertEquals(AppState.history, fragment.currentList)
    }

    @Test fun historyMovesReAddsToFrontAndIsCapped() {
        val history = BookmarkList("sharedHistoryList.json")
        AppState.history = history
        history.addPlaceholder()
        assertEquals(listOf(AppPrefs.getString(R.string.bookmarks_nohistories)), texts(history))
        history.add(FeedItem("A", "", "https://a.example/"))
        history.add(FeedItem("B", "", "https://b.example/"))
        history.add(FeedItem("A", "", "https://a.example/"))
        // The placeholder goes on the first add, and re-adding A moves it to the front instead of
        // duplicating it.
        assertEquals(listOf("A", "B"), texts(history))
        for (i in 0 until 99) history.add(FeedItem("$i", "", "https://x.example/$i"))
        // Two entries plus 99 more make 101; the cap keeps 99, newest first, and itemSet drops the
        // evicted ones too.
        assertEquals(99 to "98", history.entries.size to (history.entries[0] as FeedItem).title)
        assertEquals(99, history.itemSet.size)
        val other = BookmarkList("other.json")
        other.addPlaceholder()
        // A list stored under another file name gets no placeholder.
        assertTrue(other.entries.isEmpty())
    }

    @Test fun listsAreSavedOnPauseAndLoadedAtStart() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppState.bookmarks.add(FeedItem("Saved", "note", "https://togetter.com/li/100003"))
        AppState.tweetBookmarks.add(BookmarkItem("Feed", "a tweet", "https://togetter.com/li/100001", "", false, emptyList<FeedItem>(), -1, "1002"))
        // Pausing writes the lists; the next activity reads them back and rebuilds the index of
        // tweet ids by URL.
        controller.pause()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf("Savednote"), texts(AppState.bookmarks))
        val mark = AppState.tweetBookmarks.entries.single() as BookmarkItem
        assertEquals("1002" to "a tweet", mark.tweetId to mark.text)
        assertEquals(setOf("1002"), AppState.tweetBookmarks.tweetIdsByUrl["https://togetter.com/li/100001"])

        AppState.tweetBookmarks.remove(mark)
        // Saving an emptied list brings back only the placeholder at the next start.
        second.pause()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf(AppPrefs.getString(R.string.bookmarks_nomarks)), texts(AppState.tweetBookmarks))
    }
}
