/*
 * Robolectric tests of the feed screen, NJTGEntryActivity with its fragment, run against pages
 * from the LocalWebClient that AppRule installs. Each test opens the screen through one of its
 * intent keys and waits on the fragment's entry. The tests cover page-by-page feed loading,
 * section screens, tweet bookmarks, load errors, day logs, shared images and the highlighting of a
 * bookmarked tweet.
 */
package jp.lorvino.NJRecalls

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.descriptors.AppState
import app.recalls.BookmarkItem
import app.recalls.FeedAdapter
import app.recalls.FeedItem
import app.recalls.TweetItem
import com.android.internal.view.menu.ContextMenuBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedScreenTest {
    @get:Rule val app = AppRule()

    /**
     * Builds the screen from the given extras and drains the main looper before returning the one
     * fragment.
     */
    private fun open(extras: Intent.() -> Unit): Pair<NJTGEntryActivity, NJTGEntryActivityFragment> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), NJTGEntryActivity::class.java).apply(extras)
        val activity = Robolectric.buildActivity(NJTGEntryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.fragments[0] as NJTGEntryActivityFragment
    }

    /**
     * Each related item uses its URL as its title too.
     */
    private fun feedItem(url: String, vararg related: String) =
        FeedItem("Feed", "", url).apply { relatedItems = related.map { FeedItem(it, "", it) } }

    /**
     * Binds a new holder without any layout; view type 0 is used for every position.
     */
    private fun RecyclerView.holder(position: Int): RecyclerView.ViewHolder {
        val adapter = adapter as FeedAdapter
        return adapter.onCreateViewHolder(this, 0).also { adapter.onBindViewHolder(it, position) }
    }

    @Test fun feedLoadsPagesGroupsTweetsAndLinksOn() {
        val (activity, fragment) = open {
            putExtra(NJTGEntryActivity.ITEM_KEY, feedItem("https://togetter.com/li/100001", "https://togetter.com/li/100001", "https://togetter.com/li/100003"))
        }
        val feed = fragment.entry!!
        // Five sections are the first page's worth; lastPage 2 means a second page is still due.
        app.waitUntil { feed.sections.size == 5 }
        assertEquals("Sample Arrival", activity.supportActionBar!!.title)
        assertTrue(AppState.history.itemSet.contains(FeedItem("", "", "https://togetter.com/li/100001")))
        assertEquals(2, feed.lastPage)
        // The progress item shows while later pages are pending.
        assertTrue(shadowOf(activity).optionsMenu.findItem(R.id.progress).isVisible)
        // Three seconds of looper time release the delayed load of page two, which brings a sixth
        // section.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        app.waitUntil { feed.sections.size == 6 }
        // Single tweets appear by id and grouped runs as id lists, with two groups sitting between
        // single tweets.
        assertEquals(listOf("1001", "1002", "[2001, 2002]", "1003", "[2003, 2004]", "1004"),
            feed.sections.map { if (it is TweetItem) it.id else (it as List<*>).map { t -> (t as TweetItem).id }.toString() })
        activity.invalidateOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        // Rebuilding the menu after the last page hides the progress item.
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.progress).isVisible)

        val list = fragment.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        list.holder(0).itemView.performClick()
        // A single tweet row opens that tweet's link.
        assertEquals("https://x.example/njslyr/status/1001", shadowOf(activity).nextStartedActivity.dataString)

        val summary = list.holder(2)
        // Row 2 is the first group's summary: the group's tweet texts, each followed by a space.
        assertEquals("What a start! Hooray! ", summary.itemView.findViewById<android.widget.TextView>(R.id.contentTextView).text.toString())
        summary.itemView.performClick()
        val section = shadowOf(activity).nextStartedActivity
        assertEquals(2, section.getParcelableArrayListExtra<TweetItem>(NJTGEntryActivity.TWEET_LIST_KEY)!!.size)
        // Tapping a summary opens the section screen with the group's two tweets and the tweet
        // before them, 1002.
        assertEquals("1002", section.getParcelableExtra<TweetItem>(NJTGEntryActivity.TWEET_KEY)!!.id)

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.open_in_web))
        assertEquals("https://togetter.com/li/100001", shadowOf(activity).nextStartedActivity.dataString)

        // Position sections.size is the row after the last section; tapping it loads the other
        // related feed into this same fragment.
        list.holder(feed.sections.size).itemView.performClick()
        app.waitUntil { fragment.entry!!.items.size == 2 }
        assertEquals("Sample Departure", fragment.entry!!.title)
    }

    @Test fun sectionScreenShowsItsTweetsUnderThePreviousTweet() {
        val tweets = arrayListOf(TweetItem("Reader A", "reader_a", "", "", "What a start!", "", "https://x/reader_a/status/2001", false))
        val before = TweetItem("Sample Author", "njslyr", "", "", "The city lies under a grey sky.", "", "https://x/njslyr/status/1002", true)
        val (activity, fragment) = open {
            putParcelableArrayListExtra(NJTGEntryActivity.TWEET_LIST_KEY, tweets)
            putExtra(NJTGEntryActivity.TWEET_KEY, before)
            putExtra(NJTGEntryActivity.ITEM_KEY, FeedItem("Sample Arrival"))
        }
        // With a tweet list, the title comes from the item extra and the entry holds just the
        // passed tweets.
        assertEquals("Sample Arrival", activity.supportActionBar!!.title)
        // The tweet before the group is drawn first, with its name followed by its screen name.
        val top = fragment.view!!.findViewById<android.widget.LinearLayout>(R.id.linearLayout).getChildAt(0)
        assertEquals("Sample Author njslyr", top.findViewById<android.widget.TextView>(R.id.titleTextView).text.toString())
        assertEquals(android.view.View.INVISIBLE, top.findViewById<android.view.View>(R.id.markerView).visibility)
        assertEquals(listOf("2001"), fragment.entry!!.items.map { (it as TweetItem).id })
    }

    @Test fun contextMenuAddsAndRemovesTweetBookmark() {
        val (activity, fragment) = open { putExtra(NJTGEntryActivity.ITEM_KEY, feedItem("https://togetter.com/li/100003")) }
        app.waitUntil { fragment.entry!!.sections.size == 2 }
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as FeedAdapter
        // Each call long-presses row 0 again and builds a new menu from the adapter.
        fun menu() = ContextMenuBuilder(activity).also {
            list.attachedRow(0).performLongClick()
            adapter.onCreateContextMenu(it, list, null)
        }
        val add = menu()
        assertEquals(R.string.menu_add_bookmark.let(activity::getString), add.findItem(0).title)
        // Item 0 adds a tweet bookmark for row 0's tweet and marks its id as selected in the
        // adapter.
        fragment.onContextItemSelected(add.findItem(0))
        val mark = AppState.tweetBookmarks.entries.single() as BookmarkItem
        assertEquals("1101", mark.tweetId)
        assertEquals(setOf("1101"), adapter.selectedIds)
        fragment.onContextItemSelected(menu().findItem(1))
        // Removing the only mark clears both its entry and its URL's key in the id index.
        assertTrue(AppState.tweetBookmarks.itemSet.isEmpty() && AppState.tweetBookmarks.tweetIdsByUrl.isEmpty())
        assertEquals("https://x.example/njslyr/status/1101", menu().findItem(4).let { fragment.onContextItemSelected(it); shadowOf(activity).nextStartedActivity.dataString })
    }

    @Test fun failedLoadShowsErrorDialog() {
        open { putExtra(NJTGEntryActivity.ITEM_KEY, feedItem("https://togetter.com/li/404")) }
        // This address fails to load, and the failure branch of ResponseHandler calls the
        // fragment's showLoadError, which raises the dialog.
        app.waitUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun dayLogLoadsOnePagePerDateInItsIndexRange() {
        val (_, fragment) = open { putExtra(NJTGEntryActivity.ITEM_KEY, feedItem("njrtwilog://NJSLYR/150101-0-1/150102-2-1")) }
        val log = fragment.entry!!
        // The first date's page arrives at once; the next comes only after five seconds of looper
        // time.
        app.waitUntil { log.items.size == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        app.waitUntil { log.items.size == 4 }
        assertEquals(listOf("3001", "3002", "3102", "3103"), log.items.map { (it as TweetItem).id })
        val tweet = log.items[0] as TweetItem
        assertEquals("NJSLYR" to "2015-01-01", tweet.screenName to tweet.dateString)
        assertEquals("New year log, first tweet.", tweet.text)
        val row = fragment.view!!.findViewById<RecyclerView>(R.id.recyclerView).holder(0)
        // A log row's title is the screen name after an @, then the date.
        assertEquals("@NJSLYR 2015-01-01", row.itemView.findViewById<android.widget.TextView>(R.id.titleTextView).text)
    }

    @Test fun imagesLoadInTheBackgroundThroughTheSharedCache() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Clearing the shared cache makes the first view fetch in the background.
        NJAsyncImageView.imageCache.clear()
        val view = NJAsyncImageView(context)
        view.loadImage("https://img.example/icon.png")
        app.waitUntil { view.drawable != null }
        assertTrue(NJAsyncImageView.imageCache.containsKey("https://img.example/icon.png"))
        val second = NJAsyncImageView(context)
        second.loadImage("https://img.example/icon.png")
        // The second view finds the cached image and has a drawable without waiting.
        assertTrue(second.drawable != null)
    }

    @Test fun markedTweetOpensScrolledToIt() {
        val mark = BookmarkItem("Feed", "The last part", "https://togetter.com/li/100001", "", false, emptyList<FeedItem>(), -1, "1004")
        val (_, fragment) = open { putExtra(NJTGEntryActivity.BOOKMARK_KEY, mark) }
        app.waitUntil { fragment.entry!!.items.size == 6 }
        // The bookmark's tweet id stays as highlightId through the load.
        assertEquals("1004", fragment.highlightId)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // A delayed step after the load clears highlightId.
        app.waitUntil { fragment.highlightId == null }
    }
}
