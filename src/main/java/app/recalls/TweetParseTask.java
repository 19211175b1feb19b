/*
 * Parses one page of feed HTML into tweets on a background thread, then notifies the feed's
 * listener on the UI thread. Each tweet box element is cut out whole by counting nested tags of
 * the same name, and each field is then read from that block. At the end the tweets are appended
 * to the feed's items and, when the feed is enabled, merged into its sections. There official
 * accounts' tweets stand alone and runs of other tweets form groups.
 */
package app.recalls;

import android.os.AsyncTask;

import config.ParseConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;

import jp.lorvino.NJRecalls.NJTGEntryActivityFragment;

import org.jetbrains.annotations.NotNull;

import scanner.HtmlScanner;

import util.HtmlText;

public final class TweetParseTask extends AsyncTask<Void, Void, Void> {
    /**
     * The feed whose items and sections receive the results and whose listener is notified.
     */
    public final TweetFeed source;

    @NotNull
    public String html = "";

    /**
     * Tweets from this page only; they are merged into the feed once the whole page is scanned.
     */
    @NotNull
    public final ArrayList<TweetItem> tweets;
    {
        this.tweets = new ArrayList<TweetItem>();
    }

    public TweetParseTask(@NotNull TweetFeed source) {
        super();
        this.source = source;
    }

    @Override
    public final Void doInBackground(Void... param) {
        // Loops until the scanner reaches the end. Each pass takes one tweet element, or whatever
        // text is left, and turns it into at most one tweet.
        HtmlScanner s = new HtmlScanner(this.html);

        while(true) {
            if (s.isAtEnd()) {
                TweetFeed source = this.source;
                source.items.addAll(this.tweets);
                if (source.isEnabled()) {
                    List sectionItemsNew = CollectionsKt.toList(this.tweets);
                    source = this.source;
                    ArrayList sectionsNew = new ArrayList(source.sections);
                    List lastSection = (List)(new ArrayList());
                    // If the sections end with a group list, new non-official tweets continue that
                    // group rather than starting another one.
                    Object lastEntry = CollectionsKt.lastOrNull(sectionsNew);
                    if (!(lastEntry instanceof TweetItem) && lastEntry != null) {
                        lastSection = TypeIntrinsics.asMutableList(lastEntry);
                    }
                    Iterator iter = sectionItemsNew.iterator();

                    // Tweets of official accounts stand alone; the others are grouped into sections.
                    while(iter.hasNext()) {
                        TweetItem tweet = (TweetItem)iter.next();
                        if (tweet.official) {
                            sectionsNew.add(tweet);
                            lastSection = new ArrayList();
                        } else {
                            lastSection.add(tweet);
                            // A new group is added to the sections once, when it gets its first
                            // tweet; later tweets go into the same list object.
                            if (lastSection.size() == 1) {
                                sectionsNew.add(lastSection);
                            }
                        }
                    }
                    source = this.source;
                    // Replaced with a fresh list instead of being edited in place.
                    source.sections = new ArrayList(sectionsNew);
                }

                return null;
            }

            HtmlScanner.read(s, ParseConfig.tweetBoxStart1, false, 4);
            String tag = ParseConfig.tweetDivTag1;
            StringBuilder sb = new StringBuilder();
            String tagStart = HtmlScanner.read(s, "<" + tag, true, 4);
            if (!s.isAtEnd()) {
                sb.append(tagStart);
                sb.append(HtmlScanner.read(s, ">", true, 4));

                // Collect the whole element, following nested tags of the same name.
                boolean endTag;
                // Counts the open elements of this tag, starting with the one just read; the loop
                // ends when the matching close tag brings it to zero.
                int openCount = 1;
                while (openCount > 0 && !s.isAtEnd()) {
                    String token = HtmlScanner.read(s, tag, false, 4);
                    if (token.length() > 0) {
                        endTag = false;
                        int addedCount = 0;
                        // The text before the tag name ends in "<" for a nested opening tag and in
                        // "</" for a closing one. Example: in "<div><div>x</div></div>" the count
                        // goes 1, 2, 1, 0.
                        if (StringsKt.endsWith(token, "<", false)) {
                            endTag = true;
                            addedCount = 1;
                        } else if (StringsKt.endsWith(token, "</", false)) {
                            endTag = true;
                            addedCount = -1;
                        }

                        openCount += addedCount;
                        sb.append(token);
                        sb.append(HtmlScanner.read(s, tag, true, 4));
                        if (endTag) {
                            // The rest of the tag up to ">" is added so the next token starts
                            // after it.
                            sb.append(HtmlScanner.read(s, ">", true, 4));
                        }
                    } else {
                        // Text that starts with the tag name: the name is taken as text.
                        sb.append(HtmlScanner.read(s, tag, true, 4));
                    }
                }
            }

            String block = sb.toString();
            // An empty block, which happens when no further tag is found, yields no tweet.
            if (block.length() > 0) {
                HtmlScanner item = new HtmlScanner(block);
                HtmlScanner.read(item, ParseConfig.userImageStart1, true, 4);
                HtmlScanner.read(item, ParseConfig.userImageStart2, true, 4);
                String icon = HtmlScanner.read(item, ParseConfig.userImageEnd1, false, 6);
                // Only absolute http or https icon addresses are kept; anything else leaves the
                // icon url empty.
                boolean isHttp = StringsKt.startsWith(icon, "http", false);
                String extra = "";
                String iconUrl = !isHttp ? "" : icon;
                // Fields are searched from the start of the block each time, so the order in which
                // they appear does not matter.
                item.position = 0;
                HtmlScanner.read(item, ParseConfig.screenNameStart, true, 4);
                String screenName = HtmlScanner.read(item, ParseConfig.screenNameEnd, false, 4);
                // Case-insensitive search for the screen name inside a space-separated list of
                // account names.
                boolean official = StringsKt.indexOf("njslyr njslyr_r sample_author sample_author_b njslyr_ukiyoe art_of_njslyr sample_studio sample_artist the_v_njslyr njslyr_guide shonen_sirius njslyr_anime sample_artist_b",
                        screenName, 0, true) > -1;
                item.position = 0;
                HtmlScanner.read(item, ParseConfig.urlStart1, true, 4);
                String link = HtmlScanner.read(item, ParseConfig.urlEnd1, false, 6);
                HtmlScanner.read(item, ParseConfig.contentStart1, true, 4);
                HtmlScanner.read(item, ParseConfig.contentStart2, true, 4);
                String text = StringsKt.trim((CharSequence) HtmlScanner.read(item, ParseConfig.contentEnd1, false, 6)).toString();
                item.position = 0;
                HtmlScanner.read(item, ParseConfig.userNameStart1, true, 4);
                HtmlScanner.read(item, ParseConfig.userNameValueStart, true, 4);
                String escapedName = HtmlScanner.read(item, ParseConfig.userNameEnd1, false, 4);
                int position = item.position;
                String userName = HtmlText.toPlainText(escapedName);
                item.position = position;
                // An image is read only when the block has one; it is found through the lazy-load
                // marker when that marker appears after the user name, and through the older
                // markup otherwise.
                if (HtmlScanner.contains(item, ParseConfig.contentImageStart1)) {
                    HtmlScanner.read(item, ParseConfig.contentImageStart1, true, 4);
                    HtmlScanner.read(item, StringsKt.indexOf(block, ParseConfig.contentImageLazy1, position, true) > -1 ? ParseConfig.contentImageLazyStart1 : ParseConfig.contentImageOldStart1, true, 4);
                    extra = HtmlScanner.read(item, ParseConfig.contentImageEnd1, false, 4);
                }
                TweetItem tweet = new TweetItem(userName, screenName, "", iconUrl, text, extra, link, official);
                // Blocks without a user name are skipped as not being tweets.
                if (tweet.userName.length() > 0) {
                    this.tweets.add(tweet);
                }
            }
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        TweetFeed source = this.source;
        PageOwner listener = source.listener;
        if (listener != null) {
            ((NJTGEntryActivityFragment)listener).onEntryLoaded(source);
        }
    }
}
