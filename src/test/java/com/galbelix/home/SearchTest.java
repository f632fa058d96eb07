/*
 * Covers search across several screens: autocomplete and recent searches in the home search field,
 * submitted queries with their full and empty results, paged results of one kind, and the Similar
 * tab's title search. openSearch taps the Search entry and finds the SearchView in the window;
 * suggestion builds a drop-down row straight from the adapter, so rows can be read and clicked
 * without showing the pop-up. Each screen opened is only recorded and must be launched before use.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.search.MainSearchActivity;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.activities.similar.SimilarMovieSearchActivity;
import com.galbelix.home.activities.similar.SimilarSerieSearchActivity;
import com.galbelix.home.data.adapter.elastic.AutocompleteElasticAdapter;
import com.galbelix.home.data.adapter.historic.HistoricAdapter;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.homesdk.model.constant.SearchFilters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.obnetec.home.activities.search.MPSearchActivity;

/**
 * J42-J45: search with autocomplete and recent searches, full results, results of one kind and similar titles.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        ContentApi.start();
    }

    private static SearchView openSearch(Activity activity) {
        ContentApi.tap(activity, "Search");
        // The SearchView is searched for by type across the whole decor view, since it sits in the
        // toolbar rather than under a known id.
        return (SearchView) ContentApi.find(activity.getWindow().getDecorView(), v -> v instanceof SearchView);
    }

    /** The suggestion row at the position, as the drop-down builds it. */
    private static View suggestion(SearchView search, int position) {
        CursorAdapter adapter = search.getSuggestionsAdapter();
        // A null convertView makes the adapter build a new row; the FrameLayout only gives it a
        // parent for layout params.
        return adapter.getView(position, null, new FrameLayout(search.getContext()));
    }

    /** J42: typed text brings the autocomplete; a pick opens its page and shows in the recent searches of an empty field. */
    @Test
    public void autocompletePickOpensPageAndIsKept() {
        HomeActivity.openMe(CatalogsTest.start());
        Activity home = ContentApi.launch(ContentApi.nextStarted());
        SearchView search = openSearch(home);
        search.setQuery("lantern", false);
        // The field switches to the autocomplete adapter once text is typed; waiting for both the
        // adapter type and a row avoids reading it before results arrive.
        ContentApi.await(() -> search.getSuggestionsAdapter() instanceof AutocompleteElasticAdapter && search.getSuggestionsAdapter().getCount() > 0);
        View row = suggestion(search, 0);
        assertEquals("The Lantern Keeper", ((TextView) row.findViewById(R.id.search_item_title)).getText().toString());
        row.performClick();
        Intent page = ContentApi.nextStarted();
        assertEquals(MovieActivity.class.getName(), page.getComponent().getClassName());
        // Clearing the query swaps back to the recent-searches adapter, where the pick is expected
        // at position 1, not 0.
        search.setQuery("", false);
        assertTrue(search.getSuggestionsAdapter() instanceof HistoricAdapter);
        assertEquals("The Lantern Keeper", ((TextView) suggestion(search, 1).findViewById(R.id.main_search_historic_title)).getText().toString());
    }

    /** J43: a submitted query lists the matching titles and people, "All" lists them paged; one matching nothing shows the empty state. */
    @Test
    public void submittedQueryShowsResultsElseEmptyState() {
        HomeActivity.openMe(CatalogsTest.start());
        Activity home = ContentApi.launch(ContentApi.nextStarted());
        // Passing true submits the query, which opens the results screen.
        openSearch(home).setQuery("quell", true);
        Activity results = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(results, "Mara Quell");
        ContentApi.tap(results, "All");
        Activity all = ContentApi.launch(ContentApi.nextStarted());
        assertEquals(MPSearchActivity.class, all.getClass());
        ContentApi.awaitText(all, "Mara Quell");
        // A query matching nothing is opened directly from the All screen to reach the empty
        // state.
        MainSearchActivity.openMe(all, "zzzqqq");
        Activity none = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(none, "No result");
    }

    /** J44: the results of one kind (movies, series, people, tags) for a query, the next page following on scrolling. */
    @Test
    public void resultsOfOneKindArePaged() {
        Activity from = CatalogsTest.start();
        // Each entry is the SearchFilters constant name, the query and a text expected among the
        // results; valueOf throws if the name is not a constant.
        String[][] kinds = {{"MOVIE", "lantern", "The Lantern Keeper"}, {"SERIE", "dock", "Dockside Nights"}, {"STAR", "quell", "Mara Quell"}, {"TAG", "e", "Comedy"}};
        for (String[] kind : kinds) {
            SingleFilterSearchActivity.openMe(from, kind[1], SearchFilters.valueOf(kind[0]));
            // Each kind opens from the previous results screen, so after the loop from holds the
            // TAG results.
            from = ContentApi.launch(ContentApi.nextStarted());
            ContentApi.awaitText(from, kind[2]);
        }
        RecyclerView list = (RecyclerView) ContentApi.find(from.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        // A final copy, because the lambda cannot capture from, which the loop reassigns.
        Activity tags = from;
        ContentApi.await(() -> {
            // Each poll scrolls to the last row so the next page is requested, until "Love
            // stories" appears from a later page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ContentApi.texts(tags).contains("Love stories");
        });
    }

    /** J45: the Similar tab's search picks a title, keeps it in its history and lists the titles like it. */
    @Test
    public void similarSearchKeepsPickAndListsLikeTitles() {
        HomeActivity.openMe(CatalogsTest.start(), BottomNavbar.HomeTabs.SIMILAR);
        Activity home = ContentApi.launch(ContentApi.nextStarted());
        home.findViewById(R.id.empty_similar_start).performClick();
        Activity searchable = ContentApi.launch(ContentApi.nextStarted());
        SearchView search = (SearchView) ContentApi.find(searchable.getWindow().getDecorView(), v -> v instanceof SearchView);
        search.setQuery("lantern", false);
        ContentApi.await(() -> search.getSuggestionsAdapter() != null && search.getSuggestionsAdapter().getCount() > 0);
        suggestion(search, 0).performClick();
        // Picking a suggestion finishes the search screen and hands the title back to the Similar
        // tab.
        assertTrue(searchable.isFinishing());
        ContentApi.awaitText(home, "The Lantern Keeper");
        ContentApi.tap(home, "The Lantern Keeper");
        Activity similar = ContentApi.launch(ContentApi.nextStarted());
        assertEquals(SimilarMovieSearchActivity.class, similar.getClass());
        ContentApi.awaitText(similar, "Nine Winters North");
        // A series code opens the series variant of the similar search directly.
        SimilarSerieSearchActivity.openMe(similar, "2001");
        ContentApi.awaitText(ContentApi.launch(ContentApi.nextStarted()), "Foxglove Lane");
        home.findViewById(R.id.item_delete_cross).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete is confirmed, the tab shows its empty start view again.
        ContentApi.await(() -> home.findViewById(R.id.empty_similar_start) != null);
    }
}
