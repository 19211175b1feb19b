/*
 * Fetches one image url on a background thread, decodes it into a bitmap, then shows it on the
 * target view on the UI thread. The result is also stored in a shared url-keyed cache, which is
 * emptied once it holds more than 100 images.
 */
package app.recalls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import core.ListRegistry;

import java.lang.ref.WeakReference;
import java.util.Objects;

import jp.lorvino.NJRecalls.NJAsyncImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageLoadTask extends AsyncTask<Void, Void, Void> {
    @Nullable
    public Bitmap bitmap;

    /**
     * A weak reference, so a pending load does not keep a discarded view alive.
     */
    public WeakReference <NJAsyncImageView> viewRef;

    @NotNull
    public String url = "";

    @Override
    public final Void doInBackground(Void... param) {
        // An empty url skips the request and leaves bitmap null, so nothing is shown or cached.
        if (this.url.length() >= 1) {
            byte[] image = ListRegistry.request(this.url).response().getSecond().getData();
            // Undecodable data gives a null bitmap, which onPostExecute treats as no result.
            this.bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        if (this.bitmap != null && this.viewRef != null) {
            NJAsyncImageView view = this.viewRef.get();
            // Views can be reused for another image while the task runs; the url check stops a
            // stale image replacing the current one.
            if (view != null && Objects.equals(view.getNjImageURLString(), this.url)) {
                view.setImageBitmap(this.bitmap);
                Bitmap image = this.bitmap;
                String url = this.url;
                // The cache is cleared all at once rather than trimmed, so with 101 entries it
                // drops to zero before this one is added.
                if (NJAsyncImageView.imageCache.size() > 100) {
                    NJAsyncImageView.imageCache.clear();
                }
                NJAsyncImageView.imageCache.put(url, image);
            }
        }

    }
}
