/*
 * Opens a movie page (mostly code 1001) or the series page for code 2001, taps a labelled entry on
 * it and checks which detail activity starts and what it shows. Every test relies on setUp:
 * Pages.start enables every catalog, and a browser app answering http and https lets external
 * links resolve to an Intent that ContentApi.nextStarted can read back. The movie and dockside
 * helpers return only once a given text is shown, so each tap lands on a page whose data has
 * loaded. Sharing goes through the share menu's app dialog, and the started Intent's text is read
 * back as HTML.
 */
package com.galbelix.home.activities;

import static com.galbelix.home.activities.Pages.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.ContentApi;
import com.galbelix.home.R;
import com.galbelix.home.activities.casting.MovieCastingActivity;
import com.galbelix.home.activities.casting.SerieCastingActivity;
import com.galbelix.home.activities.catalog.ProductionCatalogOfferActivity;
import com.galbelix.home.activities.detail.MovieSynopsisActivity;
import com.galbelix.home.activities.detail.MovieUserCriticActivity;
import com.galbelix.home.activities.detail.SerieSynopsisActivity;
import com.galbelix.home.activities.detail.SerieUserCriticActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.movie.SimilarMovieFicheActivity;
import com.galbelix.home.activities.review.MoviePressReviewActivity;
import com.galbelix.home.activities.review.SeriePressReviewActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.activities.serie.SerieSeasonActivity;
import com.galbelix.home.activities.serie.SimilarSerieFicheActivity;
import com.galbelix.home.application.MainDeeplinkManager;
import com.galbelix.home.fragments.fiche.movie.MainMovieFragment;
import com.galbelix.home.fragments.fiche.serie.MainSerieFragment;
import com.galbelix.home.views.link.GalbelixLinkView;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.galbelix.homesdk.rx.BaseSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


import de.obnetec.home.activities.detail.MPCommentsActivity;

/**
 * J31-J34, J36, J38-J40: what a movie, series or season page opens, against the stand-in's data for that title.
 */
@RunWith(RobolectricTestRunner.class)
public class PageDetailsTest {

    /**
     * Short synopsis shown on the page of movie 1001; fullSynopsis taps it and expects the
     * synopsis page to show it followed by more sentences, and shareTitleAndSeason expects it
     * inside the shared HTML.
     */
    private static final String LANTERN = "A lighthouse keeper finds that her lamp shows ships that sank a century ago.";
    /**
     * Synopsis shown on the series page for 2001; it is both the awaited text and the tap target
     * that opens the series synopsis.
     */
    private static final String DOCKSIDE = "A night-shift detective works the docks of a harbour city where the fog hides more than ships.";

    @Before
    public void setUp() {
        Pages.start();
        // Without an activity answering ACTION_VIEW on http and https, the website, review source
        // and provider taps would have nothing to start; installApp also adds the default category
        // the resolver needs for implicit Intents.
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("https");
        browser.addDataScheme("http");
        Pages.installApp("browser", browser);
    }

    /**
     * The code goes straight to MovieActivity.openMe; the page is returned only after it shows
     * text.
     */
    private static Activity movie(String code, String text) {
        return Pages.open(c -> MovieActivity.openMe(c, code), text);
    }

    /**
     * The series is always code 2001, which ProductionPageTest shows to be Dockside Nights.
     */
    private static Activity dockside(String text) {
        return Pages.open(c -> SerieActivity.openMe(c, "2001"), text);
    }


    @Test
    public void fullSynopsis() {
        // The short synopsis is itself the tap target, and the full synopsis page must show the
        // same first sentence followed by the rest.
        assertTrue(Pages.follow(movie("1001", LANTERN), LANTERN, LANTERN + " She must choose between the living town and the lost crews.")
                instanceof MovieSynopsisActivity);
        // The series synopsis page is recognised by its airing summary rather than by the synopsis
        // text.
        assertTrue(Pages.follow(dockside(DOCKSIDE), DOCKSIDE, "2 seasons on Channel Nine (Freedonia)") instanceof SerieSynopsisActivity);
    }

    /**
     * Native graphics mode gives views a real text layout, which the one-line checks on names rely
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullCastAndCrew() {
        Activity movieCast = Pages.follow(movie("1001", "Cast and crew"), "Cast and crew", "The harbour master");
        assertTrue(movieCast instanceof MovieCastingActivity);
        assertShows(movieCast, "Director", "Tobin Ashgrove");
        // Waits on the director's name as laid out on the casting page, not only on its presence.
        ContentApi.awaitOneLine(movieCast, "Tobin Ashgrove");
        Activity cast = Pages.follow(dockside("Cast and crew"), "Cast and crew", "Felix Rike");
        assertTrue(cast instanceof SerieCastingActivity);
        assertShows(cast, "Sina Morrow");
    }

    @Test
    public void pressReviewsAndTheirSource() {
        // The tapped line names one outlet while the opened page is checked by another outlet's
        // review, so the review list holds more than the tapped source.
        Activity reviews = Pages.follow(movie("1001", "Frame Weekly"), "The Daily Reel", "Beautiful to look at, though the middle drifts.");
        assertTrue(reviews instanceof MoviePressReviewActivity);
        // The source link goes out through the browser registered in setUp; nextStarted returns
        // that Intent, whose data must be the outlet's site.
        Pages.tap(reviews, "Read the full review on Frame Weekly");
        assertEquals(Uri.parse("https://frameweekly.example/"), ContentApi.nextStarted().getData());
        assertTrue(Pages.follow(dockside("Frame Weekly"), "Frame Weekly", "Moody television that earns its fog.") instanceof SeriePressReviewActivity);
    }

    @Test
    public void userReviewsAndComments() {
        // Movie comments open in MPCommentsActivity, which sits outside this app's activity
        // packages.
        Activity comments = Pages.follow(movie("1001", "Show more comments"), "Show more comments", "kestrelfan");
        assertTrue(comments instanceof MPCommentsActivity);
        assertShows(comments, "Community", "Bram Toller");
        // fetch turns the callback-style requestMovie into a returned FeedMovie, so the user
        // review page can be opened directly with a Movie object instead of through a tap.
        FeedMovie movie = ContentApi.fetch(s -> MainMovieFragment.requestMovie("1001", s));
        // comments serves only as the Context that starts the activity; the started Intent is then
        // read back and launched by hand.
        MovieUserCriticActivity.openMe(comments, movie.getMovie(), UserCriticKind.POSITIVE);
        ContentApi.awaitText(ContentApi.launch(ContentApi.nextStarted()), "I watched it twice. The ending still gets me.");
        // Same path for series 2001, checked by a series-only positive review.
        FeedSerie serie = ContentApi.fetch(s -> MainSerieFragment.requestSerie("2001", s));
        SerieUserCriticActivity.openMe(comments, serie.getSerie(), UserCriticKind.POSITIVE);
        ContentApi.awaitText(ContentApi.launch(ContentApi.nextStarted()), "Season one is perfect television.");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offersAndTheProviderLink() {
        // The entry label carries the offer count, and the offers page must list StreamNest among
        // them.
        Activity offers = Pages.follow(movie("1001", "All offers (3)"), "All offers (3)", "StreamNest");
        assertTrue(offers instanceof ProductionCatalogOfferActivity);
        ContentApi.awaitOneLine(offers, "From 3.99 €");
        // Tapping a provider must open that provider's page for the same movie code through the
        // browser.
        Pages.tap(offers, "Cinebox Store");
        assertEquals(Uri.parse("https://cinebox.example/title/1001"), ContentApi.nextStarted().getData());
    }

    @Test
    public void similarTitles() {
        // Movie 1003 is used because its similar titles include The Lantern Keeper, checked below.
        Activity similar = Pages.follow(movie("1003", "Similar movies"), "Similar movies", "Copper Sky");
        assertTrue(similar instanceof SimilarMovieFicheActivity);
        assertShows(similar, "The Lantern Keeper");
        assertTrue(Pages.follow(dockside("Similar series"), "Similar series", "Foxglove Lane") instanceof SimilarSerieFicheActivity);
    }

    /**
     * The shared text is a Spanned; Html.toHtml turns it back into markup so the assertions can
     * search the body as a single string.
     */
    private static String html(Intent share) {
        return Html.toHtml((Spanned) share.getCharSequenceExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Clicks the share menu item through the Robolectric shadow, then waits for the dialog's app
     * list to fill, since clicking earlier would find no child; the first listed app is picked and
     * its started Intent returned.
     */
    private static Intent share(Activity page) {
        Shadows.shadowOf(page).clickMenuItem(R.id.action_share);
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.easy_recycler);
        ContentApi.await(() -> apps.getChildCount() > 0);
        apps.getChildAt(0).performClick();
        return ContentApi.nextStarted();
    }

    @Test
    public void shareTitleAndSeason() throws Exception {
        // A mail app accepting ACTION_SEND of text/html gives the share dialog an app to list.
        IntentFilter target = new IntentFilter(Intent.ACTION_SEND);
        target.addDataType("text/html");
        Pages.installApp("mail", target);
        Intent movie = share(movie("1001", LANTERN));
        assertEquals("Watch The Lantern Keeper", movie.getStringExtra(Intent.EXTRA_SUBJECT));
        // html(movie) is the assertion message, so a failure prints the whole shared body.
        assertTrue(html(movie), html(movie).contains(LANTERN) && html(movie).contains("http://www.films.example/movies/1001"));
        // Season code 20011 is season 1 of series 2001, as the subject below shows;
        // ProductionPageTest uses 20012 for season 2.
        Intent season = share(Pages.open(c -> SerieSeasonActivity.openMe(c, "20011"), "Episode 1: Low Tide"));
        assertEquals("Watch Season 1 of Dockside Nights", season.getStringExtra(Intent.EXTRA_SUBJECT));
        // A shared season links to its series page, not to a season page.
        assertTrue(html(season), html(season).contains("http://www.films.example/serie/2001"));
    }

    @Test
    public void websiteAndCompanionLinks() {
        Activity page = movie("1001", "See it on the website");
        Pages.tap(page, "See it on the website");
        assertEquals(Uri.parse("http://www.films.example/movies/1001"), ContentApi.nextStarted().getData());
        // The view is built directly and bound to the fetched movie; its click must start the app
        // install link constant.
        GalbelixLinkView companion = new GalbelixLinkView(page);
        // The explicit BaseSubscriber<FeedMovie> parameter type lets fetch infer FeedMovie here,
        // where chaining getMovie leaves no target type, unlike the assignments in
        // userReviewsAndComments.
        companion.bind(ContentApi.fetch((BaseSubscriber<FeedMovie> s) -> MainMovieFragment.requestMovie("1001", s)).getMovie());
        companion.performClick();
        assertEquals(MainDeeplinkManager.GALBELIX_APP_INSTALL_LINK, ContentApi.nextStarted().getData());
    }
}
