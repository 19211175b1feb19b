/*
 * Shows one Article's entries in a RecyclerView through a RecallListAdapter and routes row actions
 * back into the app. onCreate picks the article (from listItem when currentList is unset).
 * onCreateView attaches the adapter, registers this fragment as the article's listener and fetches
 * when the list is empty or stale. onArticleChanged then re-applies the search query, shows search
 * only for long lists, updates the title and records history. Taps arrive in onItemClicked, which
 * dispatches on the item's link-type ordinal to other screens or the browser. Long presses arrive
 * in toggleBookmark, which adds or removes a bookmark.
 */
package app.recalls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import app.descriptors.AppState;

import core.ListRegistry;

import filter.ItemFilter;

import util.TextJoiner;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import jp.lorvino.NJRecalls.NJListActivity;
import jp.lorvino.NJRecalls.NJTGEntryActivity;
import jp.lorvino.NJRecalls.R;

public class EntryListFragment extends Fragment implements FeedItemCallback {

    /**
     * Set by onPrepareOptionsMenu and null until the menu is first prepared. Until then
     * onArticleChanged leaves search visibility alone.
     */
    public MenuItem searchMenuItem;

    /**
     * May be assigned before onCreate runs. If it is still null after onCreate, onCreateView
     * returns a view with no adapter.
     */
    public Article currentList;

    /**
     * Assigned in onCreateView. The methods that use it check for null because they can run before
     * a view exists.
     */
    public RecyclerView recyclerView;

    /**
     * Used in onCreate() to find the list when currentList is unset. onArticleChanged adds this item, not
     * currentList, to the history.
     */
    @NonNull public FeedItem listItem = new FeedItem(null, null, null, null, false, 63);

    /**
     * The text ItemFilter applies on every article change. When it is empty, that filter call runs
     * with an empty string.
     */
    @NonNull public String query = "";

    /**
     * Insertion-ordered. It is emptied by clearViewCache() and by onDestroyView().
     */
    @NonNull public final LinkedHashMap cachedItems;

    public EntryListFragment() {
        super();
        this.cachedItems = new LinkedHashMap<>();
    }

    public void clearViewCache() {
        this.cachedItems.clear();
    }

    @Override
    public final void onResume() {
        // Unlike onStop() and onDestroyView(), this also refreshes the attached adapter. Before
        // the view exists, only the superclass runs.
        super.onResume();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This also drops the cached items, which onStop() and onResume() keep.
        this.clearViewCache();
        // onCreateView sets the listener again when a view comes back.
        if (this.currentList != null && this.currentList.listener == this) {
            this.currentList.listener = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Without this call, Android does not invoke onCreateOptionsMenu and onPrepareOptionsMenu
        // for this fragment.
        this.setHasOptionsMenu(true);

        // the list to show is taken from the item's link when it is not set yet
        if (this.currentList == null) {
            Object object = this.listItem.resolveLink();
            // A link that resolves to anything other than an Article leaves currentList null.
            if (object instanceof Article) {
                this.currentList = (Article) object;
            }
        }
    }

    // Inflate the menu; this adds items to the action bar if it is present.
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The article's label doubles as its web address for the open-in-web action. For example,
        // a label ending in ".TXT" also counts as a text file, because the suffix check ignores
        // case.
        String labelString = null;
        Article article = this.currentList;
        if (article != null) {
            labelString = article.getLabel();
        }
        // no menu items without a URL or for a .txt file
        if ((labelString == null) || (labelString.length() == 0) || StringsKt.endsWith(labelString, ".txt", true)) {
            return;
        }
        // Clearing first replaces whatever items the menu already held with this fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_njlist, menu);
    }

    // Handle action bar item clicks here.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.open_in_web) {
            String urlString = null;
            Article article = this.currentList;
            if (article != null) {
                urlString = article.getLabel();
            }
            // Only emptiness is checked here. A .txt label is kept out by onPrepareOptionsMenu(), which disables this
            // item.
            if ((urlString == null) || (urlString.length() <= 0)) {
                return false;
            }
            // The label is passed to Uri.parse as is. Nothing here checks that it is a well-formed
            // URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            Context context = this.getActivity();
            if (context != null) {
                context.startActivity(intent);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.search);
        // Kept so onArticleChanged can show or hide search as the list size changes.
        this.searchMenuItem = menuItem;

        if (menuItem != null) {
            menuItem.setVisible(true);
            SearchView actionView = (SearchView) menuItem.getActionView();
            if (actionView != null) {
                // The query listener is replaced each time the menu is prepared.
                actionView.setOnQueryTextListener(
                        new SearchQueryListener(this)
                );
            }
        }

        MenuItem openInWeb = menu.findItem(R.id.open_in_web);
        String urlString = null;
        Article article = this.currentList;
        if (article != null) {
            urlString = article.getLabel();
        }
        // When the label is null, the item keeps the enabled state it was inflated with.
        if (urlString != null && openInWeb != null
        ) {
            openInWeb.setEnabled(urlString.length() == 0 || StringsKt.endsWith(urlString, ".txt", true)
                    ? false : true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_njtgentry, container, false);

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        this.recyclerView = recyclerView;

        Article article = this.currentList;

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Drawable drawable;
            DividerItemDecoration decorator = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            // The divider is added only when both the drawable and the RecyclerView were found.
            if (((drawable = ContextCompat.getDrawable(activity, R.drawable.divider)) != null) && (recyclerView != null)) {
                decorator.setDrawable(drawable);
                recyclerView.addItemDecoration(decorator);
            }
        }

        // With no article, no adapter or listener is set, so later refreshes and article changes
        // find nothing to update.
        if (article == null) {
            return view;
        }

        // Kind 1 makes the click and long-press listeners call back into this fragment. Kind 0
        // would send taps to a BookmarksFragment and ignore long presses.
        FragmentCallback fragmentCallback = new FragmentCallback(this, 1);
        RecallListAdapter adapter = new RecallListAdapter(article, fragmentCallback);

        if (recyclerView != null) {
            // The adapter itself does not change after this; item changes are pushed with
            // notifyDataSetChanged.
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

            // RecyclerView にアダプターをセット
            recyclerView.setAdapter(adapter);
        }

        String title = article.title;
        if (title.length() > 0) {
            FragmentActivity fragmentActivity = activity;
            if ((fragmentActivity != null) && (fragmentActivity instanceof AppCompatActivity)) {
                AppCompatActivity baseActivity = (AppCompatActivity) fragmentActivity;
                ActionBar actionBar = baseActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
            }
        }

        // onDestroyView undoes this link only if the article still points at this fragment.
        article.listener = this;

        // reload when the list is empty or older than an hour
        Date date = new Date();
        // Here currentList is the same object as article.
        Date lastDate = (this.currentList != null) ? this.currentList.date : null;

        // A fetch is triggered either by an empty list or by an age of more than 3,600,000 ms. For
        // example, entries loaded 61 minutes ago give 3,660,000 ms, so the list is fetched again.
        // When the date is null and there are entries, nothing is fetched.
        if ((article.entries.size() == 0)
                || ((lastDate != null) && (date.getTime() - lastDate.getTime() > (1000 * 60 * 60)))
        ) {
            article.fetch();
        }

        return view;
    }

    /**
     * Returns at once when the fragment is detached, because it needs an application context.
     */
    public final void onItemClicked(@NonNull View tappedView, @NonNull FeedItem item) {
        Context applicationContext = null;
        Context context = this.getActivity();
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        if (applicationContext == null) {
            return;
        }

        // link type as an ordinal
        int linkType = TextJoiner.ordinal(item.linkType());
        // Case 0 opens the licenses screen only for URLs that start with "licenses" and ignores
        // other URLs. Case 1 opens an entry page with its neighbours, case 2 opens a nested list,
        // case 3 opens the browser, and case 5 opens a bookmarked entry. Other ordinals do
        // nothing.
        switch (linkType) {
            case 0:
                String url = item.url;
                boolean nonEmpty = (url.length() > 0);
                if (nonEmpty) {
                    if (StringsKt.startsWith(url, "licenses", false)) {
                        context = this.getActivity();
                        if (context != null) {
                            context.startActivity(
                                new Intent(context, OssLicensesMenuActivity.class)
                            );
                        }
                    }
                }
                break;
            case 1:
                Integer positionIndex = null;
                Article article = this.currentList;
                if ((article != null) && (article.entries != null)) {
                    // indexOf gives -1 for an item that is not in the list, so the bounds check
                    // below sends that case to an empty related list. When there is no article,
                    // relatedItems is left as it was.
                    positionIndex = article.entries.indexOf(item);
                }
                if (positionIndex != null) {
                    int position = positionIndex;
                    Article article_ = this.currentList;
                    List<FeedItem> entries = (article_ != null) ? article_.entries : null;
                    if ((entries != null) && (position < entries.size()) && (position >= 0)) {
                        int count = entries.size();
                        // collect the neighbouring items of link type 2 into relatedItems;
                        // a single other item with a short title between them is skipped
                        List<FeedItem> relatedItems = new ArrayList<>();
                        boolean cont = true;
                        // The scan walks back from the tapped position, inserting at the front so
                        // the list keeps page order. For example, from position 5: index 5 has
                        // link type 2 and is added; index 4 has title "ab" and is skipped, which
                        // clears cont; index 3 has type 2, is added and sets cont again; index 2
                        // has a long title and ends the scan. Two short non-type-2 items in a row
                        // also end it.
                        for (int i = position; -1 < i; i--) {
                            FeedItem aItem = entries.get(i);
                            if (aItem.linkType() == 2) {
                                relatedItems.add(0, aItem.copy());
                                cont = true;
                            } else if (cont && (aItem.title.length() < 6)) {
                                cont = false;
                            } else {
                                break;
                            }
                        }
                        // The forward scan runs only when a next item exists.
                        if ((position + 1 < count)
                                && (position + 1 <= count - 1) // last index
                        ) {
                            cont = true;
                            for (int i = position + 1; ; i++) {
                                FeedItem aItem = entries.get(i);
                                if (aItem.linkType() == 2) {
                                    relatedItems.add(aItem.copy());
                                    cont = true;
                                } else if (cont && (aItem.title.length() < 6)) {
                                    cont = false;
                                } else {
                                    break;
                                }
                                // This stops the forward scan at the last index, so get() never
                                // reads past the end.
                                if (i == count - 1) { // last index
                                    break;
                                }
                            }
                        }
                        item.relatedItems = CollectionsKt.toList(relatedItems);
                    } else {
                        item.relatedItems = EmptyList.INSTANCE;
                    }
                }
                Intent intent = new Intent(applicationContext, NJTGEntryActivity.class);
                // relatedItems is filled in before the item is put into the intent.
                intent.putExtra("jp.lorvino.NJRecalls.NJItemKey", item);

                this.startActivity(intent);

                FragmentActivity fragmentActivity = this.getActivity();
                if (fragmentActivity != null) {
                    // This is called after startActivity so that the new screen slides in from the
                    // right.
                    fragmentActivity.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                    );
                }
                break;
            case 2:
                Intent intent1 = new Intent(applicationContext, NJListActivity.class);
                intent1.putExtra("jp.lorvino.NJRecalls.NJItemKey", item);

                this.startActivity(intent1);

                FragmentActivity fragmentActivity1 = this.getActivity();
                if (fragmentActivity1 != null) {
                    fragmentActivity1.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                    );
                }
                break;
            case 3: // EXTERNAL URL
                String urlString3 = item.url;
                boolean nonEmpty3 = (urlString3.length() > 0);

                if (nonEmpty3) {
                    Uri uri = Uri.parse(urlString3);

                    Intent intent3 = new Intent(
                            Intent.ACTION_VIEW,
                            uri
                    );
                    context = this.getActivity();
                    if (context != null) {
                        context.startActivity(intent3);
                    }
                }
                break;
            case 5:
                Intent intent2 = new Intent(applicationContext, NJTGEntryActivity.class);
                // Case 5 requires the item to be a BookmarkItem, because the cast throws
                // otherwise. It is sent under a different extra key from cases 1 and 2.
                intent2.putExtra("jp.lorvino.NJRecalls.NJBookmarkItemKey", (BookmarkItem) item);

                this.startActivity(intent2);

                fragmentActivity1 = this.getActivity();
                if (fragmentActivity1 != null) {
                    fragmentActivity1.overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                    );
                }
                break;
            default:
                break;
        }
    }

    public final void toggleBookmark(@NonNull View view, @NonNull FeedItem item) {
        // Items without a URL cannot be bookmarked, and the screen is not refreshed for them.
        if (item.url.length() == 0) {
            return;
        }

        // A new item is built from title, text, url and pinned with an empty fourth argument. This
        // copy, not the row's item, is what is looked up, added or removed.
        FeedItem anItem = new FeedItem(item.title, item.text, item.url, "", item.pinned, 32);

        BookmarkList bookmarks = AppState.getBookmarks();
        if (bookmarks.itemSet.contains(anItem)) {
            bookmarks.remove(anItem);
        } else {
            bookmarks.add(anItem);
        }

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Every row is redrawn after the bookmark set changes.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onArticleChanged(Article njList) {
        RecyclerView recyclerView = this.recyclerView;
        RecallListAdapter adapter = (RecallListAdapter) ((recyclerView != null) ? recyclerView.getAdapter() : null);

        if (adapter != null) {
            // The saved query is applied again so that freshly loaded entries still follow the
            // current search text.
            new ItemFilter(adapter).filter(this.query);
        }

        MenuItem searchMenuItem = this.searchMenuItem;

        // search is offered only for long lists
        if ( searchMenuItem != null ) {
            // For example, 21 entries show the search item and 20 hide it.
            searchMenuItem.setVisible((njList.entries.size() > 20));
        }

        Article article = this.currentList;

        if ((article != null)
                && (article.title.length() > 0)) {
            FragmentActivity fragmentActivity = this.getActivity();
            if ((fragmentActivity != null) && (fragmentActivity instanceof AppCompatActivity)) {
                AppCompatActivity baseActivity = (AppCompatActivity) fragmentActivity;
                ActionBar actionBar = baseActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(article.title);
                }
            }

            // the built-in lists and bookmarks are not recorded in the history
            if (!Objects.equals(article, ListRegistry.codex)
                    && !Objects.equals(article, ListRegistry.latest)
                    && !Objects.equals(article, ListRegistry.settings)
                    && !(article instanceof BookmarkList)) {
                // This runs on every change notice with a non-empty title, so a list can be added
                // to the history more than once.
                AppState.getHistory().add(this.listItem);
            }
        }
    }
}
