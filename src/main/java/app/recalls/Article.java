/*
 * Holds a titled article and its entries, requests its normalized URL, and tells an optional
 * listener when notifyChanged runs; getLabel defaults to empty.
 */
package app.recalls;

import core.ListRegistry;
import net.ResponseHandler;
import util.HtmlText;

import java.util.Date;
import java.util.List;

public abstract class Article {

    public String title;

    public String url;

    public List entries;

    public Date date;

    public FeedItemCallback listener;

    public Article(String title, String urlString, List entries) {
        this.title = title;
        this.url = urlString;
        this.entries = entries;
    }

    public void fetch() {
        String normalizedUrl = HtmlText.normalizeUrl(this.url);
        // An empty normalized URL sends no request.
        if (normalizedUrl.length() < 1) {
            return;
        }
        ListRegistry.request(normalizedUrl).response(new ResponseHandler(1, this));
    }

    public void notifyChanged(String result) {
        // Read once into a local so the check and the call use the same listener.
        FeedItemCallback listener = this.listener;
        if (listener != null) {
            listener.onArticleChanged(this);
        }
    }

    public String getLabel() {
        return "";
    }
}
