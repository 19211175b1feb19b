/*
 * Hosts a bottom-navigation screen whose four tabs are shown one at a time as fragments in a
 * single container. onCreate picks the starting tab from saved state, then from an intent extra,
 * which wins when present. It then resolves theme colors into AppPrefs and loads the three shared
 * bookmark and history lists into AppState. It resolves the three FeedItems into Article lists,
 * publishes them through ListRegistry, selects and shows the tab, and attaches the
 * TabSelectionListener. onPause saves all AppState lists, and onSaveInstanceState keeps the tab
 * index so recreation returns to the same tab.
 */
package jp.lorvino.NJRecalls

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import common.AppPrefs
import core.ListRegistry
import navigation.TabSelectionListener
import app.recalls.Article
import app.recalls.BookmarkList
import app.recalls.BookmarksFragment
import app.recalls.EntryListFragment
import app.recalls.SettingsFragment
import app.recalls.FeedItem
import app.recalls.ParseKeyStore
import app.recalls.RemoteConfigLoader
import app.descriptors.AppState

class MainActivity : AppCompatActivity() {

    /**
     * Tab index used by showTab and the navigation view: 0 codex, 1 latest, 2 bookmarks, 3
     * settings.
     */
    private var selectedTab = CODEX_TAB

    /**
     * Each descriptor is turned into the Article its tab shows by resolveLink in onCreate, and the
     * same descriptor is handed to the tab's fragment in showTab.
     */
    private val latestItem: FeedItem = FeedItem(AppPrefs.getString(R.string.title_latest),
            "", "http://www.site.example/NJRecalls/NJRecallsLatest.txt", "", true)
    private val codexItem: FeedItem = FeedItem(AppPrefs.getString(R.string.title_codex),
            "", "http://www.site.example/NJRecalls/NJRecallsCodex2_AN.txt", "", true)

    private val settingsItem = FeedItem(AppPrefs.getString(R.string.title_settings),
            "", "stringArray://2130903040")

    private lateinit var latestList: Article

    private lateinit var codexList: Article

    private lateinit var settingsList: Article

    private val navListener = TabSelectionListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so a saved state without this key selects
        // CODEX_TAB.
        selectedTab = savedInstanceState?.getInt("selectedTab") ?: selectedTab
        selectedTab = intent.getIntExtra("selectedTab", selectedTab)

        // Runs before the layout and fragments are created, since the fragments read these colors
        // from AppPrefs.
        applyThemeColors()

        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The shared lists are loaded before any tab is shown because fragments read them through
        // AppState. Each list is in AppState before it loads, so that an empty one gets its placeholder.
        AppState.bookmarks = BookmarkList("sharedBookmarkList.json")
        AppState.bookmarks.apply {
            this.load("sharedBookmarkList.json")
        }

        AppState.tweetBookmarks = BookmarkList("sharedTweetBookmarkList.json")
        AppState.tweetBookmarks.apply {
            this.load("sharedTweetBookmarkList.json")
        }

        AppState.history = BookmarkList("sharedHistoryList.json")
        AppState.history.apply {
            this.load("sharedHistoryList.json")
        }

        // resolveLink must return an Article for each of these links, or the cast throws and
        // onCreate fails.
        latestList = latestItem.resolveLink() as Article
        codexList = codexItem.resolveLink() as Article
        settingsList = settingsItem.resolveLink() as Article

        ListRegistry.latest = latestList
        ListRegistry.codex  = codexList
        ListRegistry.settings = settingsList

        val navigation: BottomNavigationView = findViewById(R.id.navigation)
        navigation.also { navView ->
            when (selectedTab) {
                // The selection is set before the listener is attached, so it does not reach
                // navListener; showTab is called directly below instead.
                CODEX_TAB -> navView.selectedItemId = R.id.navigation_codex
                1 -> navView.selectedItemId = R.id.navigation_latest
                2 -> navView.selectedItemId = R.id.navigation_bookmark
                3 -> navView.selectedItemId = R.id.navigation_settings
                else -> {}
            }

            showTab(selectedTab)

            navView.setOnNavigationItemSelectedListener(navListener)
        }

        val parseKeys = ParseKeyStore.parseKeys

        // Only one loader is kept in parseKeys and it is reused when the activity is recreated,
        // but fetch() runs on every onCreate.
        val loader = parseKeys.getOrPut("ParseKeys") {
            RemoteConfigLoader()
        }

        // Runs on every onCreate, whether the loader was just created or reused.
        loader.fetch()
    }

    /**
     * A fragment already registered under the tab's tag, such as one the fragment manager restored
     * after recreation, is reused; otherwise a new one is wired to that tab's descriptor and
     * Article. For example, tabIndex 2 looks up "NJBookmarkTabTag" and falls back to a new
     * BookmarksFragment. Any index outside 0..3 yields null, so no transaction runs, though
     * selectedTab is still updated.
     */
    internal fun showTab(tabIndex: Int) {
        selectedTab = tabIndex
        var tag = "NJCodexTabTag"
        val fragment = when (tabIndex) {
            CODEX_TAB -> {
                supportFragmentManager.findFragmentByTag(tag)
                    ?: EntryListFragment().apply {
                        listItem = codexItem
                        currentList = codexList
                    }
            }
            1 -> {
                tag = "NJLatestTabTag"
                supportFragmentManager.findFragmentByTag(tag)
                    ?: EntryListFragment().apply {
                        listItem = latestItem
                        currentList = latestList
                    }
            }
            2 -> {
                tag = "NJBookmarkTabTag"
                supportFragmentManager.findFragmentByTag(tag)
                    ?: BookmarksFragment()
            }
            3 -> {
                tag = "NJSettingsTabTag"
                supportFragmentManager.findFragmentByTag(tag)
                    ?: SettingsFragment().apply {
                        listItem = settingsItem
                        currentList = settingsList
                    }
            }
            else -> null
        }

        if (fragment != null) {
            supportFragmentManager.beginTransaction().apply {
                // The tag is stored with the fragment so a later findFragmentByTag for this tab
                // can find it.
                replace(
                    R.id.fragmentContainer, fragment,
                    tag
                )
                commit()
            }
        }
    }

    /**
     * Each color is read from a theme attribute of this activity, so the values follow the current
     * theme.
     */
    private fun applyThemeColors() {
        AppPrefs.textBlack       = AppPrefs.resolveColor(this, R.attr.njTextBlack)
        AppPrefs.textGray        = AppPrefs.resolveColor(this, R.attr.njTextGray)
        AppPrefs.backgroundGray  = AppPrefs.resolveColor(this, R.attr.njBackgroundGray)
        AppPrefs.backgroundTint  = AppPrefs.resolveColor(this, R.attr.njBackgroundTint)
        AppPrefs.backgroundWhite = AppPrefs.resolveColor(this, R.attr.njBackgroundWhite)
        AppPrefs.tintColor       = AppPrefs.resolveColor(this, R.attr.njTintColor)
        AppPrefs.weakTintColor   = AppPrefs.resolveColor(this, R.attr.njWeakTintColor)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change handled here does not recreate the activity, so the colors are
        // re-read to match the new configuration.
        applyThemeColors()
    }

    override fun onPause() {
        // Persists the shared lists each time the activity leaves the foreground, before the
        // superclass pause runs.
        AppState.saveAll()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
        outState.putInt("selectedTab", selectedTab)
    }

    companion object {
        const val CODEX_TAB = 0
    }
}
