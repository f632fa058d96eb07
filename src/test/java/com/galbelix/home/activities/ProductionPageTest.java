/*
 * Opens movie, series, season and person pages by code through Pages.open and checks the texts
 * they show against the data the content API returns. setUp enables every catalog through
 * Pages.start; myProvidersNarrowOffersAndFilmography narrows this to one catalog and checks that
 * offers and filmography follow it. lastSeenEpisodeIsPickedFromTheSeriePage drives the follow
 * button and pickers, then reads the stored progression back from MyWishlist and checks the page
 * shows it.
 */
package com.galbelix.home.activities;

import static com.galbelix.home.activities.Pages.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.galbelix.home.ContentApi;
import com.galbelix.home.R;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.activities.serie.SerieSeasonActivity;
import com.galbelix.home.activities.star.StarActivity;
import com.galbelix.home.views.base.picker.PickerView;
import com.galbelix.home.views.serie.LastSeenEpisodeView;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.model.ViewingProgression;
import com.galbelix.homesdk.model.utils.ProductionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * J27-J30, J37, J41: movie, series, season and person pages opened by code show the stand-in's data for that code.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionPageTest {

    @Before
    public void setUp() {
        Pages.start();
    }

    @Test
    public void moviePageShowsTheMovie() {
        // open returns once the airing line shows; the rest are then checked by assertShows, which
        // waits until all of them appear together.
        Activity page = Pages.open(c -> MovieActivity.openMe(c, "1003"), "20:50 on Arcadia TV");
        assertShows(page, "Nine Winters North", "A family of trappers waits out nine hard winters on a northern island.",
                "Ruben Calloway", "Arne Holt", "4.3", "StreamNest", "The Lantern Keeper", "20:50 on Arcadia TV");
        // The poster comes through Glide, and only once its request finishes is the ImageView's
        // drawable a GlideBitmapDrawable, so the wait covers the image load.
        ContentApi.await(() -> ((ImageView) page.findViewById(R.id.header_poster)).getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void unknownMovieShowsTheErrorState() {
        // Code 9999 has no movie; the test passes once the error state's retry text appears.
        Pages.open(c -> MovieActivity.openMe(c, "9999"), "Something went wrong. Tap to retry.");
    }

    @Test
    public void seriePageShowsItsSeasonsAndAirings() {
        Activity page = Pages.open(c -> SerieActivity.openMe(c, "2001"), "22:40 on Channel Nine");
        // Besides the heading and season count, the page must list a season, a similar series and
        // the rating entry.
        assertShows(page, "Dockside Nights", "Freedonia, 2018 (2 seasons)", "Season 1", "Foxglove Lane", "Rate");
    }

    @Test
    public void seasonPageShowsItsEpisodes() {
        // Code 20012 is season 2 of series 2001, as the heading checked below shows.
        Activity page = Pages.open(c -> SerieSeasonActivity.openMe(c, "20012"), "Episode 1: Dry Dock");
        assertShows(page, "Season 2 - Dockside Nights", "3 episodes", "Episode 2: Undertow", "Episode 3: Last Bell");
    }

    /**
     * Native graphics mode gives the one-line check on the person's name a real text layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personPageShowsTheFilmographyByKind() {
        Activity page = Pages.open(c -> StarActivity.openMe(c, "3001", ProductionType.MOVIE), "Edda Lorne");
        assertShows(page, "Mara Quell", "Born 12 March 1979", "The Lantern Keeper");
        ContentApi.awaitOneLine(page, "Edda Lorne");
        // Midnight Ferry is expected only after scrolling to the end of the page.
        Browse.scrollToEnd(page);
        ContentApi.awaitText(page, "Midnight Ferry");
        // Tapping Series switches the filmography to series roles, among which Det. Ada Moor is
        // shown.
        Pages.tap(page, "Series");
        ContentApi.awaitText(page, "Det. Ada Moor");
    }

    @Test
    public void myProvidersNarrowOffersAndFilmography() {
        // setEnable leaves only the catalog with code 9002 on and turns every other one off,
        // overriding what setUp enabled.
        for (Catalog catalog : CatalogsFile.get().getCatalogContainer().getCatalogList()) {
            CatalogsFile.get().setEnable(catalog, catalog.getCode().equals("9002"));
        }
        // With that one catalog, movie 1001 shows the not-available message, while 1012 shows that
        // it has no other offers.
        Pages.open(c -> MovieActivity.openMe(c, "1001"), "This movie is not available on your providers.");
        Pages.open(c -> MovieActivity.openMe(c, "1012"), "No other offers");
        Activity star = Pages.open(c -> StarActivity.openMe(c, "3001", ProductionType.MOVIE), "Midnight Ferry");
        // The Lantern Keeper, listed for this person when every catalog is on, must be gone, while
        // Midnight Ferry is still shown.
        assertFalse(ContentApi.texts(star).contains("The Lantern Keeper"));
    }

    @Test
    public void lastSeenEpisodeIsPickedFromTheSeriePage() {
        Activity page = Pages.open(c -> SerieActivity.openMe(c, "2001"), "Season 2");
        // Following the series expands the last-seen-episode view, whose header sits two levels
        // below the LastSeenEpisodeView itself.
        page.findViewById(R.id.toolbar_header_serie_follow).performClick();
        assertTrue(((LastSeenEpisodeView) page.findViewById(R.id.last_episode_seen_header).getParent().getParent()).isExpanded());
        ((PickerView) page.findViewById(R.id.picker_season)).setPosition(1);
        ((PickerView) page.findViewById(R.id.picker_episode)).setPosition(2);
        // Picker positions count from zero: season position 1 and episode position 2 give season
        // 2, episode 3, read back below as 2 and 3 and shown as S02 and E03.
        page.findViewById(R.id.validate_button).performClick();
        // The progression is stored on the series wishlist entry for 2001, which the follow click
        // created.
        ViewingProgression progression = MyWishlist.get().getSerieWishlist().find("2001").getViewingProgression();
        assertEquals(2, progression.getSeasonNumber());
        assertEquals(3, progression.getEpisodeNumber());
        assertShows(page, "S02", "E03");
    }
}
