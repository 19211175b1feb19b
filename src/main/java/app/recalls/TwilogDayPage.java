/*
 * A tweet feed whose URL lists a user name and a series of date entries, each loaded as one page.
 * loadFirstPage (or getSourceUrl) splits the URL into userName and pageDates. loadNextPage
 * requests the day page for pageDates[page]. parsePage, given that page's HTML, starts a
 * DayPageParseTask with the entry's date and index range, then either advances page and schedules
 * loadNextPage five seconds later or marks loading finished. Items and the loaded notice arrive
 * later from the task.
 */
package app.recalls;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import core.ListRegistry;

import net.ResponseHandler;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

final public class TwilogDayPage extends TweetFeed {

    /**
     * Entries of the form yyMMdd-from-to. The list stays empty until loadFirstPage or getSourceUrl
     * fills it.
     */
    @NonNull
    public List pageDates;

    public String title2;

    /**
     * flagged is final and set to false in the only constructor, so isEnabled returns false.
     */
    public final boolean flagged;

    public final String url2;

    /**
     * Empty until the URL is parsed. loadNextPage builds its request from it, so the URL must be
     * parsed first.
     */
    @NonNull
    public String userName;

    @Override
    public final boolean isEnabled() {
        return this.flagged;
    }

    @NonNull
    @Override
    public final String getTitle() {
        return this.title2;
    }

    @NonNull
    @Override
    public final String getUrl() {
        return this.url2;
    }

    @Override
    public final void setTitle(@NonNull String value) {
        this.title2 = value;
    }

    @Override
    public final void loadFirstPage() {
        if (!loading) {
            loading = true;

            // For example, the parts p0/p1/u/230101-0-4/230102-3-1 drop p0 and p1, which gives
            // user u and two date entries. Fewer than three parts leave nothing to parse.
            List<String> links = StringsKt.split(this.url2, new String[]{"/"}, false, 0);
            if (links.size() < 3) {
                return;
            }
            // the first path part is the user name unless it already is a date entry
            List<String> subList = links.subList(2, links.size());
            String firstComponent = (String)CollectionsKt.first(subList);
            if (StringsKt.indexOf(firstComponent, "-", 0, false) < 0) {
                this.userName = firstComponent;
                subList = subList.subList(1, subList.size());
            } else {
                this.userName = "NJSLYR";
            }
            this.pageDates = subList;
            // lastPage counts the date entries, and page indexes the one being loaded.
            this.lastPage = subList.size();
            this.page = 0;
            // A user name without date entries leaves nothing to load.
            if (subList.isEmpty()) {
                this.loading = false;
                return;
            }
            this.loadNextPage();
        }
    }

    @Override
    public final void parsePage(@NonNull String html) {
        // each entry is "<yyMMdd>-<from>-<to>": a date and the range of tweet indices to take
        String dates = (String) this.pageDates.get(this.page);
        // For example, "230102-3-1" gives the range 3 to 1, which is swapped to 1..3, and the date
        // "2023-01-02". An entry with fewer than three parts makes get(2) throw.
        List dateComponents = StringsKt.split(dates, new String[]{"-"}, false, 0);
        int fromInt = Integer.parseInt((String) dateComponents.get(1));
        int toInt = Integer.parseInt((String) dateComponents.get(2));
        if (fromInt > toInt) {
            int temp = toInt;
            toInt = fromInt;
            fromInt = temp;
        }

        String dateString = (String)CollectionsKt.first(dateComponents);
        // yyMMdd -> 20yy-MM-dd
        if (dateString.length() == 6) {
            String y = dateString.substring(0, 2);
            String m = dateString.substring(2, 4);
            String d = dateString.substring(4, 6);
            dateString = "20"+y+"-"+m+"-"+d;
        }

        DayPageParseTask parseTask = new DayPageParseTask(this);
        parseTask.html = html;
        parseTask.fromIndex = fromInt;
        parseTask.toIndex = toInt;
        parseTask.dateString = dateString;
        // The task runs in the background, so its items are not in the page yet when the code
        // below runs.
        parseTask.execute(new Void[]{});

        int currentPage = this.page;
        // For example, with lastPage 2, page 0 moves to 1 and keeps loading true until the delayed
        // load. Parsing page 1 sets page to 2 and clears loading.
        if (currentPage + 1 < this.lastPage) {
            this.page = currentPage + 1;
            this.loading = true;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> loadNextPage(), 5000L); // next date page after 5 seconds
        } else {
            this.page = this.lastPage;
            this.loading = false;
        }
    }

    @Override
    public final void loadNextPage() {
        // This expects pageDates to hold an entry at index page. Only the date part of that entry
        // goes into the request.
        List<String> parseDates = StringsKt.split(
                (String) this.pageDates.get(this.page), new String[]{"-"}, false, 0
        );
        String dateString = (String)CollectionsKt.first(parseDates);
        ListRegistry.request(
                "https://twilog.togetter.com/" + userName + "/date-" + dateString + "/allasc"
        ).response(new ResponseHandler(3, this));
    }

    /**
     * Repeats loadFirstPage's URL parsing, so it also overwrites userName and pageDates, but not
     * page or lastPage. It returns the request address for the first date entry, or an empty
     * string when there is no URL or no date entry.
     */
    @Override
    public final String getSourceUrl() {
        String urlString = this.url2;
        if ((urlString.length() > 0)) {
            List<String> links = StringsKt.split(urlString, new String[]{"/"}, false, 0);
            if (links.size() < 3) {
                return "";
            }
            List<String> subList = links.subList(2, links.size());
            String firstComponent = (String)CollectionsKt.first(subList);
            if (StringsKt.indexOf(firstComponent, "-", 0, false) < 0) {
                this.userName = firstComponent;
                subList = subList.subList(1, subList.size());
            } else {
                this.userName = "NJSLYR";
            }
            this.pageDates = subList;
            if (subList.isEmpty()) {
                return "";
            }
            List dateComponents = StringsKt.split(
                    subList.get(0),
                    new String[]{"-"}, false, 0
            );
            String dateString = (String)CollectionsKt.first(dateComponents) ;
            return "https://twilog.togetter.com/" + userName + "/date-" + dateString + "/allasc";
        } else {
            return "";
        }
    }

    /**
     * The superclass gets the same title and URL. This class reads its own title2 and url2 copies,
     * and pageDates starts as an empty list.
     */
    public TwilogDayPage(@NonNull String title, @NonNull String urlString) {
        super(title, urlString, false);
        title2 = title;
        url2 = urlString;
        flagged = false;
        userName = "";
        pageDates = EmptyList.INSTANCE;
    }
}
