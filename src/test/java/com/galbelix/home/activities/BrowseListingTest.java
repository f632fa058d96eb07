/*
 * Checks each listing opened from the home rows: which catalogue titles it shows first, which
 * title its next page adds on scroll, and which page a tap on its first title opens. check() runs
 * that sequence for one open helper, and the main test calls it once per listing with the expected
 * titles in order. The other tests cover provider codes missing from the providers list, charts
 * filtered to enabled providers, the TV and replay toggles and tabs, and the lists that depend on
 * the signed-in account. Provider filters and sign-in persist in the SDK's singletons, so a test
 * that changes them must restore them.
 */
package com.galbelix.home.activities;

import static com.galbelix.home.activities.Browse.assertShows;
import static com.galbelix.home.activities.Browse.assertStartsWith;
import static com.galbelix.home.activities.Browse.open;
import static com.galbelix.home.activities.Browse.page;
import static com.galbelix.home.activities.Browse.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.galbelix.home.ContentApi;
import com.galbelix.home.activities.edito.MovieEditoActivity;
import com.galbelix.home.activities.edito.SerieEditoActivity;
import com.galbelix.home.activities.movie.LatestMovieActivity;
import com.galbelix.home.activities.movie.LatestMovieByCatalogActivity;
import com.galbelix.home.activities.movie.PopularMovieActivity;
import com.galbelix.home.activities.movie.PopularMovieByCatalogActivity;
import com.galbelix.home.activities.serie.NewSerieActivity;
import com.galbelix.home.activities.serie.NewSerieByCatalogActivity;
import com.galbelix.home.activities.serie.PopularSerieActivity;
import com.galbelix.home.activities.serie.PopularSerieByCatalogActivity;
import com.galbelix.home.activities.replay.ReplayActivity;
import com.galbelix.home.activities.star.TopStarActivity;
import com.galbelix.home.activities.tv.TvActivity;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import de.obnetec.home.activities.catalog.MPEditorialProductionByCatalogListingActivity;
import de.obnetec.home.activities.production.MPFriendRecommendedProviderListActivity;
import de.obnetec.home.activities.production.MPLoveMoviesProviderListActivity;
import de.obnetec.home.activities.production.MPMyBestRatedMoviesListingActivity;
import de.obnetec.home.activities.production.MPNewFreeAvailableProviderListActivity;
import de.obnetec.home.activities.production.MPNewlyAvailableProviderListActivity;
import de.obnetec.home.activities.production.MPProductionEditoListingActivity;
import de.obnetec.home.activities.production.MPTopForecastListActivity;
import de.obnetec.home.activities.production.MPTopFreeAvailableProviderListActivity;
import de.obnetec.home.activities.production.MPTopNewShowsProviderListActivity;
import de.obnetec.home.activities.production.MPTopUnratedMovieListingActivity;
import de.obnetec.home.activities.production.MPUserChartsProviderListActivity;
import de.obnetec.home.activities.star.MPTopStarProviderListActivity;
import de.obnetec.home.util.ActivatedCatalogFilterManager;

/**
 * J10-J17 and J24-J26: the listings opened from the home rows, each showing the stand-in's titles for the query
 * it sends (filter, seller, order, editorial slot, free provider, account, channels), its next page on scroll, and
 * a title's page on tap.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseListingTest {

    /**
     * Each prefix is the short class name page() returns plus a space, so prefix + title compares
     * straight with page(intent).
     */
    private static final String MOVIE = "MovieActivity ", SERIE = "SerieActivity ", STAR = "StarActivity ";

    @Before
    public void setUp() throws Exception {
        // Runs before every test so the name set and the providers are loaded.
        Browse.start();
    }

    /**
     * Checks one listing: the titles it shows first (all of them when no page follows), the title that the next
     * page brings on scroll (null for one page) and the page that a tap on its first title opens.
     */
    private void check(Consumer<Context> opener, String page, String nextPage, String... titles) {
        Activity listing = open(opener);
        // With no next page the listing must show exactly these titles; with one, only its start
        // is checked, since more items follow.
        if (nextPage == null) {
            assertShows(listing, titles);
        } else {
            assertStartsWith(listing, titles);
            // Scrolls again on each poll, as a newly loaded page moves the list's end; the
            // condition holds once the next page's title is on screen.
            ContentApi.await(() -> {
                Browse.scrollToEnd(listing);
                return Browse.titles(listing).contains(nextPage);
            });
        }
        // After scrolling, the first title may be off screen, so a fresh listing is opened to tap
        // it, while a single-page listing is tapped in place. For example a movie listing led by
        // title T must open "MovieActivity T".
        assertEquals(page + titles[0], page(tap(nextPage == null ? listing : open(opener), titles[0])));
    }

    @Test
    public void listingsShowTheirQueryNextPageAndOpenATitle() {
        // J10-J13: all providers, then one (VOD latest and best, by release and by user rating).
        check(LatestMovieActivity::openMe, MOVIE, "The Cartographer's Daughter", "Velvet Static", "Tin Kite", "Copper Sky");
        // A provider code makes the listing single-page, which shows all of that provider's titles
        // at once.
        check(c -> LatestMovieByCatalogActivity.openMe(c, "9001"), MOVIE, null, "Tin Kite", "Copper Sky", "The Lantern Keeper");
        check(PopularMovieActivity::openMe, MOVIE, "Salt and Ember", "Tin Kite", "Nine Winters North", "The Cartographer's Daughter");
        check(c -> PopularMovieByCatalogActivity.openMe(c, "9001"), MOVIE, null, "Tin Kite", "The Cartographer's Daughter", "The Lantern Keeper");
        check(NewSerieActivity::openMe, SERIE, null, "The Orbital Office", "Foxglove Lane", "Dockside Nights");
        check(c -> NewSerieByCatalogActivity.openMe(c, "9003"), SERIE, null, "The Orbital Office", "Dockside Nights");
        check(PopularSerieActivity::openMe, SERIE, null, "Dockside Nights", "The Orbital Office", "Foxglove Lane");
        check(c -> PopularSerieByCatalogActivity.openMe(c, "9003"), SERIE, null, "Dockside Nights", "The Orbital Office");
        // J14: offer charts over the providers chosen (none chosen: all).
        check(MPUserChartsProviderListActivity::openMe, MOVIE, "Salt and Ember", "Copper Sky", "Dockside Nights", "Tin Kite");
        check(MPNewlyAvailableProviderListActivity::openMe, MOVIE, "Salt and Ember", "Velvet Static", "Tin Kite", "Copper Sky");
        check(MPTopForecastListActivity::openMe, MOVIE, "Tin Kite", "Velvet Static", "Copper Sky", "Dockside Nights");
        check(MPTopNewShowsProviderListActivity::openMe, SERIE, null, "The Orbital Office", "Foxglove Lane", "Dockside Nights");
        check(MPLoveMoviesProviderListActivity::openMe, MOVIE, null, "The Quiet Orchard", "Velvet Static");
        // J15: the free provider's offers.
        check(MPNewFreeAvailableProviderListActivity::openMe, MOVIE, null, "Little Comet", "The Quiet Orchard", "Foxglove Lane");
        check(MPTopFreeAvailableProviderListActivity::openMe, MOVIE, null, "Little Comet", "Foxglove Lane", "The Quiet Orchard");
        // J17: editorial slots 3 and 4, for all providers or one.
        check(c -> MovieEditoActivity.openMe(c, 3, "Staff picks"), MOVIE, null, "The Lantern Keeper", "Copper Sky", "The Cartographer's Daughter");
        check(c -> MovieEditoActivity.openMe(c, 3, "Staff picks", "9002"), MOVIE, null, "Copper Sky");
        check(c -> SerieEditoActivity.openMe(c, 4, "Weekend binge"), SERIE, null, "Dockside Nights", "Foxglove Lane");
        // The same editorial slot as the line above, opened through a different screen, with the
        // titles in a different order.
        check(c -> MPProductionEditoListingActivity.openMe(c, "Staff picks", 3), MOVIE, null, "The Cartographer's Daughter", "The Lantern Keeper", "Copper Sky");
        check(c -> MPEditorialProductionByCatalogListingActivity.openMe(c, "Staff picks", 3, "9003"), MOVIE, null, "The Lantern Keeper", "The Orbital Office");
        // J26: people by the day's views.
        check(TopStarActivity::openMe, STAR, "Corwin Lapp", "Mara Quell", "Felix Oduya", "Nadia Brell");
        // A second screen for the same people query must show the same titles and the same
        // next-page title.
        check(MPTopStarProviderListActivity::openMe, STAR, "Corwin Lapp", "Mara Quell", "Felix Oduya", "Nadia Brell");
    }

    /** J10-J13: a provider code that the providers list lacks opens the list over all providers. */
    @Test
    public void unknownProviderOpensTheListOfAllProviders() {
        // open launches whatever the helper started, so for the missing code "0" the helper itself
        // must pick the all-providers screen.
        assertEquals(LatestMovieActivity.class, open(c -> LatestMovieByCatalogActivity.openMe(c, "0")).getClass());
        assertEquals(PopularMovieActivity.class, open(c -> PopularMovieByCatalogActivity.openMe(c, "0")).getClass());
        assertEquals(NewSerieActivity.class, open(c -> NewSerieByCatalogActivity.openMe(c, "0")).getClass());
        assertEquals(PopularSerieActivity.class, open(c -> PopularSerieByCatalogActivity.openMe(c, "0")).getClass());
    }

    /** J14: once providers are chosen, the charts ask for their offers only. */
    @Test
    public void chartsKeepToTheChosenProviders() {
        // Enables provider 9002, then polls the filter manager until its concatenated codes read
        // exactly "9002", so the listing opens with that filter in place.
        CatalogsFile.get().enable(CatalogsFile.get().getCatalogContainer().getCatalogByCode("9002"));
        ContentApi.await(() -> "9002".equals(ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes()));
        try {
            assertShows(open(MPUserChartsProviderListActivity::openMe), "Copper Sky", "Velvet Static", "Midnight Ferry");
        } finally {
            // The providers live on in the SDK's singletons for the tests that follow.
            CatalogsFile.get().disableAll();
            // Waits until no code is left, so the following tests start with no provider enabled.
            ContentApi.await(() -> ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes().isEmpty());
        }
    }

    /** J24: tonight's titles on TV; the free-channels box keeps to free channels, and the choice stays. */
    @Test
    public void tonightOnTvKeepsTheFreeChannelsChoice() {
        Activity tv = open(TvActivity::openMe);
        assertShows(tv, "Midnight Ferry", "Nine Winters North");
        // Taps the toggle by its label; the listing must then keep to the free channels.
        tap(tv, "Free channels only");
        assertShows(tv, "Nine Winters North", "Salt and Ember");
        // A second TV screen opens with the free-channels choice already applied, showing that the
        // choice persists between screens.
        Activity again = open(TvActivity::openMe);
        assertShows(again, "Nine Winters North", "Salt and Ember");
        tap(again, "Series");
        assertShows(again, "Foxglove Lane", "Dockside Nights");
        assertEquals(SERIE + "Foxglove Lane", page(tap(again, "Foxglove Lane")));
    }

    /** J25: titles on catch-up, all or on free catalogues only, movies or series. */
    @Test
    public void replayByFreeChoiceAndType() {
        Activity replay = open(ReplayActivity::openMe);
        assertShows(replay, "Midnight Ferry", "Harbor of Glass");
        // Each tap narrows the same screen, so the type tab after it keeps the free-only choice.
        tap(replay, "Free only");
        assertShows(replay, "Harbor of Glass", "The Cartographer's Daughter");
        tap(replay, "Series");
        assertShows(replay, "Dockside Nights");
        assertEquals(SERIE + "Dockside Nights", page(tap(replay, "Dockside Nights")));
    }

    /** J16: the personal lists follow the signed-in account, which the classic calls carry. */
    @Test
    public void personalListsFollowTheAccount() {
        AccountManager.get().connectWithEmail("demo@example.org", "demo1234");
        // Sign-in completes asynchronously, so the lists open only after the account manager
        // reports a login.
        ContentApi.await(AccountManager.get()::isLogin);
        Activity best = open(MPMyBestRatedMoviesListingActivity::openMe);
        ContentApi.await(() -> !Browse.titles(best).isEmpty());
        List<String> rated = Browse.titles(best);
        Activity toRate = open(MPTopUnratedMovieListingActivity::openMe);
        // Waits for three or more titles so the overlap check below runs on a loaded list, not an
        // empty one.
        ContentApi.await(() -> Browse.titles(toRate).size() >= 3);
        List<String> both = new ArrayList<>(Browse.titles(toRate));
        // retainAll keeps only titles in both lists, so the unrated list must share none with the
        // account's best-rated titles.
        both.retainAll(rated);
        assertTrue(both.toString(), both.isEmpty());
        Activity friends = open(MPFriendRecommendedProviderListActivity::openMe);
        ContentApi.await(() -> !Browse.titles(friends).isEmpty());
        String first = Browse.titles(friends).get(0);
        // The friends' first title may open a movie or a series page, so only the name after the
        // space is checked.
        assertTrue(page(tap(friends, first)).endsWith(" " + first));
        // The best-rated screen opened earlier is still tappable after other screens have been
        // launched.
        assertEquals(MOVIE + rated.get(0), page(tap(best, rated.get(0))));
    }
}
