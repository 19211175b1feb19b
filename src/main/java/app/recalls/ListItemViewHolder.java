/*
 * Holds a list row's two text views, arrow and marker view. Each is looked up once by id when the
 * holder is created, so binding does not search the view tree again. Any id missing from the
 * inflated layout leaves its field null.
 */
package app.recalls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.lorvino.NJRecalls.R;

public class ListItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ImageView arrowView;
    public final View markerView;

    public ListItemViewHolder(View view) {
        super(view);
        this.primaryText = view.findViewById(R.id.textView);
        this.secondaryText = view.findViewById(R.id.textView2);
        this.arrowView = view.findViewById(R.id.rightArrow);
        this.markerView = view.findViewById(R.id.markerView);
    }
}
