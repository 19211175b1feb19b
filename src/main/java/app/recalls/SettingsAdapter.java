/*
 * Adapter for the settings screen, where position fixes the row kind. Position 1 is the font-size
 * row (type 1), 3 is the color-mode row (type 2), and 5 is a sample tweet preview (type 3). Every
 * other position is an entry row (type 0) bound from recallList.entries at that same position.
 * Bound rows read stored preferences and attach ColorModeListener, FontSizeListener or
 * SettingsRowClickListener, which reach the fragment and RecyclerView through host. The item count
 * is the entry count, so the preview appears only when there are at least six entries.
 */
package app.recalls;

import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import common.AppPrefs;

import jp.lorvino.NJRecalls.NJAsyncImageView;
import jp.lorvino.NJRecalls.R;
import kotlin.text.StringsKt;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public final Article recallList;
    public final ListHost host;

    @Override
    public int getItemCount() {
        // The count comes from the entries even though positions 1, 3 and 5 show controls, so
        // those entries are never displayed as rows.
        return recallList.entries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
        // (Sub)view types
        final int secondaryViewType = 1;
        final int tweetViewType = 3;
        // The holder's type comes from getItemViewType for its position, which also chose the
        // layout in onCreateViewHolder.
        final int viewType = holder.getItemViewType();
        if (viewType == 0) {
            final FeedItem item = (FeedItem) recallList.entries.get(position);
            final TextView primaryText = holder.primaryText;
            // Each view the entry layout should hold is null-checked. A missing one stops the bind
            // and leaves the row with whatever it showed before.
            if (primaryText == null) { return; }
            // Configure secondary text
            final TextView secondaryText = holder.secondaryText;
            if (secondaryText == null) { return; }
            final ImageView arrowView = holder.arrowView;
            if (arrowView == null) { return; }
            // The same three text layouts as plain rows in RecallListAdapter: text only, title
            // only (bold without a url, spaced with one), or title above gray text.
            if (item.title.length() == 0) {
                primaryText.setVisibility(View.GONE);
                Typeface typeface = Typeface.DEFAULT;
                secondaryText.setTypeface(typeface);
                secondaryText.setTextSize(14.0f);
                secondaryText.setTextColor(AppPrefs.textBlack);
                secondaryText.setGravity(Gravity.CENTER_VERTICAL);
                secondaryText.setText(item.text);
            } else if (item.text.length() == 0) {
                primaryText.setVisibility(View.GONE);
                // Configure secondary text
                Typeface typeface = Typeface.DEFAULT_BOLD;
                if (item.url.length() != 0) {
                    typeface = Typeface.DEFAULT;
                }
                secondaryText.setTypeface(typeface);
                String title = item.title;
                if (typeface == Typeface.DEFAULT) {
                    title = " " + title;
                }
                secondaryText.setText(title);
                secondaryText.setTextSize(18.0f);
                secondaryText.setTextColor(AppPrefs.textBlack);
                secondaryText.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                // Configure primary text
                primaryText.setVisibility(View.VISIBLE);
                // Configure secondary text
                Typeface typeface = Typeface.DEFAULT;
                secondaryText.setTypeface(typeface);
                secondaryText.setTextSize(14.0f);
                secondaryText.setTextColor(AppPrefs.textGray);
                secondaryText.setGravity(Gravity.NO_GRAVITY);
                primaryText.setText(item.title);
                secondaryText.setText(item.text);
            }
            if (item.url.length() > 0) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }
            int color = AppPrefs.backgroundWhite;
            // There are no markers here, so only a title ending with a space is highlighted.
            if (StringsKt.endsWith(item.title, " ", false)) {
                color = AppPrefs.backgroundTint;
            }
            View rowView = holder.itemView;
            rowView.setBackgroundColor(color);
            View view = holder.itemView;
            // The click passes the position, which SettingsRowClickListener resolves against entries
            // when tapped.
            view.setOnClickListener(new SettingsRowClickListener(this, position));
        } else if (viewType == 2) {
            final RadioGroup colorGroup = holder.colorGroup;
            if (colorGroup == null) { return; }
            final RadioButton lightRadio = holder.lightRadio;
            if (lightRadio == null) { return; }
            final RadioButton darkRadio = holder.darkRadio;
            if (darkRadio == null) { return; }
            final RadioButton autoRadio = holder.autoRadio;
            if (autoRadio == null) { return; }
            // From Android 10 on, the third option is relabeled with the system-color string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String text = AppPrefs.getString(R.string.settings_color_system);
                autoRadio.setText(text);
            }
            // With nothing stored, mode 0 checks the light button. An unknown stored value leaves
            // the group's check unchanged.
            int colorMode = AppPrefs.getPrefs().getInt("colorMode", 0);
            switch (colorMode) {
                case 0:
                    int buttonId = lightRadio.getId();
                    colorGroup.check(buttonId);
                    break;
                case 1:
                    buttonId = darkRadio.getId();
                    colorGroup.check(buttonId);
                    break;
                case 2:
                    buttonId = autoRadio.getId();
                    colorGroup.check(buttonId);
                    break;
                default:
                    break;
            }
            // The listener is attached after the check, so on a fresh row the initial check does
            // not reach ColorModeListener, which would save and relaunch the activity.
            colorGroup.setOnCheckedChangeListener(new ColorModeListener(lightRadio, this, darkRadio, autoRadio));
        } else if (viewType == secondaryViewType) {
            final SeekBar sizeSeekBar = holder.sizeSeekBar;
            if (sizeSeekBar == null) { return; }
            final TextView sizeText = holder.sizeText;
            if (sizeText == null) { return; }
            // With nothing stored, position 1 shows "14". An unknown value leaves the label
            // unchanged, and the seek bar clamps the progress to its range.
            int fontSize = AppPrefs.getPrefs().getInt("fontSize", 1);
            String text = null;
            switch (fontSize) {
                case 0:
                    text = "12";
                    break;
                case 1:
                    text = "14";
                    break;
                case 2:
                    text = "16";
                    break;
                case 3:
                    text = "20";
                    break;
                case 4:
                    text = "24";
                    break;
                default:
                    break;
            }
            if (text != null) {
                sizeText.setText(text);
            }
            // A maximum of 4 gives the five steps 0–4 that FontSizeListener translates to point
            // sizes.
            sizeSeekBar.setMax(4);
            sizeSeekBar.setProgress(fontSize);
            sizeSeekBar.setOnSeekBarChangeListener(new FontSizeListener(sizeText, this, sizeSeekBar));
        } else if (viewType == tweetViewType) {
            // Sample tweet
            final TextView titleView = holder.titleView;
            if (titleView == null) { return; }
            final TextView contentView = holder.contentView;
            if (contentView == null) { return; }
            // The preview reads the current AppPrefs sizes, so FontSizeListener's rebind shows a
            // changed size here immediately.
            titleView.setTextSize(AppPrefs.captionSize);
            titleView.setVisibility(View.VISIBLE);
            String tweetName = AppPrefs.getString(R.string.sample_tweet_name);
            titleView.setText(tweetName);
            String content = AppPrefs.getString(R.string.about_description);
            contentView.setText(content);
            contentView.setTextSize(AppPrefs.textSize);
            contentView.setTextColor(AppPrefs.textBlack);
            AppCompatImageView headerView = holder.iconView;
            if (headerView != null) {
                headerView.setImageResource(R.mipmap.ic_launcher);
            }
            NJAsyncImageView imageView = holder.contentImageView;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed layout: position 1 gives 1, 3 gives 2 and 5 gives 3. Positions 0, 2, 4 and
        // anything past 5 give 0.
        switch (position) {
            case 1:
                return 1;
            case 2:
            case 4:
            default:
                return 0;
            case 3:
                return 2;
            case 5:
                return 3;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int viewType) {
        SettingsViewHolder holder;
        // Each type inflates its own layout into the one holder class. An unknown type falls back
        // to the entry row.
        if (viewType == 0) {
            holder = new SettingsViewHolder(
                LayoutInflater.from(p.getContext()).inflate(R.layout.listitem_row, p, false)
            );
        } else if (viewType == 2) {
            holder = new SettingsViewHolder(
                LayoutInflater.from(p.getContext()).inflate(R.layout.colors_row, p, false)
            );
        } else if (viewType == 1) {
            holder = new SettingsViewHolder(
                LayoutInflater.from(p.getContext()).inflate(R.layout.sizes_row, p, false)
            );
        } else if (viewType == 3) {
            View v = LayoutInflater.from(p.getContext()).inflate(R.layout.tweetitem_row, p, false);
            holder = new SettingsViewHolder(v);
        } else {
            // Default
            holder = new SettingsViewHolder(
                LayoutInflater.from(p.getContext()).inflate(R.layout.listitem_row, p, false)
            );
        }
        return holder;
    }

    public SettingsAdapter(Article recallList, ListHost host) {
        this.recallList = recallList;
        this.host = host;
    }
}
