/*
 * Checks under Robolectric how feed links are typed and resolved, how line lists, tweet markup and
 * key files are parsed, and how day-log URLs are built; only the key file test touches shared
 * state.
 */
package jp.lorvino.NJRecalls

import app.recalls.BookmarkItem
import app.recalls.FeedItem
import app.recalls.RemoteConfigLoader
import app.recalls.StringArrayTarget
import app.recalls.TweetFeed
import app.recalls.TweetItem
import app.recalls.TweetParseTask
import app.recalls.TwilogDayPage
import app.recalls.WikiPageParser
import config.ParseConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule val app = AppRule()

    @Test fun linkTypeAndTargetFollowTheUrl() {
        // Only the URL and the fifth argument vary; that pinned flag alone turns the plain https
        // URL's 4 into 3.
        fun type(url: String, pinned: Boolean = false) = FeedItem("t", "", url, "", pinned).linkType()
        assertEquals(2, type("njrtwilog://NJSLYR/150101-0-1"))
        assertEquals(2, type(" https://togetter.com/li/1"))
        assertEquals(3, type("http://www.site.example/a.txt"))
        assertEquals(3, type("https://mirror-site.example/a"))
        assertEquals(3, type("http://wikiwiki.jp/njslyr/A"))
        assertEquals(3, type("stringArray://2130903040"))
        assertEquals(3, type("https://www.example.com/", pinned = true))
        assertEquals(4, type("https://www.example.com/"))
        assertEquals(1, type("licenses://oss"))
        // This bookmark differs from the next one in note, fifth argument and last string and
        // gives 6; the other keeps its URL's type 2.
        val mark = BookmarkItem("t", "note", "https://togetter.com/li/1", "", true, emptyList<FeedItem>(), -1, "9")
        assertEquals(6, mark.linkType())
        assertEquals(2, BookmarkItem("t", "", "https://togetter.com/li/1", "", false, emptyList<FeedItem>(), -1, "").linkType())

        assertTrue(FeedItem("t", "", "njrtwilog://NJSLYR/150101-0-1").resolveLink() is TwilogDayPage)
        assertTrue(FeedItem("t", "", "https://togetter.com/li/1").resolveLink() is TweetFeed)
        // The wiki host is type 3 over http and parses in mode 1 over https; the text file gets
        // mode 0.
        assertEquals(1, (FeedItem("t", "", "https://wikiwiki.jp/njslyr/A").resolveLink() as WikiPageParser).mode)
        assertEquals(0, (FeedItem("t", "", "http://www.site.example/a.txt").resolveLink() as WikiPageParser).mode)
        assertTrue(FeedItem("t", "", "stringArray://2130903040").resolveLink() is StringArrayTarget)
        assertNull(FeedItem("t", "", "https://www.example.com/").resolveLink())
    }

    @Test fun lineListReadsItemsAndMergesCommentLinks() {
        val list = WikiPageParser(0, "List", "")
        // 'header' yields no row; 'Season' and the first ※ line have no URL and become rows with
        // an empty altUrl.
        list.notifyChanged(listOf("header", "Season", "※ nothing buffered", "Ep1:https://togetter.com/li/1", "Ep2:https://togetter.com/li/2",
            "※ comments", "Ep2 :https://togetter.com/li/3", "Ep1:https://togetter.com/li/4", "Part:two: more",
            "Short:https://togetter.com/li/5", "＃c:https://togetter.com/li/6", "Twenty characters ti:https://togetter.com/li/7", "＃c:https://togetter.com/li/8").joinToString("\n"))
        val entries = list.entries.map { it as FeedItem }
        // After '※ comments', the Ep2 and Ep1 lines add no rows but set the earlier rows' altUrl,
        // and the Ep2 row's title is 'Ep2 '. The first '＃c' joins 'Short'; the one after the
        // 20-character title stands alone.
        assertEquals(listOf("Season", "※ nothing buffered", "Ep1", "Ep2 ", "Part", "Short", "Twenty characters ti", "＃c"), entries.map { it.title })
        assertEquals(listOf("", "", "https://togetter.com/li/4", "https://togetter.com/li/3", "", "https://togetter.com/li/6", "", ""), entries.map { it.altUrl })
        assertEquals("two: more", entries[4].text)
    }

    @Test fun tweetElementsAreCollectedWholeAndNamelessOnesDropped() {
        val feed = TweetFeed("Feed", "https://togetter.com/li/1", true)
        val tweet = { name: String, id: Int ->
            "<div class=\"tweet_box\"><div class=\"icon_box\"><div><img src=\"http://i/$id\"></div></div>" +
            "<a class=\"user_link\" href=\"https://x/u/status/$id\"><strong class=\"user_name\">$name</strong>" +
            "<span class=\"status_name\">@u$id</span></a><div class=\"tweet_text\"> text $id </div></div>"
        }
        TweetParseTask(feed).apply { html = tweet("A &amp; B", 1) + tweet("", 2) + tweet("C", 3) }.execute().get()
        // The tweet with an empty user name is dropped, leaving ids 1 and 3.
        assertEquals(listOf("1", "3"), feed.items.map { (it as TweetItem).id })
        val first = feed.items[0] as TweetItem
        // The name's entity is decoded, the '@' is dropped and the text is trimmed.
        assertEquals(listOf("A & B", "u1", "http://i/1", "text 1"), listOf(first.userName, first.screenName, first.iconUrl, first.text))
        assertEquals(1, feed.sections.size)
    }

    @Test fun dayLogUrlNamesUserAndDates() {
        // With no user segment the user is NJSLYR, and 150101-0-1 puts 150101 in the URL.
        assertEquals("https://twilog.togetter.com/NJSLYR/date-150101/allasc", TwilogDayPage("t", "njrtwilog://150101-0-1").sourceUrl)
        val page = TwilogDayPage("t", "njrtwilog://someone/150102-3-4/150103-0-1")
        assertEquals("https://twilog.togetter.com/someone/date-150102/allasc", page.sourceUrl)
        // Only the first segment reaches the URL; pageDates keeps each one whole.
        assertEquals(listOf("150102-3-4", "150103-0-1"), page.pageDates)
        // A name alone gives an empty sourceUrl, and loading it leaves loading false.
        val nameOnly = TwilogDayPage("t", "njrtwilog://someone")
        assertEquals("", nameOnly.sourceUrl)
        nameOnly.loadFirstPage()
        assertFalse(nameOnly.loading)
    }

    @Test fun keyFileLinesSetTheParseKeys() {
        // ParseConfig fields outlive this test, so the three touched here are saved and put back
        // in finally.
        val saved = Triple(ParseConfig.userAgent, ParseConfig.titleTrim, ParseConfig.titleEnd1)
        try {
            // titleTrim keeps its value, so the first line sets nothing; the user agent becomes
            // 'UA' despite the third field, and the later titleEnd1 wins.
            RemoteConfigLoader().notifyChanged(listOf("titleTrim|first line", "NJTGUserAgent|UA|dropped", "no fields",
                "titleEnd1|E1", "titleEnd1|E2").joinToString("\n"))
            assertEquals(listOf("UA", saved.second, "E2"), listOf(ParseConfig.userAgent, ParseConfig.titleTrim, ParseConfig.titleEnd1))
        } finally {
            ParseConfig.userAgent = saved.first
            ParseConfig.titleTrim = saved.second
            ParseConfig.titleEnd1 = saved.third
        }
    }
}
