package app.recalls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.lorvino.NJRecalls.R;

/**
 * Both row layouts must contain these four ids. findViewById yields null for a missing id, and the
 * adapter uses these fields without null checks.
 */
public class ListItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ImageView arrowView;
    public final View markerView;

    public ListItemViewHolder(View view) {
        super(view);
        View primaryText = view.findViewById(R.id.textView);
        this.primaryText = (TextView) primaryText;
        View secondaryText = view.findViewById(R.id.textView2);
        this.secondaryText = (TextView) secondaryText;
        View arrowView = view.findViewById(R.id.rightArrow);
        this.arrowView = (ImageView) arrowView;
        View markerView = view.findViewById(R.id.markerView);
        this.markerView = markerView;
    }
}
