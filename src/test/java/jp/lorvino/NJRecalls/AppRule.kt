package jp.lorvino.NJRecalls

import android.os.Looper
import com.github.kittinunf.fuel.core.FuelManager
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import web.LocalWebClient

/** Points the app at the web stand-in, and waits for its background loads. */
class AppRule : ExternalResource() {
    override fun before() {
        FuelManager.instance.client = LocalWebClient()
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
