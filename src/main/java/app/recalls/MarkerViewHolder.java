/*
 * A row holder that also keeps the row's markerView2 view, found once when the holder is made.
 */
package app.recalls;

import android.view.View;

import jp.lorvino.NJRecalls.R;

public final class MarkerViewHolder extends ListItemViewHolder {
    public final View markerView2;

    public MarkerViewHolder(View view) {
        super(view);
        this.markerView2 = view.findViewById(R.id.markerView2);
    }
}
