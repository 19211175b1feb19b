/*
 * Parses one fetched day page of tweets off the main thread and hands the results to its
 * TwilogDayPage. The owning page sets html, fromIndex, toIndex and dateString before execute().
 * doInBackground then walks the tl-tweet articles in order and builds a TweetItem for each one in
 * the index range that has a status link and a known author name, and appends them to the page's
 * items. onPostExecute, back on the main thread, tells the page's listener that the entry has
 * loaded.
 */
package app.recalls;

import android.os.AsyncTask;

import kotlin.text.StringsKt;

import scanner.HtmlScanner;

import util.HtmlText;

import java.util.ArrayList;
import java.util.Objects;

import jp.lorvino.NJRecalls.NJTGEntryActivityFragment;

public final class DayPageParseTask extends AsyncTask<Void, Void, Void> {
    public final TwilogDayPage page;
    /**
     * Raw page markup. It starts empty and is set by the caller before execute().
     */
    public String html;
    /**
     * Inclusive, zero-based bounds on the article counter. For example, 1 and 3 take the second,
     * third and fourth article.
     */
    public int fromIndex;
    public int toIndex;
    /**
     * Copied unchanged into every TweetItem built by this run. The caller replaces the default.
     */
    public String dateString;
    /**
     * Holds only this run's items. They are copied into the page at the end of doInBackground.
     */
    public final ArrayList tweets;

    public DayPageParseTask(TwilogDayPage page) {
        super();
        this.page = page;
        this.html = "";
        this.dateString = "1900-01-01";
        this.tweets = new ArrayList<>();
    }

    @Override
    public final Void doInBackground(Void... param) {
        TwilogDayPage page = this.page;
        HtmlScanner scanner = new HtmlScanner(this.html);
        String itemString;

        HtmlScanner.read(scanner, "<section class=\"tl-tweets\">", false, 4);
        HtmlScanner.read(scanner, "<article class=\"tl-tweet\"", true, 4);
        // Goes up once per loop pass, including for empty or rejected chunks, so the range is
        // counted in page order.
        int count = 0;
        while (!scanner.isAtEnd()) {
            itemString = HtmlScanner.read(scanner, "<article class=\"tl-tweet\"", false, 4);
            HtmlScanner.read(scanner, "<article class=\"tl-tweet\"", true, 4);
            // only the articles in the page's index range are taken
            if ((itemString.length() > 0) && (this.fromIndex <= count) && (count <= this.toIndex)) {
                String dateString = this.dateString;
                HtmlScanner itemScanner = new HtmlScanner(itemString);

                HtmlScanner.read(itemScanner, "<p class=\"tl-time\">", true, 4);
                String statusUrl;
                boolean valid;
                // An article with no link after the time paragraph gets an empty status URL and is
                // marked invalid, so no item is made from it.
                if (HtmlScanner.read(itemScanner, "<a href=\"", true, 4).length() > 0) {
                    statusUrl = HtmlScanner.read(itemScanner, "\"", false, 4);
                    valid = true;
                } else {
                    statusUrl = "";
                    valid = false;
                }

                // Each field search starts again at the beginning of the article text, so one
                // failed search does not shift the next.
                itemScanner.position = 0;
                HtmlScanner.read(itemScanner, "<p class=\"tl-icon\">", false, 4);
                HtmlScanner.read(itemScanner, "<img src=\"", true, 4);
                String iconUrl = HtmlScanner.read(itemScanner, "\"", false, 4);

                itemScanner.position = 0;
                HtmlScanner.read(itemScanner, "<p class=\"tl-name\">", false, 4);
                HtmlScanner.read(itemScanner, "<strong>", true, 4);
                // An author shown as Unknown also rejects the article, although its other fields
                // are still read.
                if (Objects.equals(HtmlScanner.read(itemScanner, "</strong>", false, 4), "Unknown")) {
                    valid = false;
                }
                HtmlScanner.read(itemScanner, "<span>", true, 4);
                String screenName = HtmlScanner.read(itemScanner, "</span>", false, 4);
                // The first character is dropped when an @ appears anywhere in a name longer than
                // one character, so "@abc" becomes "abc".
                if (screenName.length() > 1 && StringsKt.indexOf(screenName, "@", 0, false) >= 0) {
                    screenName = screenName.substring(1);
                }

                itemScanner.position = 0;
                HtmlScanner.read(itemScanner, "<p class=\"tl-text\">", true, 4);
                String textHtml = HtmlScanner.read(itemScanner, "</p>", false, 4);
                if (textHtml.length() > 0) {
                    // drop the retweet part
                    int retweetIndex = StringsKt.indexOf(textHtml, "<p class=\"tl-retweet\">", 0, false);
                    // A retweet block at index 0 is not cut, because only a positive index trims
                    // the text.
                    if (retweetIndex > 0) {
                        textHtml = textHtml.substring(0, retweetIndex);
                    }
                }
                String text = HtmlText.toPlainText(textHtml);

                itemScanner.position = 0;
                HtmlScanner.read(itemScanner, "<p class=\"tl-posted\">", false, 4);
                HtmlScanner.read(itemScanner, "<a href=", false, 4);
                HtmlScanner.read(itemScanner, ">", true, 4);
                HtmlScanner.read(itemScanner, "</a>", false, 4);

                itemScanner.position = 0;
                HtmlScanner.read(itemScanner, "<p class=\"tl-image\">", false, 4);
                String imageUrl;
                // The image URL is read only when the scanner stands on the image paragraph.
                // Otherwise it stays empty.
                if (HtmlScanner.lookingAt(itemScanner, "<p class=\"tl-image\">")) {
                    HtmlScanner.read(itemScanner, "<img src=\"", true, 4);
                    imageUrl = HtmlScanner.read(itemScanner, "\"", false, 4);
                } else {
                    imageUrl = "";
                }

                TweetItem item;
                if (valid) {
                    item = new TweetItem("", screenName, dateString, iconUrl, text, imageUrl, statusUrl, true);
                } else {
                    item = null;
                }

                if (item != null) {
                    tweets.add(item);
                }
            }
            count++;
        }

        // The items reach the page here, before onPostExecute notifies the listener.
        page.items.addAll(this.tweets);

        return null;
    }

    /**
     * The listener is cast to NJTGEntryActivityFragment, so any other PageOwner set on the page
     * fails the cast.
     */
    @Override
    public final void onPostExecute(Void result) {
        TwilogDayPage page = this.page;
        PageOwner listener = page.listener;
        if (listener != null) {
            ((NJTGEntryActivityFragment) listener).onEntryLoaded(page);
        }
    }
}
