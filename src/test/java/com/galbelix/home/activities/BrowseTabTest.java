package com.galbelix.home.activities;

import static com.galbelix.home.activities.Browse.assertShows;
import static com.galbelix.home.activities.Browse.open;
import static com.galbelix.home.activities.Browse.page;
import static com.galbelix.home.activities.Browse.tap;
import static com.galbelix.home.ContentApi.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.ContentApi;
import com.galbelix.home.R;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.fragments.fiche.serie.views.MPNoteView;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.android.material.tabs.TabLayout;
import com.localytics.android.Localytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import de.obnetec.home.activities.production.MPTopForecastListActivity;

/**
 * J18-J23: the Browse tab's tiles and moods, down to the titles of a genre, period, mood or filter in their sort
 * tabs and movies/series switch, and the term listing that a link opens by codes.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTabTest {

    private Activity mBrowse;

    @Before
    public void setUp() throws Exception {
        Browse.start();
        mBrowse = open(c -> HomeActivity.openMe(c, BottomNavbar.HomeTabs.BROWSE));
    }

    /** J18 (and J23's tabs and switch): genres and sub-genres open their titles. */
    @Test
    public void genreAndSubGenreOpenTheirTitles() {
        Activity genres = launch(tap(mBrowse, "By genre"));
        Activity drama = launch(tap(genres, "Drama"));
        assertShows(drama, "The Lantern Keeper", "Nine Winters North");
        tap(drama, "Recently added");
        assertShows(drama, "The Quiet Orchard", "The Lantern Keeper");
        tap(drama, "Series");
        assertShows(drama, "Foxglove Lane", "Dockside Nights");
        assertEquals("SerieActivity Foxglove Lane", page(tap(drama, "Foxglove Lane")));
        tap(genres, "Sub-genres");
        assertShows(launch(tap(genres, "Heist")), "Midnight Ferry");
    }

    /** J19: a period opens its titles. */
    @Test
    public void periodOpensItsTitles() {
        Activity period = launch(tap(launch(tap(mBrowse, "By period")), "The 1920s"));
        assertShows(period, "Salt and Ember");
        assertEquals("MovieActivity Salt and Ember", page(tap(period, "Salt and Ember")));
    }

    /**
     * J20: the places are pins on the map, continents first; "+" zooms in to the countries and "−" back out. A pin
     * opens its place's titles in the sheet, whose heart saves the list.
     */
    @Test
    public void placePinOpensItsTitlesAndTheHeartSavesThem() {
        Activity map = launch(tap(mBrowse, "By place"));
        ContentApi.awaitText(map, "Borealia");
        for (int i = 0; i < 3; i++) {
            ContentApi.tap(map, "+");
        }
        ContentApi.tap(map, "Northern islands");
        assertFalse(ContentApi.texts(map).contains("Borealia"));
        // A tap on the sheet's handle opens it.
        View handle = map.findViewById(R.id.bottom_sheet_custo_handle);
        View sheet = map.findViewById(R.id.bottom_sheet_custo_drawer);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, handle.getLeft() + 10, handle.getTop() + 10, 0));
        }
        ContentApi.awaitText(map, "Nine Winters North");
        // The camera is now centred on the islands, where one step out still spans less than a continent.
        ContentApi.tap(map, "\u2212");
        assertFalse(ContentApi.texts(map).contains("Borealia"));
        ContentApi.tap(map, "\u2212");
        ContentApi.tap(map, "Borealia");
        ContentApi.awaitText(map, "Borealia : 3 titles");
        ContentApi.awaitText(map, "The Lantern Keeper");
        map.findViewById(R.id.map_bottom_sheet_favorite).performClick();
        ContentApi.await(() -> FavoriteLists.get().getFavoriteList().stream().anyMatch(l -> l.getTitle().contains("Borealia")));
    }

    /** J21: the moods of the Browse tab, with their counts, open their titles. */
    @Test
    public void moodOpensItsTitles() {
        ContentApi.awaitText(mBrowse, "5 results");
        assertTrue(ContentApi.texts(mBrowse).containsAll(java.util.Arrays.asList("Dark and tense", "Feel-good", "Love stories")));
        Activity mood = launch(tap(mBrowse, "Feel-good"));
        Browse.assertStartsWith(mood, "Tin Kite", "The Lantern Keeper");
        assertEquals("MovieActivity Tin Kite", page(tap(mood, "Tin Kite")));
    }

    /**
     * J21 and the lists that take their columns from a cell's width: moods, titles, forecasts, people found and the
     * wishlist show whole names, as does the bottom bar's label.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cellsShowWholeNames() {
        ContentApi.awaitOneLine(mBrowse, "Dark and tense");
        Activity feelGood = launch(tap(mBrowse, "Feel-good"));
        ContentApi.awaitOneLine(feelGood, "Tin Kite");
        MPNoteView note = (MPNoteView) ContentApi.find(feelGood.getWindow().getDecorView(), v -> v instanceof MPNoteView);
        assertTrue(note.getPaint().measureText(note.getText().toString()) <= Math.min(note.getWidth(), note.getHeight()) * (1 - 2 * MPNoteView.ARC_RATIO));
        ContentApi.awaitOneLine(open(MPTopForecastListActivity::openMe), "Copper Sky");
        ContentApi.awaitOneLine(open(c -> SingleFilterSearchActivity.openMe(c, "quell", SearchFilters.STAR)), "Mara Quell");
        Activity movie = open(c -> MovieActivity.openMe(c, "1001"));
        ContentApi.tap(movie, "Add to my wishlist");
        ContentApi.awaitText(movie, "In my wishlist");
        HomeActivity home = (HomeActivity) open(c -> HomeActivity.openMeOnCollection(c, ProductionType.MOVIE, null));
        ContentApi.awaitOneLine(home, "The Lantern Keeper");
        TextView label = home.getBottomNavbar().getTabLayout().getTabAt(BottomNavbar.HomeTabs.COLLECTION.getIndex()).getCustomView().findViewById(R.id.navbar_icon_text);
        ContentApi.await(() -> label.getLineCount() == 1);
        assertNotNull(((ImageView) home.findViewById(R.id.profile_icon)).getDrawable());
        assertEquals(Color.WHITE, ((TextView) ContentApi.find(home.getWindow().getDecorView(), "Search")).getCurrentTextColor());
    }

    /** J22: kids' and best picks, by sort tab and type. */
    @Test
    public void kidsAndBestPicksBySortTabAndType() {
        Activity kids = launch(tap(mBrowse, "With kids"));
        assertShows(kids, "Tin Kite", "Little Comet");
        tap(kids, "Best rated");
        assertShows(kids, "Tin Kite", "The Cartographer's Daughter");
        tap(kids, "Series");
        assertShows(kids, "Foxglove Lane");
        assertEquals("SerieActivity Foxglove Lane", page(tap(kids, "Foxglove Lane")));
        Browse.assertStartsWith(launch(tap(mBrowse, "The best")), "Copper Sky", "Tin Kite");
        assertEquals(Map.of("Show", "Browse_Best__Movies_MostConsult"), Localytics.getLastEventAttributes());
    }

    /** J23: opened by codes (as a link does), the term listing looks the term up and keeps to the provider, type and order. */
    @Test
    public void termByCodesKeepsToProviderTypeAndOrder() {
        Activity drama = open(c -> OrderedProductionByTermActivity.openMe(c, "13008", FromId.DEEPLINK, "9003", ProductionType.SERIES, ProductionListOrderType.MOST_RECENT));
        assertShows(drama, "Dockside Nights");
        ViewPager orders = drama.findViewById(R.id.order_pager);
        assertEquals(orders.getCurrentItem(), ((TabLayout) drama.findViewById(R.id.media_type_layout)).getSelectedTabPosition());
        tap(drama, "Movies");
        assertShows(drama, "The Quiet Orchard", "The Lantern Keeper");
        ContentApi.awaitText(drama, "Drama");
    }

    /** J23: a term code that the content API does not know closes the screen. */
    @Test
    public void unknownTermClosesTheScreen() {
        Activity term = open(c -> OrderedProductionByTermActivity.openMe(c, "99999", FromId.DEEPLINK, null, null, null));
        ContentApi.await(term::isFinishing);
    }
}
