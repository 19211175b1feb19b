/*
 * Holds one tweet feed page and loads its pages in order. The first response is parsed for the
 * title and page count, and each later page is fetched three seconds apart through the main
 * thread. Each page's HTML goes to a background TweetParseTask that appends tweets to items and
 * sections. page, lastPage and loading form the shared paging state: loadNextPage reads them, and
 * parsePage advances them and decides whether to go on.
 */
package app.recalls;

import android.os.Handler;
import android.os.Looper;

import com.github.kittinunf.fuel.core.FuelManager;

import config.ParseConfig;

import core.ListRegistry;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import net.ResponseHandler;

import org.apache.commons.text.StringEscapeUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import scanner.HtmlScanner;

import util.HtmlText;

public class TweetFeed {
    /**
     * Every tweet parsed so far, appended by TweetParseTask in page order.
     */
    public final ArrayList items;
    /**
     * Mixes single TweetItem entries with lists of grouped tweets, as TweetParseTask builds them.
     */
    public ArrayList sections;
    @Nullable
    public PageOwner listener;
    /**
     * Set by linkNext to a copy of the item after a given one, or null at the end.
     */
    @Nullable
    public FeedItem nextItem;
    @NotNull
    public String title;
    @NotNull
    public final String url;
    public final boolean enabled;

    /**
     * Starts at 0 while the first page is parsed and ends equal to lastPage when loading finishes.
     */
    public int page;
    public int lastPage;

    public boolean loading;

    /**
     * The loading flag stops a second start while a load is running; it is cleared only when
     * parsePage reaches the last page.
     */
    public void loadFirstPage() {
        if (this.loading)
            return;
        this.loading = true;
        if (this.getUrl().length() == 0) return;
        FuelManager client = FuelManager.Companion.getInstance();

        client.setBaseHeaders(MapsKt.mapOf(new Pair("User-Agent", ParseConfig.userAgent)));
        String url = HtmlText.normalizeUrl(this.getUrl());
        ListRegistry.request(url).response(new ResponseHandler(2, this));

}
/**
 * Parses one page response, reading the title and page count only when page is 0. It then starts a
 * background parse and either schedules the next page or ends the load.
 */
public void parsePage(String html) {
    HtmlScanner s = new HtmlScanner(html);
    if (this.page == 0) {
        HtmlScanner.read(s, ParseConfig.titleStart1, true, 4);
        String pageTitle = HtmlText.toPlainText(HtmlScanner.read(s, ParseConfig.titleEnd1, false, 6));
        // Keeps only the text before titleTrim, then trims whitespace.
        pageTitle = pageTitle.substring(0, StringsKt.indexOf(pageTitle, ParseConfig.titleTrim, 0, false));
        this.setTitle(StringsKt.trim((CharSequence) pageTitle).toString());
        // The embedded JSON is unescaped ("\/" to "/", "\"" to a plain quote). It then replaces
        // the span from moreStart1 through moreBoxEnd2, so the tweet parser reads it as ordinary
        // markup.
        if (HtmlScanner.contains(s, ParseConfig.moreStart1)) {
            HtmlScanner.read(s, ParseConfig.moreStart1, false, 4);
            // Start of the span that the unescaped JSON will replace.
            int start = s.position;
            HtmlScanner.read(s, ParseConfig.moreStart1, true, 4);
            String escapedJson = HtmlScanner.read(s, ParseConfig.moreEnd1, false, 4);
            escapedJson = StringEscapeUtils.unescapeJson(escapedJson);
            String jsonString = StringsKt.replace(StringsKt.replace(escapedJson, "\\/", "/", false), "\\\"", "\"", false);
            // Put the unescaped JSON in place of the embedded block and scan the result.
            if (jsonString.length() > 0) {
                HtmlScanner.read(s, ParseConfig.moreBoxEnd1, true, 4);
                HtmlScanner.read(s, ParseConfig.moreBoxEnd2, true, 4);
                int end = s.position;
                // Guards the splice below, since a scanner that ends before the start would give a
                // reversed range.
                if (end < start) {
                    throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + start
                            + ").");
                }
                StringBuilder sb = new StringBuilder();
                sb.append(html, 0, start).append((CharSequence) jsonString).append(html, end, html.length());
                html = sb.toString();
                s = new HtmlScanner(html);
            }
        } else {
            // A first page with no embedded block is treated as the only page.
            int lastPage = 1;
            this.lastPage = lastPage;
        }
    } else if (this.items.size() == 0) {
        // A later page arriving with no tweets parsed yet is only logged, and parsing goes on.
        System.out.println("NJTGEntry Inconsistence");
    }

    // The parse runs in the background, so items and sections are not yet updated when this method
    // returns.
    TweetParseTask task = new TweetParseTask(this);
    task.html = html;
    task.execute(new Void[0]);
    if (this.page == 0) {
        // Scans the pagination links and keeps the largest numeric label; no pagination block
        // means a single page.
        if (HtmlScanner.read(s, ParseConfig.pageStart1, true, 4).length() > 0) {
            String block = HtmlScanner.read(s, ParseConfig.pageEnd1, false, 4);
            int lastPage = 1;
            HtmlScanner anchor = new HtmlScanner(block);
            while(!anchor.isAtEnd()) {
                HtmlScanner.read(anchor, ParseConfig.pageURLStart1, true, 4);
                HtmlScanner.read(anchor, ParseConfig.pageURLStart2, true, 4);
                String title = StringsKt.trim((CharSequence) HtmlScanner.read(anchor, ParseConfig.pageIntEnd1, false, 4)).toString();
                boolean valid = title.length() > 0;
                // Only page labels made of digits count.
                if (valid) {
                    valid = false;
                    if (!StringsKt.isBlank(title)) {
                        valid = true;
                        for (int i = 0; i < title.length(); i++) {
                            if (!Character.isDigit(title.charAt(i))) {
                                valid = false;
                                break;
                            }
                        }
                    }
                }

                if (valid) {
                    // Example: labels "2", "3" and "Next" leave lastPage at 3.
                    int pageValue = Integer.parseInt(title);
                    if (pageValue > lastPage) {
                        lastPage = pageValue;
                    }
                }
            }
            this.lastPage = lastPage;
        } else {
            int lastPage = 1;
            this.lastPage = lastPage;
        }
    }

    // Example with lastPage 3: after the first page, page becomes 1 and ?page=2 is fetched; after
    // that, page 2 and ?page=3; after the third, 3 < 3 fails and loading stops with page 3.
    if (this.page + 1 < this.lastPage) {
        this.page += 1;
        this.loading = true;
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        long delay = 3000L;
        // The three-second delay spaces out the requests; running on the main looper keeps the
        // paging state updates on one thread.
        handler.postDelayed(this::loadNextPage, delay);
    } else {
        this.page = this.lastPage;
        this.loading = false;
    }
}

    /**
     * Finds the item within its own relatedItems list and stores a copy of the following item, or
     * null when the item is last or missing. The copy is given the same list so it can be linked
     * onward.
     */
    public final void linkNext(@NotNull FeedItem item) {
        List relatedItems = item.relatedItems;
        if (relatedItems != null) {
            int position = relatedItems.indexOf(item);
            FeedItem nextItem;
            if (position >= 0 && position < relatedItems.size() - 1) {
                nextItem = (FeedItem)relatedItems.get(position + 1);
                nextItem = nextItem.copy();
            } else {
                nextItem = (FeedItem)null;
            }
            this.nextItem = nextItem;
            if (this.nextItem != null && this.nextItem != null) {
                this.nextItem.relatedItems = relatedItems;
            }
        }
    }

    public TweetFeed(@NotNull String title, @NotNull String url, boolean enabled) {
        this.title = title;
        this.url = url;
        this.enabled = enabled;
        this.items = new ArrayList();
        this.sections = new ArrayList();
        // lastPage starts at 1, so a feed whose first page is never parsed counts as single-page.
        this.lastPage = 1;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @NotNull
    public String getTitle() {
        return this.title;
    }

    @NotNull
    public String getUrl() {
        return this.url;
    }

    public void setTitle(@NotNull String title) {
        this.title = title;
    }

    /**
     * Fetches page + 1 as a query parameter; the response goes to PageLoadCallback, which passes
     * it back to parsePage.
     */
    public void loadNextPage() {
        // parsePage sets loading before scheduling this call, so a cleared flag means the chain
        // has ended.
        if (!this.loading) {
            return;
        }

        Ref.IntRef pager = new Ref.IntRef();
        pager.element = this.page + 1;
        String url = HtmlText.normalizeUrl(this.getUrl() + "?page=" + pager.element);
        ListRegistry.request(url).response(new PageLoadCallback(url, this, pager));
    }

    @NotNull
    public String getSourceUrl() {
        return this.getUrl();
    }
}
