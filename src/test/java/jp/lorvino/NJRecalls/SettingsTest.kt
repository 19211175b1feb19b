/*
 * Opens MainActivity on the settings tab and drives its rows directly: it changes the font size,
 * checks that the sample row follows, opens the licences screen and switches to dark mode. The
 * order matters, since the dark-mode click finishes the activity and the sample row shows the size
 * set first.
 */
package jp.lorvino.NJRecalls

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.recalls.SettingsFragment
import app.recalls.SettingsAdapter
import app.recalls.SettingsViewHolder
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val app = AppRule()

    @Test fun settingsRowsChangeFontSizeAndColourModeAndOpenLicences() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("selectedTab", 3)).setup().get()
        // Runs pending main-thread work so the fragment is attached before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("NJSettingsTabTag") as SettingsFragment
        val adapter = fragment.recyclerView.adapter as SettingsAdapter
        fun row(position: Int) = (adapter.createViewHolder(fragment.recyclerView, adapter.getItemViewType(position)) as SettingsViewHolder)
            .also { adapter.bindViewHolder(it, position) }
        assertEquals(8, adapter.itemCount)
        assertEquals("Display", row(0).secondaryText!!.text.toString())

        val sizes = row(1)
        assertEquals(1 to "14", sizes.sizeSeekBar!!.progress to sizes.sizeText!!.text.toString())
        sizes.sizeSeekBar.progress = 3
        assertEquals("20", sizes.sizeText.text.toString())
        // Setting progress in code only updates the label; the stored size changes when the
        // stop-tracking callback runs, so it is called by hand.
        shadowOf(sizes.sizeSeekBar).onSeekBarChangeListener.onStopTrackingTouch(sizes.sizeSeekBar)
        assertEquals(3, AppPrefs.getPrefs().getInt("fontSize", 1))
        assertEquals(20f to 18f, AppPrefs.textSize to AppPrefs.captionSize)

        val sample = row(5)
        assertEquals(activity.getString(R.string.sample_tweet_name), sample.titleView!!.text.toString())
        // Pixel size divided by scaledDensity gives sp, which must match the 20 just chosen.
        assertEquals(20f, sample.contentView!!.textSize / activity.resources.displayMetrics.scaledDensity)
        assertEquals(View.GONE, sample.contentImageView!!.visibility)

        row(7).itemView.performClick()
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        row(3).darkRadio!!.performClick()
        assertEquals(1, AppPrefs.getPrefs().getInt("colorMode", 0))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(activity.isFinishing)
        // The earlier nextStartedActivity call took the licences intent off the queue, so this one
        // reads the relaunch, which carries tab 3 back.
        assertEquals(3, shadowOf(activity).nextStartedActivity.getIntExtra("selectedTab", 0))
    }
}
