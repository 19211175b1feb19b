/*
 * Static helper that sets layer gravity on a LayerDrawable.
 */
package app.ui.drawable;

import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public abstract class LayerDrawableUtil {
	/** Centers the layer at index 1. */
	public static void applyGravityCenter(LayerDrawable d) {
		// The drawable needs at least two layers; setLayerGravity exists from API level 23.
		d.setLayerGravity(1, Gravity.CENTER);
	}
}
