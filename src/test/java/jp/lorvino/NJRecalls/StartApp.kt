/*
 * Runs MainActivity and sizes the window only once ListRegistry.codex has entries, so printing and
 * drawing happen after that list is filled; the layout is fixed at 480 by 800 pixels to match the
 * bitmap.
 */
package jp.lorvino.NJRecalls

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import core.ListRegistry
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command: the app in its host, printing its first screen and drawing it to target/app.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val app = AppRule()

    @Test fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.waitUntil { ListRegistry.codex.entries.isNotEmpty() }
        val root = activity.window.decorView
        // 1 shl 30 is MeasureSpec.EXACTLY, so both specs force exactly 480 and 800 pixels.
        root.measure(480 or (1 shl 30), 800 or (1 shl 30))
        root.layout(0, 0, 480, 800)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        println("Title: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        println("Tab:   " + navigation.menu.findItem(navigation.selectedItemId).title)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val texts = listOf(R.id.textView, R.id.textView2).map { row.findViewById<TextView>(it) }
                .filter { it.visibility == android.view.View.VISIBLE && it.text.isNotEmpty() }.joinToString(" | ") { it.text }
            println("  " + texts)
        }
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder must already exist, since the stream is opened without creating it;
        // the quality value 100 is ignored for lossless PNG.
        File("target/app.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/app.png")
    }
}
