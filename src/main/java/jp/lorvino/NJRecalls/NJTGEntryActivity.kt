/*
 * Turns the launching intent's extras into the setup of one NJTGEntryActivityFragment and places
 * that fragment as the activity's whole content. Callers choose the screen by the keys they fill.
 * If several are present, the tweet list wins, then the bookmark, then the plain item; with none,
 * the fragment starts unset.
 */
package jp.lorvino.NJRecalls

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.recalls.BookmarkItem
import app.recalls.FeedItem
import app.recalls.TweetFeed
import app.recalls.TweetItem

/**
 * Shows one feed: the item of the NJItemKey extra, a tweet bookmark (its tweet highlighted), or
 * the tweet list of NJTGTweetList under the tweet before it.
 */
class NJTGEntryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = NJTGEntryActivityFragment()
        val item = intent.getParcelableExtra<FeedItem>(ITEM_KEY)
        val bookmark = intent.getParcelableExtra<BookmarkItem>(BOOKMARK_KEY)
        val tweets = intent.getParcelableArrayListExtra<TweetItem>(TWEET_LIST_KEY)
        if (tweets != null) {
            // The feed is built here from the passed tweets, titled by the item extra's title, or
            // left empty when there is no item.
            fragment.entry = TweetFeed(item?.title ?: "", "", false).also { it.items.addAll(tweets) }
            fragment.tweet = intent.getParcelableExtra(TWEET_KEY)
        } else if (bookmark != null) {
            fragment.pendingItem = bookmark
            fragment.highlightId = bookmark.tweetId
        } else if (item != null) {
            fragment.pendingItem = item
        }
        // Runs on every creation, so a recreated activity builds its fragment again from the same
        // intent.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        const val ITEM_KEY = "jp.lorvino.NJRecalls.NJItemKey"
        const val BOOKMARK_KEY = "jp.lorvino.NJRecalls.NJBookmarkItemKey"
        const val TWEET_LIST_KEY = "jp.lorvino.NJRecalls.NJTGTweetList"
        const val TWEET_KEY = "jp.lorvino.NJRecalls.NJTGTweet"
    }
}
