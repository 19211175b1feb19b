/*
 * Holds the views of one tweet row and fills them from a TweetItem in bind: the title line, the
 * text, sizes and colour taken from AppPrefs, the icon, an optional attached image and a marker.
 * The view references are looked up once in the constructor, so bind can run again for each item a
 * recycled row shows. Before the first bind, the two strings HtmlText uses as removed text are
 * loaded from app resources, which needs NJApp.instance to be set.
 */
package app.recalls;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import application.NJApp;

import java.util.Set;

import jp.lorvino.NJRecalls.NJAsyncImageView;
import jp.lorvino.NJRecalls.R;

import common.AppPrefs;

import util.HtmlText;

public final class TweetViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
        implements View.OnCreateContextMenuListener {
    // リストアイテム更新クラス
    public final TextView titleView;
    public final TextView contentView;
    public final NJAsyncImageView iconView;
    public final NJAsyncImageView imageView;
    public final View markerView;

    /**
     * All five ids must exist in the row layout, because findViewById returns null for a missing
     * id and bind uses every one of these views.
     */
    public TweetViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.titleTextView);
        this.contentView = view.findViewById(R.id.contentTextView);
        this.iconView = view.findViewById(R.id.iconImageView);
        this.imageView = view.findViewById(R.id.contentImageView);
        this.markerView = view.findViewById(R.id.markerView);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo) {
        // コンテキストメニュー作成
        NJApp app = NJApp.instance;
        // Throws RuntimeException when the application instance has not been set yet.
        if (app == null) {
            throw new RuntimeException("NJApp should be initialized!");
        }
        Context context = app.context;
        MenuInflater inflater = new MenuInflater(context);
    }

    public final void bind(TweetItem tweet, Set<String> markedTweetIDSet) {
        // ツイートから表示投稿文字列を作成
        if (HtmlText.removedText.length() == 0) {
            // Both removed-text strings are filled together, and only while removedText is still
            // empty, so the resource lookup happens once.
            NJApp app = NJApp.instance;
            if (app == null) {
                throw new RuntimeException("NJApp should be initialized!");
            }
            HtmlText.removedText = app.context.getString(R.string.skip_tag_1);
            NJApp app1 = NJApp.instance;
            if (app1 == null) {
                throw new RuntimeException("NJApp should be initialized!");
            }
            HtmlText.removedTextAlt = app1.context.getString(R.string.skip_tag_2);
        }
        TweetViewHolder thisView = this;
        thisView.titleView.setTextSize(AppPrefs.captionSize);
        thisView.titleView.setVisibility(View.VISIBLE);
        // Example: screenName "ann" and dateString "10:00" give the title "@ann 10:00".
        String titleString = "@" + tweet.screenName + " " + tweet.dateString;
        thisView.titleView.setText(titleString);
        thisView.contentView.setText(tweet.text);
        thisView.contentView.setTextSize(AppPrefs.textSize);
        thisView.contentView.setTextColor(AppPrefs.textBlack);

        thisView.iconView.loadImage(tweet.iconUrl);
        thisView.iconView.setVisibility(View.VISIBLE);

        // 画像
        if (tweet.imageUrl.length() > 0) {
            // Both branches set visibility, so a recycled row does not keep the previous tweet's
            // image: without an image URL the view is cleared and collapsed with GONE.
            thisView.imageView.setVisibility(View.VISIBLE);
            thisView.imageView.loadImage(tweet.imageUrl);
        } else {
            thisView.imageView.clearImage();
            thisView.imageView.setVisibility(View.GONE);
        }

        // マーカーを更新 //
        if (markedTweetIDSet.contains(tweet.getId())) {
            // INVISIBLE keeps the marker's space, so the row layout does not shift between marked
            // and unmarked tweets.
            markerView.setVisibility(View.VISIBLE);
        } else {
            markerView.setVisibility(View.INVISIBLE);
        }
    }
}
