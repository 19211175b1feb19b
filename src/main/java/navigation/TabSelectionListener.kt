/*
 * Maps each bottom navigation item to a tab index for MainActivity.showTab: codex through
 * MainActivity.CODEX_TAB, the others as 1 to 3. Any other id returns false, so the view leaves
 * that item unselected and no tab changes.
 */
package navigation

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.lorvino.NJRecalls.MainActivity
import jp.lorvino.NJRecalls.R

/**
 * Switches MainActivity to the tab of the bottom navigation item chosen.
 */
class TabSelectionListener(private val activity: MainActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val tab = when (item.itemId) {
            R.id.navigation_codex -> MainActivity.CODEX_TAB
            R.id.navigation_latest -> 1
            R.id.navigation_bookmark -> 2
            R.id.navigation_settings -> 3
            else -> return false
        }
        activity.showTab(tab)
        return true
    }
}
