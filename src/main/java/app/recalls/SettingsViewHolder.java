/*
 * One holder class for every settings row. It looks up every view id that any settings layout
 * might contain, and any id the inflated layout lacks leaves its field null. For example, an entry
 * row has null radio, seek bar and tweet fields. SettingsAdapter therefore null-checks the views
 * each row type needs and returns early if one is missing. Which fields are filled depends only on
 * the layout chosen in onCreateViewHolder.
 */
package app.recalls;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.lorvino.NJRecalls.NJAsyncImageView;
import jp.lorvino.NJRecalls.R;

public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ImageView arrowView;
    public final RadioGroup colorGroup;
    public final RadioButton lightRadio;
    public final RadioButton darkRadio;
    public final RadioButton autoRadio;
    public final SeekBar sizeSeekBar;
    public final TextView sizeText;
    public final TextView titleView;
    public final TextView contentView;
    /**
     * Found only in the tweet row. The adapter puts the launcher icon into the first and hides the
     * second.
     */
    public final NJAsyncImageView iconView;
    public final NJAsyncImageView contentImageView;

    public SettingsViewHolder(View view) {
        super(view);
        this.primaryText = view.findViewById(R.id.textView);
        this.secondaryText = view.findViewById(R.id.textView2);
        this.arrowView = view.findViewById(R.id.rightArrow);
        this.colorGroup = view.findViewById(R.id.radioGroup);
        this.lightRadio = view.findViewById(R.id.radioLight);
        this.darkRadio = view.findViewById(R.id.radioDark);
        this.autoRadio = view.findViewById(R.id.radioAuto);
        this.sizeSeekBar = view.findViewById(R.id.sizeSeekBar);
        this.sizeText = view.findViewById(R.id.sizeText);
        this.titleView = view.findViewById(R.id.titleTextView);
        this.contentView = view.findViewById(R.id.contentTextView);
        this.iconView = view.findViewById(R.id.iconImageView);
        this.contentImageView = view.findViewById(R.id.contentImageView);
    }
}
