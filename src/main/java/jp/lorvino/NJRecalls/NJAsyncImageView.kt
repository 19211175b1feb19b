package jp.lorvino.NJRecalls

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.recalls.ImageLoadTask
import java.lang.ref.WeakReference

/**
 * An image view that loads its picture from a url in the background. Pictures already loaded are
 * taken from a cache that all views share.
 */
class NJAsyncImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var njImageURLString: String = ""
        private set

    fun loadImage(url: String) {
        njImageURLString = url
        val cached = imageCache[url]
        if (cached != null) {
            setImageBitmap(cached)
            return
        }
        setImageDrawable(null)
        if (url.isNotEmpty()) {
            ImageLoadTask().also {
                it.url = url
                it.viewRef = WeakReference(this)
                it.execute()
            }
        }
    }

    fun clearImage() {
        njImageURLString = ""
        setImageDrawable(null)
    }

    companion object {
        @JvmField
        val imageCache: MutableMap<String, Bitmap> = HashMap()
    }
}
