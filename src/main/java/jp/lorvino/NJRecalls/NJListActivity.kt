package jp.lorvino.NJRecalls

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.recalls.EntryListFragment
import app.recalls.FeedItem

/**
 * Shows the list a wiki page, pinned item or string array links to (the NJItemKey extra).
 */
class NJListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = EntryListFragment()
        intent.getParcelableExtra<FeedItem>(NJTGEntryActivity.ITEM_KEY)?.let { fragment.listItem = it }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
