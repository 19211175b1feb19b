/*
 * Robolectric tests of NJListActivity on two wiki pages, a publication order table and a work
 * page. Each test opens the screen with a FeedItem extra and waits for the parsed rows. It then
 * checks their titles, texts and links, whether the search item shows, and the open-in-web action.
 */
package jp.lorvino.NJRecalls

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.descriptors.AppState
import app.recalls.EntryListFragment
import app.recalls.FeedItem
import app.recalls.SearchQueryListener
import app.recalls.RecallListAdapter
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

@RunWith(RobolectricTestRunner::class)
class ListScreenTest {
    @get:Rule val app = AppRule()

    /**
     * Returns only after the list has entries, so callers can read the parsed rows directly.
     */
    private fun open(url: String): Pair<NJListActivity, EntryListFragment> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), NJListActivity::class.java)
            .putExtra(NJTGEntryActivity.ITEM_KEY, FeedItem("Wiki", "", url))
        val activity = Robolectric.buildActivity(NJListActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments[0] as EntryListFragment
        app.waitUntil { fragment.currentList.entries.isNotEmpty() }
        // the menu is ready before the list reports its change again
        activity.invalidateOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        // Reporting the change again lets the fragment set the search item's visibility on the
        // built menu.
        fragment.onArticleChanged(fragment.currentList)
        return activity to fragment
    }

    @Test fun publicationOrderTableBecomesRowsAndLongListsOfferSearch() {
        val (activity, fragment) = open("https://wikiwiki.jp/njslyr/PublicationOrder")
        val entries = fragment.currentList.entries.map { it as FeedItem }
        // The table yields 21 rows, the first a heading titled Season 1.
        assertEquals(21, entries.size)
        assertEquals("Season 1", entries[0].title)
        assertEquals("Episode A", entries[1].title)
        assertEquals("Tweeted 2010/07/28, by @NJSLYR, Limited Book: Vol.1, Audio drama, Game book", entries[1].text)
        // Row links use http even though the page was opened over https.
        assertEquals("http://wikiwiki.jp/njslyr/EpisodeA", entries[1].url)
        assertEquals("Tweeted 2010/08/02, by @NJSLYR, Book: Vol.1, Original", entries[2].text)
        assertEquals("Episode B" to "http://wikiwiki.jp/njslyr/EpisodeB", entries[2].title to entries[2].url)
        assertTrue(AppState.history.itemSet.contains(FeedItem("", "", "https://wikiwiki.jp/njslyr/PublicationOrder")))

        val search = shadowOf(activity).optionsMenu.findItem(R.id.search)
        // A list this long shows the search item.
        assertTrue(search.isVisible)
        // Matching ignores case: the lowercase query finds the 10 titles starting with Episode 1.
        SearchQueryListener(fragment).onQueryTextChange("episode 1")
        val adapter = fragment.recyclerView.adapter as RecallListAdapter
        app.waitUntil { adapter.filteredList.size == 10 }
        assertTrue(adapter.filteredList.all { it.title.startsWith("Episode 1") })
    }

    @Test fun workPageBecomesRowsAndOpensInWeb() {
        val (activity, fragment) = open("https://wikiwiki.jp/njslyr/EpisodeA")
        val entries = fragment.currentList.entries.map { it as FeedItem }
        assertEquals("Episode A", activity.supportActionBar!!.title)
        // The work page gives eight rows, including ones with empty titles that carry only text.
        assertEquals(listOf("Episode A", "あらすじ", "", "Where to read", "The feed:", "Sample Arrival", "Episode B", ""), entries.map { it.title })
        assertEquals("A stranger arrives in the grey city and the story begins.", entries[2].text)
        assertEquals("https://togetter.com/li/100001", entries[5].url)
        // Here the link keeps https, unlike the table's rows.
        assertEquals("https://wikiwiki.jp/njslyr/EpisodeB" to " follows this story", entries[6].url to entries[6].text)
        // Lines of one block are joined with newlines into a single row's text.
        assertEquals("Vol.1\nArrival\nSample notes", entries[7].text)
        // Eight rows are too few for the search item.
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.search).isVisible)

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.open_in_web))
        assertEquals("https://wikiwiki.jp/njslyr/EpisodeA", shadowOf(activity).nextStartedActivity.dataString)
    }
}
