package jp.lorvino.NJRecalls

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.descriptors.AppState
import app.recalls.BookmarkList
import com.github.kittinunf.fuel.core.FuelManager
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import web.LocalWebClient

/** Points the app at the web stand-in, and waits for its background loads. */
class AppRule : ExternalResource() {
    override fun before() {
        FuelManager.instance.client = LocalWebClient()
        AppState.tweetBookmarks = BookmarkList("sharedTweetBookmarkList.json")
        AppState.bookmarks = BookmarkList("sharedBookmarkList.json")
        AppState.history = BookmarkList("sharedHistoryList.json")
    }

    /** Runs the main looper until [done] holds; loads and parses run on other threads meanwhile. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
        }
    }
}

/** The row at [position] as the laid-out list holds it, so that a long press can open its context menu. */
fun RecyclerView.attachedRow(position: Int): View {
    measure(1 shl 30 or 480, 1 shl 30 or 1600)
    layout(0, 0, 480, 1600)
    return findViewHolderForAdapterPosition(position)!!.itemView
}
