/*
 * Shows one TweetFeed as a scrolling list, optionally with a single TweetItem drawn as a header
 * row above it. The feed comes from entry or from resolving pendingItem in onCreate. onCreateView
 * wires it to a FeedAdapter, registers the fragment as the feed's listener and starts the first
 * page when the feed is empty. onEntryLoaded refreshes the list, records history once per feed and
 * scrolls to highlightId. Taps and context-menu choices open tweets in a browser, open a list of
 * tweets in NJTGEntryActivity, replace the feed in place or toggle tweet bookmarks. After every
 * bookmark change, bookmarkIds is re-read from AppState and pushed into the adapter.
 */
package jp.lorvino.NJRecalls

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.AppPrefs
import app.recalls.BookmarkItem
import app.recalls.FeedAdapter
import app.recalls.FeedItem
import app.recalls.ItemActionHandler
import app.recalls.PageOwner
import app.recalls.TweetFeed
import app.recalls.TweetItem
import app.descriptors.AppState

class NJTGEntryActivityFragment : Fragment(), PageOwner {
    
    /**
     * Feed being shown; when still null at onCreate, it is filled from pendingItem.
     */
    var entry: TweetFeed? = null
    /**
     * When set before onCreateView, it is drawn as a fixed row above the list.
     */
    var tweet: TweetItem? = null
    
    private var recyclerView: RecyclerView? = null
    private var adapter: FeedAdapter? = null
    /**
     * Keeps history to one entry per feed; reset only when onItemTapped swaps in a feed that still
     * needs loading.
     */
    private var historyAdded = false
    /**
     * Tweet id to scroll to once the feed has loaded; cleared after a match so later loads do not
     * scroll again.
     */
    var highlightId: String? = null
    private val viewCache: MutableMap<Any, Any> = mutableMapOf()
    /**
     * Link for the feed; it is resolved when entry is null and passed to linkNext of each feed
     * this fragment binds.
     */
    var pendingItem: FeedItem = FeedItem()
    /**
     * Ids of tweets in the current feed that are bookmarked; the adapter marks them and the
     * context menu uses them to offer add or remove.
     */
    private var bookmarkIds: Set<String> = emptySet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // A result that is not a TweetFeed leaves entry null, so onCreateView builds an empty list
        // with no adapter.
        if (entry == null) {
            val data = pendingItem.resolveLink()
            if (data is TweetFeed) {
                entry = data
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val progress = menu.findItem(R.id.progress)
        // While the feed is loading, the progress item shows a spinner action view; without an
        // entry, the item is left as inflated.
        entry?.let {
            if (it.loading) {
                progress?.also { menuItem ->
                    menuItem.isVisible = true
                    menuItem.setActionView(R.layout.menu_progress)
                }
            } else {
                progress?.isVisible = false
                progress?.actionView = null
            }
        }

        val openInWeb = menu.findItem(R.id.open_in_web)
        // Enabled only for a non-empty source that does not end in ".txt", ignoring case, so a
        // source ending in "list.TXT" leaves the item disabled.
        entry?.sourceUrl?.let {
            openInWeb?.isEnabled =
                (it.isNotEmpty() &&
                        !it.endsWith(".txt", true))
        }
    }

    override fun onResume() {
        super.onResume()
        entry?.let {
            // Requests another page only when idle and page is below lastPage - 1: with lastPage
            // 5, page 3 loads and page 4 does not. The menu is invalidated so the spinner appears.
            if (!it.loading && it.page < it.lastPage - 1) {
                it.loading = true
                it.loadNextPage()
                activity?.invalidateOptionsMenu()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the flag so a page request left pending while away does not block onResume from
        // starting a new one.
        entry?.loading = false
    }

    /**
     * Dispatches on the tapped object's type, and only while the fragment is attached to an
     * activity.
     */
    fun onItemTapped(tappedView: View, item: Any) {
        activity?.applicationContext?.also { context ->
            when (item) {
                is TweetItem -> {
                    if (item.url.isNotEmpty()) {
                        val uri = Uri.parse(item.url)
                        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                        activity?.startActivity(browserIntent)
                    }
                }
                is List<*> -> {
                    // Copied into an ArrayList because putParcelableArrayListExtra takes that
                    // type.
                    @Suppress("UNCHECKED_CAST") val list = ArrayList(item as List<TweetItem>)
                    Intent(context, NJTGEntryActivity::class.java ).also { intent ->
                        intent.putParcelableArrayListExtra("jp.lorvino.NJRecalls.NJTGTweetList",
                            list )
                        entry?.also { entry ->
                            val sections = entry.sections
                            if (sections.isNotEmpty()) {
                                // If the tapped list has a TweetItem just before it in sections,
                                // that tweet is sent under the NJTGTweet key; an index of 0 or -1
                                // sends none.
                                val index = sections.indexOf(item)
                                intent.putExtra("jp.lorvino.NJRecalls.NJItemKey",
                                    FeedItem(entry.title))
                                if (index > 0) {
                                    sections[index - 1].also {
                                        if (it is TweetItem) {
                                            intent.putExtra(
                                                "jp.lorvino.NJRecalls.NJTGTweet", it)
                                        }
                                    }
                                }
                            }
                        }
                        startActivity(intent)
                        activity?.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left)
                    }
                }
                is FeedItem -> {
                    // Only link type 2 is handled here: the fragment switches to the new feed in
                    // place instead of opening a screen. The cast throws if the link does not
                    // resolve to a TweetFeed.
                    if (item.linkType() == 2) {
                        pendingItem = item
                        val loadedEntry = item.resolveLink() as TweetFeed
                        entry = loadedEntry
                        bookmarkIds = AppState.getTweetBookmarks().getBookmarkIds(loadedEntry)
                        loadedEntry.linkNext(pendingItem)
                        adapter = FeedAdapter(loadedEntry,
                            ItemActionHandler(this, 0))
                        recyclerView?.adapter = adapter
                        adapter?.selectedIds = bookmarkIds

                        (activity as? AppCompatActivity)?.supportActionBar
                            ?.setTitle(entry?.title)

                        loadedEntry.listener = this

                        // A feed that already has items is shown as is; an empty one starts
                        // loading, and history is re-armed so it gets its own entry.
                        if (loadedEntry.items.size == 0) {
                            loadedEntry.loadFirstPage()
                            activity?.invalidateOptionsMenu()
                            historyAdded = false
                        }

                        recyclerView?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    /**
     * The group id carries the tweet's index into sections, or into items when sections is empty,
     * and onContextItemSelected reads it back. Item ids encode the action: 0 add bookmark, 1
     * remove bookmark, 4 open in web. Bookmark choices appear only when the feed has a url.
     */
    fun onCreateItemContextMenu(menu: ContextMenu?, item: Any) {
        activity?.applicationContext?.also { context ->
            if (item is TweetItem) {
                entry?.also { entry ->
                    val sections = entry.sections
                    val index =
                        if (sections.size > 0) sections.indexOf(item)
                        else entry.items.indexOf(item)

                    if (entry.url.isNotEmpty()) {
                        if (bookmarkIds.contains(item.id)) {
                            menu?.add(index, 1, 0, R.string.menu_remove_bookmark)
                        } else {
                            menu?.add(index, 0, 0, R.string.menu_add_bookmark)
                        }
                    }
                    menu?.add(index, 4, 1, R.string.menu_open_in_web)
                }
            }
        }
    }

    /**
     * Shows a generic failure dialog whose OK button only dismisses it.
     */
    fun showLoadError(entry: TweetFeed, msg: String?) {
        activity?.also {
            val alertDialogBuilder: AlertDialog.Builder =
                AlertDialog.Builder(it, R.style.AlertDialogStyle)
            alertDialogBuilder.also { alert ->
                alert.setTitle(AppPrefs.getString(R.string.error))
                alert.setMessage(AppPrefs.getString(R.string.failed_loading))
                alert.setPositiveButton(AppPrefs.getString(R.string.button_ok), null)
            }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }

    /**
     * Redraws the whole list and the menu, so the spinner state follows the feed's loading flag.
     */
    fun onEntryLoaded(entry: TweetFeed) {

        recyclerView?.adapter?.notifyDataSetChanged()

        activity?.invalidateOptionsMenu()

        if (!historyAdded) {
            AppState.getHistory().add(FeedItem(entry.title, "", entry.url))
            historyAdded = true
        }

        if (highlightId != null) {
            this.entry?.also { entry ->
                val items = entry.items
                val itemList = items.let {
                    val sections = entry.sections
                    if (sections.isNotEmpty()) {
                        sections
                    } else {
                        items
                    }
                }
                // Positions are counted over sections when non-empty, else items, the same choice
                // the context menu makes.
                var index = 0
                itemList.forEach {
                    if (it is TweetItem) {
                        if (it.id == highlightId) {
                            recyclerView?.scrollToPosition(index)
                            highlightId = null
                        }
                    }
                    index++
                }
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The group id is the index that onCreateItemContextMenu stored for this tweet.
        val index = item.groupId
        val id = item.itemId
        this.entry?.also { entry ->
            val sections = entry.sections
            val itemToChange = if (sections.size > 0) sections[index]
            else entry.items[index]

            if (itemToChange is TweetItem) {
                if (id == 1) { // Remove bookmark
                    AppState.getTweetBookmarks().remove(BookmarkItem(entry, itemToChange))
                    // The ids are re-read from the store rather than edited locally, and the whole
                    // list is redrawn so the bookmark marks update.
                    bookmarkIds = AppState.getTweetBookmarks().getBookmarkIds(entry)
                    this.adapter?.selectedIds = bookmarkIds
                    this.recyclerView?.adapter?.notifyDataSetChanged()
                } else if (id == 0) { // Add bookmark
                    val bookmarkItem = BookmarkItem(entry, itemToChange)
                    val text = itemToChange.text
                    var shortText = text
                    // Text over 40 characters becomes its first 39 plus "...": a 50-character
                    // tweet gets a 42-character label, while exactly 40 is kept whole.
                    if (text.length > 40) {
                        shortText = text.substring(0, 39) + "..."
                    }
                    bookmarkItem.text = shortText
                    AppState.getTweetBookmarks().add(bookmarkItem)
                    bookmarkIds = AppState.getTweetBookmarks().getBookmarkIds(entry)
                    this.adapter?.selectedIds = bookmarkIds
                    this.recyclerView?.adapter?.notifyDataSetChanged()
                } else if (id == 4) { // Open in web
                    val url = itemToChange.url
                    if (url.isNotEmpty()) {
                        val uri = Uri.parse(url)
                        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                        activity?.startActivity(browserIntent)
                    }
                }
            }
        }

        // Reports every context item as handled, including ids not matched above.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_njtgentry, container, false)

        tweet?.also { item ->
            val lay = view.findViewById(R.id.linearLayout) as LinearLayout

            // The second row layout is used when the header tweet has an image.
            var id = R.layout.tweetitem_row
            if (item.imageUrl.isNotEmpty())
                id = R.layout.tweetitem_row2

            val rowView: View = inflater.inflate(id, null, false)

            val backgroundColor = AppPrefs.backgroundGray
            rowView.setBackgroundColor(backgroundColor)

            val titleTextView = rowView.findViewById(R.id.titleTextView) as TextView
            val contentTextView = rowView.findViewById(R.id.contentTextView) as TextView
            val iconImageView = rowView.findViewById(R.id.iconImageView) as NJAsyncImageView
            val contentImageView =
                rowView.findViewById(R.id.contentImageView) as NJAsyncImageView
            titleTextView.text = "${item.userName} ${item.screenName}"
            contentTextView.text = item.text
            contentTextView.textSize = 14f
            contentTextView.setTextColor(AppPrefs.textBlack)
            if (item.imageUrl.isNotEmpty()) {
                contentImageView.visibility = View.VISIBLE
                contentImageView.loadImage(item.imageUrl)
            } else {
                contentImageView.visibility = View.GONE
                contentImageView.clearImage()
            }

            // Added as the first child of the layout, ahead of the existing views.
            lay.addView(rowView, 0)

            iconImageView.loadImage(item.iconUrl)
        }

        recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView?

        val feed = this.entry

        activity?.also { activity ->
            val divider: DividerItemDecoration
            divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(activity, R.drawable.divider)
            // The divider is added only when both the drawable and the recycler view exist.
            if (drawable != null && recyclerView != null) {
                divider.setDrawable(drawable)
                recyclerView?.addItemDecoration(divider)
            }
        }

        if (feed != null) {
            // The handler is built with 1 here, while a feed swapped in by onItemTapped gets 0.
            bookmarkIds = AppState.getTweetBookmarks().getBookmarkIds(feed)

            feed.linkNext(pendingItem)
            adapter = FeedAdapter(feed, ItemActionHandler(this, 1))
            adapter?.selectedIds = bookmarkIds

            recyclerView?.setHasFixedSize(true)

            recyclerView?.layoutManager = LinearLayoutManager(activity)
            recyclerView?.adapter = adapter

            (activity as? AppCompatActivity)?.supportActionBar
                ?.setTitle(entry?.title)

            feed.listener = this

            // Loads only an empty feed, so a feed kept across view recreation is shown without
            // reloading.
            if (feed.items.size == 0) {
                feed.loadFirstPage()
                activity?.invalidateOptionsMenu()
            }

        }


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped together with the view hierarchy they came from.
        viewCache.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.open_in_web) {
            entry?.sourceUrl?.also {
                if (it.isNotEmpty()) {
                    val uri = Uri.parse(it)
                    val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                    activity?.startActivity(browserIntent)

                    // Consumes the event only when a browser was launched; otherwise the item
                    // falls through to the superclass.
                    return true
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears existing items so the fragment's menu replaces whatever the menu already held.
        menu.clear()
        inflater.inflate(R.menu.menu_njtgentry, menu)

        (activity as? AppCompatActivity)?.supportActionBar
                ?.setTitle(entry?.title)
    }
}
