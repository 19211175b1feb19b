/*
 * Called by Article.notifyChanged on the listener an Article holds.
 */
package app.recalls;

public interface FeedItemCallback {

    void onArticleChanged(Article article);
}
