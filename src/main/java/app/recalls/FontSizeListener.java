/*
 * Seek-bar listener for the font-size row. While the thumb moves, it only relabels the point size
 * for positions 0–4 (12, 14, 16, 20, 24). On release, it saves the position under "fontSize", sets
 * the shared AppPrefs text and caption sizes, and makes the list's adapter rebind every row.
 * SettingsAdapter creates it with the row's label and seek bar, and the RecyclerView is reached
 * through adapter.host.
 */
package app.recalls;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.AppPrefs;

public final class FontSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView sizeLabel;
    public final SettingsAdapter adapter;
    public final SeekBar sizeSeekBar;

    public FontSizeListener(TextView sizeLabel, SettingsAdapter adapter, SeekBar sizeSeekBar) {
        this.sizeLabel = sizeLabel;
        this.adapter = adapter;
        this.sizeSeekBar = sizeSeekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView label = sizeLabel;
        String text = null;
        // Progress outside 0–4 leaves the label unchanged. SettingsAdapter sets the bar's maximum
        // to 4, so normally only these five steps occur.
        switch (progress) {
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
                return;
        }
        label.setText(text);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        final ListHost host = adapter.host;
        // The position is read from the stored seek bar, not from a callback argument, because
        // this callback only receives the bar.
        int progress = sizeSeekBar.getProgress();
        SharedPreferences.Editor edit = AppPrefs.getPrefs().edit();
        edit.putInt("fontSize", progress);
        edit.apply();
        float textSize;
        // The same table as the label, but as floats. The default branch leaves AppPrefs.textSize
        // at whatever it held before.
        switch (progress) {
            case 0:
                textSize = 12f;
                AppPrefs.textSize = textSize;
                break;
            case 1:
                textSize = 14f;
                AppPrefs.textSize = textSize;
                break;
            case 2:
                textSize = 16f;
                AppPrefs.textSize = textSize;
                break;
            case 3:
                textSize = 20f;
                AppPrefs.textSize = textSize;
                break;
            case 4:
                textSize = 24f;
                AppPrefs.textSize = textSize;
                break;
            default:
                break;
        }
        // The caption is always two points below the body text. For example, progress 3 gives 20
        // and 18.
        AppPrefs.captionSize = AppPrefs.textSize - 2f;
        final RecyclerView recyclerView = host.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Rebinding all rows makes the sample tweet row re-read AppPrefs.textSize and
                // captionSize, so the preview shows the new size at once.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
