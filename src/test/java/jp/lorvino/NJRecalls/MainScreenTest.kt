/*
 * Robolectric tests of MainActivity's tabs over the lists in ListRegistry and AppState. They check
 * the start-up state: the default tab, theme colours in AppPrefs, stored bookmarks and parse keys.
 * They also check tab switching, how codex rows are drawn by kind, the refetch of a stale list,
 * where a tapped row leads, and bookmark toggling by long press with its markers. Rows are bound
 * into new holders, so each check sees the state at bind time.
 */
package jp.lorvino.NJRecalls

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.descriptors.AppState
import app.recalls.BookmarkItem
import app.recalls.EntryListFragment
import app.recalls.FeedItem
import app.recalls.ListItemViewHolder
import app.recalls.MarkerViewHolder
import app.recalls.RecallListAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import common.AppPrefs
import config.ParseConfig
import core.ListRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule val app = AppRule()

    /**
     * Waits for the codex to load before any test touches its rows.
     */
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.waitUntil { ListRegistry.codex.entries.isNotEmpty() }
        return activity
    }

    private fun listFragment(activity: MainActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as EntryListFragment

    /** Binds row [position] of the fragment's list in a fresh holder, as the list would. */
    private fun row(fragment: EntryListFragment, position: Int): ListItemViewHolder {
        val adapter = fragment.recyclerView.adapter as RecallListAdapter
        // The holder is made for the row's own view type, so marker rows get a MarkerViewHolder.
        val holder = adapter.onCreateViewHolder(fragment.recyclerView, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder as ListItemViewHolder
    }

    /**
     * Looks a row up by exact title in the adapter's filtered order, giving -1 if none matches.
     */
    private fun position(fragment: EntryListFragment, title: String) =
        (fragment.recyclerView.adapter as RecallListAdapter).filteredList.indexOfFirst { it.title == title }

    @Test fun startOpensCodexWithThemeColoursStoredListsAndParseKeys() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        // Written before the activity starts, so the start-up load reads this JSON into
        // AppState.bookmarks.
        context.openFileOutput("sharedBookmarkList.json", 0).use {
            it.write("""[{"title":"Stored","text":"","url":"https://www.example.com/s","altUrl":"","pinned":false,"relatedItems":[],"position":-1,"tweetId":""}]""".toByteArray())
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        app.waitUntil { ListRegistry.codex.entries.isNotEmpty() }
        // With no tab extra, the codex tab is selected.
        assertEquals(R.id.navigation_codex, activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        assertEquals(21, listFragment(activity, "NJCodexTabTag").currentList.entries.size)
        assertEquals(ContextCompat.getColor(context, R.color.nj_text_black), AppPrefs.textBlack)
        assertEquals("Stored", (AppState.bookmarks.entries[0] as FeedItem).title)
        // The parse settings arrive in the background, so the user agent is awaited.
        app.waitUntil { ParseConfig.userAgent == "NJRecalls/1.0 (key file)" }

        // After rotation, the recreated fragment's adapter still shows all 21 rows.
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(21, (listFragment(controller.get(), "NJCodexTabTag").recyclerView.adapter as RecallListAdapter).filteredList.size)
    }

    @Test fun bottomNavigationSwitchesTabs() {
        val activity = start()
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_latest
        // Selecting the latest tab starts that list's load.
        app.waitUntil { ListRegistry.latest.entries.isNotEmpty() }
        val latest = listFragment(activity, "NJLatestTabTag")
        assertEquals(ListRegistry.latest, latest.currentList)
        assertEquals("Latest", activity.supportActionBar!!.title)
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_settings
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("NJSettingsTabTag") is app.recalls.SettingsFragment)
    }

    @Test fun codexRowsShowTheirKind() {
        val codex = listFragment(start(), "NJCodexTabTag")
        // A title-only row puts the title, in bold, in the secondary text, hides the primary text
        // and shows no arrow.
        val titleOnly = row(codex, 0)
        assertEquals(View.GONE, titleOnly.primaryText.visibility)
        assertEquals("Season 1", titleOnly.secondaryText.text.toString())
        assertEquals(Typeface.DEFAULT_BOLD, titleOnly.secondaryText.typeface)
        assertEquals(View.GONE, titleOnly.arrowView.visibility)

        val twoMarker = row(codex, 1)
        assertTrue(twoMarker is MarkerViewHolder)
        // Row 1 binds to a MarkerViewHolder, and its primary text carries a leading space.
        assertEquals(" Episode 1 Sample Arrival", twoMarker.primaryText.text.toString())
        assertEquals("with comments", twoMarker.secondaryText.text.toString())

        val link = row(codex, position(codex, "Official site"))
        assertEquals(" Official site", link.secondaryText.text.toString())
        // A link row shows the arrow.
        assertEquals(View.VISIBLE, link.arrowView.visibility)

        val both = row(codex, position(codex, "Part"))
        assertEquals(View.VISIBLE, both.primaryText.visibility)
        assertEquals("The second part begins", both.secondaryText.text.toString())

        val textOnly = row(codex, position(codex, ""))
        // A row with an empty title shows its text in the secondary text.
        assertEquals("The stories are listed in the order they were first published.", textOnly.secondaryText.text.toString())

        val highlighted = row(codex, position(codex, "Season 3 "))
        // The row titled Season 3 with a trailing space gets the tint background, while the link
        // row stays white.
        assertEquals(AppPrefs.backgroundTint, (highlighted.itemView.background as ColorDrawable).color)
        assertEquals(AppPrefs.backgroundWhite, (link.itemView.background as ColorDrawable).color)
    }

    @Test fun aListOlderThanAnHourIsFetchedAgain() {
        val activity = start()
        // A date 61 minutes back is past the hour, so showing the codex tab again refetches it. A
        // successful load sets a new date, as ResponseHandler does for kind 1.
        val old = Date(System.currentTimeMillis() - 61 * 60 * 1000L)
        ListRegistry.codex.date = old
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        navigation.selectedItemId = R.id.navigation_latest
        navigation.selectedItemId = R.id.navigation_codex
        app.waitUntil { ListRegistry.codex.date != old }
        assertNotEquals(old, ListRegistry.codex.date)
    }

    @Test fun tappingRowsOpensByLinkType() {
        val activity = start()
        val codex = listFragment(activity, "NJCodexTabTag")
        row(codex, 1).itemView.performClick()
        val feed = shadowOf(activity).nextStartedActivity
        assertEquals(NJTGEntryActivity::class.java.name, feed.component!!.className)
        val item = feed.getParcelableExtra<FeedItem>(NJTGEntryActivity.ITEM_KEY)!!
        // A feed row passes its related feeds, a log address among them, inside the item extra.
        assertEquals(listOf("https://togetter.com/li/100001", "https://togetter.com/li/100003", "njrtwilog://NJSLYR/150101-0-1/150102-1-2"),
            item.relatedItems.map { (it as FeedItem).url })

        // The secondary text has its own link and opens a different feed.
        row(codex, 1).secondaryText.performClick()
        assertEquals("https://togetter.com/li/100002",
            shadowOf(activity).nextStartedActivity.getParcelableExtra<FeedItem>(NJTGEntryActivity.ITEM_KEY)!!.url)

        row(codex, position(codex, "Publication order")).itemView.performClick()
        // The publication order row opens the list screen, NJListActivity.
        assertEquals(NJListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        row(codex, position(codex, "Official site")).itemView.performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        // An outside link leaves the app through ACTION_VIEW with the row's URL.
        assertEquals("https://www.example.com/", web.dataString)

        val mark = BookmarkItem("Feed", "A marked tweet", "https://togetter.com/li/100001", "", false, emptyList<FeedItem>(), -1, "1002")
        // A tweet bookmark opens the feed screen under BOOKMARK_KEY.
        codex.onItemClicked(codex.recyclerView, mark)
        assertEquals("1002", shadowOf(activity).nextStartedActivity.getParcelableExtra<BookmarkItem>(NJTGEntryActivity.BOOKMARK_KEY)!!.tweetId)
    }

    @Test fun longPressTogglesBookmarkAndMarkersShowBookmarksAndMarks() {
        val codex = listFragment(start(), "NJCodexTabTag")
        val position = position(codex, "Episode 2 Sample Departure ")
        // The long press is consumed and bookmarks the row's feed by URL.
        assertTrue(row(codex, position).itemView.performLongClick())
        assertTrue(AppState.bookmarks.itemSet.contains(FeedItem("", "", "https://togetter.com/li/100003")))
        // row makes a new holder each time, so the marker is read as bound after the change.
        val marked = row(codex, position).markerView
        assertEquals(View.VISIBLE, marked.visibility)
        assertEquals(AppPrefs.tintColor, (marked.background as ColorDrawable).color)

        row(codex, position).itemView.performLongClick()
        assertEquals(View.INVISIBLE, row(codex, position).markerView.visibility)

        AppState.tweetBookmarks.add(BookmarkItem("Feed", "tweet", "https://togetter.com/li/100003", "", false, emptyList<FeedItem>(), -1, "1101"))
        // A tweet bookmark on the same URL gives the marker the weaker tint.
        assertEquals(AppPrefs.weakTintColor, (row(codex, position).markerView.background as ColorDrawable).color)
    }
}
