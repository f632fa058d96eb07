/*
 * Drives the app's title pages, collection tab, wishlist listing and rating popup under
 * Robolectric against a local content API. It checks that wishlist entries made while logged out
 * sit in the local wishlist and move to a new account at login. setUp starts the API, builds a
 * plain host activity and empties the local wishlist, so no saved title carries over from an
 * earlier test. loginFreshAccount creates and registers an account, page opens a title by code,
 * tapWishlist toggles the wishlist button between its two labels, and rate drives the rating
 * popup. Tests follow one order: taps made while logged out come first, then the login, then
 * checks against the account.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.activities.authentication.LoginActivity;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.fragments.fiche.movie.MainMovieFragment;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.gson.Gson;

import de.obnetec.views.MPRatingPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * J50-J54: wishlist button, collection tab, where to watch the wishlist, rating, and the local wishlist merged into
 * the account at login, against the content-API stand-in (a fresh account per test).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * Plain activity used as the context that opens every title and home screen; its application
     * context also feeds MyWishlist.init.
     */
    private Activity mHost;

    @Before
    public void setUp() {
        ContentApi.start();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        // Titles that earlier tests' screens put in the local wishlist would go to the new accounts at login.
        MyWishlist.get().clearAll();
    }

    /**
     * Logs a new account in as the social sign-in does: its token handed to registerToken, which syncs the local
     * wishlist before it tells of the login.
     */
    static void loginFreshAccount(Context context) throws Exception {
        // The URL is built from the app's own secure_connect_base_url resource, so this request
        // reaches the same server that the app's account calls use.
        HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.secure_connect_base_url) + "api/account/connect/google").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // A new random UUID on each call gives each login its own token, so no two tests share
            // an account.
            out.write(("{\"token\":\"" + UUID.randomUUID() + "\",\"shouldCreateAccount\":true}").getBytes("utf-8"));
        }
        try (InputStream in = c.getInputStream()) {
            AccountManager.get().registerToken(new Gson().fromJson(new String(in.readAllBytes(), "utf-8"), Token.class));
        }
        // Both conditions are awaited: a user object and an emptied local wishlist show that the
        // sync has finished, so the caller never checks the account before the carried titles have
        // arrived.
        ContentApi.await(() -> AccountManager.get().getUser() != null && MyWishlist.get().isFullyEmpty());
    }

    private Activity page(String code) {
        // Codes starting with "2" (such as "2001" below) open SerieActivity; any other code, such
        // as "1003", opens MovieActivity.
        if (code.startsWith("2")) {
            SerieActivity.openMe(mHost, code);
        } else {
            MovieActivity.openMe(mHost, code);
        }
        // nextStarted takes the intent that the openMe call just started, and launch builds that
        // activity, so the returned page is the one requested.
        Activity page = ContentApi.launch(ContentApi.nextStarted());
        // The page is returned only after its wishlist button turns clickable, so callers tap a
        // button that is ready.
        ContentApi.await(() -> page.findViewById(R.id.wishlist_button).isClickable());
        return page;
    }

    /** Taps the wishlist button once it shows the other state (the page has its answer), and waits for the next. */
    private static void tapWishlist(Activity page, String next) {
        // The opposite label is awaited first. For next "In my wishlist" the button must read "Add
        // to my wishlist" before the click, and the other way round, which proves the page already
        // shows its current state.
        ContentApi.awaitText(page, next.equals("In my wishlist") ? "Add to my wishlist" : "In my wishlist");
        page.findViewById(R.id.wishlist_button).performClick();
        ContentApi.awaitText(page, next);
    }

    /**
     * While logged out, tapping adds title 1003 to the local wishlist and then removes it. After
     * login, the saved entry shows on the page backed by the account and can be toggled there
     * while the local wishlist stays empty.
     */
    @Test
    public void wishlistButtonLocallyThenOnTheAccountAfterLogin() throws Exception {
        Activity page = page("1003");
        tapWishlist(page, "In my wishlist");
        MyWishlist.get().init(mHost.getApplicationContext());
        assertEquals("1003", MyWishlist.get().getMovieWishlist().getIdList().get(0));
        tapWishlist(page, "Add to my wishlist");
        assertTrue(MyWishlist.get().isFullyEmpty());
        // This last tap made while logged out leaves 1003 saved, so the login has an entry to
        // carry into the account.
        tapWishlist(page, "In my wishlist");

        loginFreshAccount(mHost);
        // Reopened after the login, the page reads the account, where the local entry should now
        // be.
        page = page("1003");
        assertTrue(ContentApi.texts(page).contains("In my wishlist"));
        tapWishlist(page, "Add to my wishlist");
        tapWishlist(page, "In my wishlist");
        // A fresh page still reads "In my wishlist" after both taps, and the local wishlist stays
        // empty, so the taps made while logged in went only to the account.
        assertTrue(ContentApi.texts(page("1003")).contains("In my wishlist"));
        assertTrue(MyWishlist.get().isFullyEmpty());
    }

    /**
     * Two pages of 1007 are open. The second page removes the title, so the first page's own later
     * removal fails; that failure must raise the collection-update error toast and leave the
     * button reading "In my wishlist".
     */
    @Test
    public void removingATitleGoneElsewhereSaysSoAndKeepsTheButton() throws Exception {
        loginFreshAccount(mHost);
        Activity first = page("1007");
        tapWishlist(first, "In my wishlist");
        tapWishlist(page("1007"), "Add to my wishlist");
        first.findViewById(R.id.wishlist_button).performClick();
        // The button turning clickable again marks that the failed request has come back.
        ContentApi.await(() -> first.findViewById(R.id.wishlist_button).isClickable());
        assertEquals(first.getString(R.string.error_while_update_collection), ShadowToast.getTextOfLatestToast());
        assertTrue(ContentApi.texts(first).contains("In my wishlist"));
    }

    /**
     * The movie tab starts empty with a login prompt. Movie 1005 and series 2001 are then saved
     * locally and the account logs in. After that the tab lists only the movie, the series switch
     * shows the series, the macaron removes it once confirmed, and a new series tab shows empty
     * with no login prompt.
     */
    @Test
    public void collectionTabRebuiltAtLoginListsMoviesAndSeriesApartAndRemoves() throws Exception {
        HomeActivity.openMeOnCollection(mHost, ProductionType.MOVIE, null);
        Activity tab = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(tab, "No movie in your wishlist");
        ContentApi.awaitText(tab, "Log in");
        tapWishlist(page("1005"), "In my wishlist");
        tapWishlist(page("2001"), "In my wishlist");

        loginFreshAccount(mHost);
        ContentApi.awaitText(tab, "The Quiet Orchard");
        assertFalse(ContentApi.texts(tab).contains("Dockside Nights"));
        tab.findViewById(R.id.switch_serie).performClick();
        ContentApi.awaitText(tab, "Dockside Nights");
        // The macaron opens a confirmation dialog; the positive button of the latest dialog
        // confirms the removal.
        tab.findViewById(R.id.cell_collection_macaron).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContentApi.await(() -> !ContentApi.texts(tab).contains("Dockside Nights"));
        HomeActivity.openMeOnCollection(mHost, ProductionType.SERIES, null);
        Activity series = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(series, "No series in your wishlist");
        // The missing "Log in" text shows that the empty tab knows the account is logged in.
        assertFalse(ContentApi.texts(series).contains("Log in"));
    }

    /**
     * Titles 1001 and 1002 saved locally must appear under "My wishlist" before and after login;
     * the second pass also expects 1004, which is added on the account after the login.
     */
    @Test
    public void wishlistOffersFromTheSelectionRowBeforeAndAfterLogin() throws Exception {
        tapWishlist(page("1001"), "In my wishlist");
        tapWishlist(page("1002"), "In my wishlist");
        // Pass 0 runs logged out and ends by logging in and saving 1004; pass 1 reopens home and
        // checks the same two titles plus "Copper Sky".
        for (int login = 0; login < 2; login++) {
            HomeActivity.openMe(mHost);
            Activity home = ContentApi.launch(ContentApi.nextStarted());
            ContentApi.tap(home, "My wishlist");
            Activity all = ContentApi.launch(ContentApi.nextStarted());
            ContentApi.awaitText(all, "The Lantern Keeper");
            ContentApi.awaitText(all, "Harbor of Glass");
            if (login == 0) {
                loginFreshAccount(mHost);
                tapWishlist(page("1004"), "In my wishlist");
            } else {
                ContentApi.awaitText(all, "Copper Sky");
            }
        }
    }

    /**
     * Rates on the title page's rating button: the popup's bar, seen at its start step, moved to the given step (half
     * points), then sent; returns the page opened again.
     */
    private Activity rate(String code, int startStep, int step) {
        page(code).findViewById(R.id.rating_button).performClick();
        AppCompatActivity rating = ContentApi.launch(ContentApi.nextStarted());
        // The popup is looked up by its "ratingPopupTag" fragment tag inside the rating activity
        // that the button started.
        MPRatingPopup popup = (MPRatingPopup) rating.getSupportFragmentManager().findFragmentByTag("ratingPopupTag");
        SeekBar bar = popup.getView().findViewById(R.id.mp_rating_popup_seekbar);
        // The start step proves that the popup reopens at the saved rating; for example, it reads
        // 7 after a first rating of step 7.
        assertEquals(startStep, bar.getProgress());
        bar.setProgress(step);
        // onProgressChanged is called directly with fromUser true, as a drag would report it, so
        // the popup takes the new step.
        popup.onProgressChanged(bar, step, true);
        popup.getView().findViewById(R.id.mp_rating_btn_validate).performClick();
        // Waiting until the rating activity finishes shows that the rating was sent before the
        // page is reopened.
        ContentApi.await(rating::isFinishing);
        return page(code);
    }

    /**
     * A popup built with false as its last argument and shown over a host activity must remove
     * itself after a successful save while the host stays open.
     */
    @Test
    public void ratingPopupThatKeepsItsScreenClosesOnceSaved() throws Exception {
        loginFreshAccount(mHost);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // fetch waits until requestMovie hands movie 1006's feed to the subscriber.
        FeedMovie movie = ContentApi.fetch(s -> MainMovieFragment.requestMovie("1006", s));
        MPRatingPopup popup = MPRatingPopup.getInstance(movie.getMovie(), null, false);
        popup.showNow(host.getSupportFragmentManager(), "rating");
        SeekBar bar = popup.getView().findViewById(R.id.mp_rating_popup_seekbar);
        bar.setProgress(8);
        popup.onProgressChanged(bar, 8, true);
        popup.getView().findViewById(R.id.mp_rating_btn_validate).performClick();
        ContentApi.await(() -> !popup.isAdded());
        assertFalse(host.isFinishing());
    }

    /**
     * While logged out, the rating button starts LoginActivity. Once logged in with 1006 in the
     * wishlist, rating step 7 (half points, so 3.5) replaces the wishlist label with "Change my
     * rating", and rating again from 7 to 9 shows 4.5.
     */
    @Test
    public void ratingAsksForLoginThenReplacesTheWishlistEntryAndChangesInPlace() throws Exception {
        page("1006").findViewById(R.id.rating_button).performClick();
        assertEquals(LoginActivity.class.getName(), ContentApi.nextStarted().getComponent().getClassName());

        loginFreshAccount(mHost);
        tapWishlist(page("1006"), "In my wishlist");
        // Step 10 is what the bar shows before any rating; step 7 at half points gives the 3.5
        // checked below.
        Activity page = rate("1006", 10, 7);
        ContentApi.awaitText(page, "Change my rating");
        assertTrue(ContentApi.texts(page).contains("3.5"));
        assertFalse(ContentApi.texts(page).contains("In my wishlist"));
        ContentApi.awaitText(rate("1006", 7, 9), "4.5");
    }
}
