/*
 * Drives the favourite-list screens end to end: a genre listing is saved through its toolbar icon,
 * reopened from the saved lists and unsaved there, then lists are turned off and on and reordered.
 * FavoriteLists.get() is the shared state every step reads back, and the sort order is checked in
 * the stored file after the sorting screen pauses. Every opened screen is only recorded as an
 * intent and must be launched with ContentApi.launch before use.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.activities.favorite.FavoriteListActivationActivity;
import com.galbelix.home.activities.favorite.FavoriteListActivity;
import com.galbelix.home.activities.favorite.FavoriteListSortingActivity;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.utils.movable.ItemTouchHelperAdapter;
import com.galbelix.homesdk.model.utils.ProductionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * J55 and J56: a listing saved as a favourite list and reopened from the saved lists; lists turned off and on, and
 * reordered with the order stored.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListsTest {

    private Activity mHost;

    @Before
    public void setUp() {
        ContentApi.start();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Saves the genre listing of movies through the toolbar's favourite icon. */
    private void saveGenreListing(String genreCode, String genre) {
        // FromId.GENDER with a genre code yields a saved list titled "Movies: " plus the genre, as
        // the tests expect, for example "Movies: Crime" for 13005.
        OrderedProductionByTermActivity.openMe(mHost, genreCode, FromId.GENDER, null, ProductionType.MOVIE, null);
        Activity listing = ContentApi.launch(ContentApi.nextStarted());
        // Waiting for the genre text makes sure the listing has loaded before the favourite icon
        // is clicked.
        ContentApi.awaitText(listing, genre);
        listing.findViewById(R.id.action_favorite).performClick();
    }

    @Test
    public void listingSavedReopenedWithTheSameQueryAndUnsavedThere() {
        saveGenreListing("13005", "Crime");
        FavoriteListActivity.openMe(mHost);
        Activity saved = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(saved, "Midnight Ferry");
        ContentApi.tap(saved, "Movies: Crime");
        Activity reopened = ContentApi.launch(ContentApi.nextStarted());
        assertTrue(reopened instanceof OrderedProductionByTermActivity);
        ContentApi.awaitText(reopened, "Midnight Ferry");
        ContentApi.awaitText(reopened, "Harbor of Glass");
        // A second click on the icon, from the reopened listing, removes the list rather than
        // saving it again.
        reopened.findViewById(R.id.action_favorite).performClick();
        assertFalse(FavoriteLists.get().getFavoriteList().stream().anyMatch(l -> l.getTitle().equals("Movies: Crime")));
    }

    @Test
    public void listsTurnedOffAndOnAndReordered() throws Exception {
        saveGenreListing("13004", "Comedy");
        saveGenreListing("13001", "Action");
        FavoriteListActivationActivity.openMe(mHost);
        Activity manage = ContentApi.launch(ContentApi.nextStarted());
        // Each tap on the row toggles the list: the first turns it off and drops it from
        // getFavoriteList().
        ContentApi.tap(manage, "Movies: Comedy");
        assertFalse(FavoriteLists.get().getFavoriteList().stream().anyMatch(l -> l.getTitle().equals("Movies: Comedy")));
        ContentApi.tap(manage, "Movies: Comedy");
        // Turned back on, the list comes back at position 0, ahead of Action.
        assertEquals("Movies: Comedy", FavoriteLists.get().getFavoriteList().get(0).getTitle());

        ContentApi.tap(manage, "Sort");
        ActivityController<FavoriteListSortingActivity> sorting = Robolectric.buildActivity(FavoriteListSortingActivity.class, ContentApi.nextStarted()).setup();
        RecyclerView rows = sorting.get().findViewById(R.id.recycler_view_sortable);
        ((ItemTouchHelperAdapter) rows.getAdapter()).onItemMove(0, 1);
        // Pausing the sorting screen is what the test relies on to write the new order to the file
        // read next.
        sorting.pause();
        String stored = new String(Files.readAllBytes(new File(mHost.getFilesDir(), "home-favorite-lists").toPath()), "utf-8");
        assertTrue(stored.indexOf("Action") < stored.indexOf("Comedy"));
    }
}
