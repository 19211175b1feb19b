/*
 * Settings screen fragment that inflates a RecyclerView and gives it a divider. When currentList
 * is set, it connects a SettingsAdapter through a ListHost, sets the action bar title from the
 * list, registers itself as the list's listener and fetches entries if none are loaded.
 * onArticleChanged does nothing here. itemCache is emptied whenever the view is destroyed.
 */
package app.recalls;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import jp.lorvino.NJRecalls.R;

public final class SettingsFragment extends EntryListFragment {
    /**
     * Emptied by clearViewCache on every onDestroyView, so nothing in it outlives the fragment's
     * view.
     */
    public final LinkedHashMap itemCache = new LinkedHashMap();

    public SettingsFragment() {
        super();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base class has torn down the view.
        clearViewCache();
    }

    @Override
    public final void onArticleChanged(Article njList) {
    }

    @Override
    public final void clearViewCache() {
        itemCache.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_njtgentry, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Stored in the inherited field, which ListHost also receives, so FontSizeListener can
        // later rebind this list.
        this.recyclerView = recyclerView;
        final Article recallList = currentList;
        // Divider decoration
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Create custom divider
            final DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            // Load resource
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.divider);
            // The divider is added only when the drawable loads and the layout actually contains
            // the RecyclerView.
            if (drawable != null && recyclerView != null) {
                itemDecoration.setDrawable(drawable);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        // Without a current list, the fragment shows an empty RecyclerView with no adapter, title
        // or fetch.
        if (recallList != null) {
            ListHost host = new ListHost(this, recyclerView);
            SettingsAdapter adapter = new SettingsAdapter(recallList, host);
            if (recyclerView != null) {
                // Fixed size lets the RecyclerView skip remeasuring itself when the adapter
                // reports changes.
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }
            // Set title
            if (recallList.title.length() > 0 && activity != null && activity instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(recallList.title);
                }
            }
            // Listen to updates
            recallList.listener = this;
            // Fetch entries when none are loaded yet
            if (recallList.entries.size() == 0) {
                // The fetch starts after this fragment is registered as listener, so the list can
                // report back to it.
                recallList.fetch();
            }
        }
        return view;
    }
}
