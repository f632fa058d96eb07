/*
 * Tests the providers' catalogue: its loading at start, taking over a former choice file, turning
 * providers on, reordering them and browsing them. Each test goes through start, which launches
 * the launcher splash and waits until it has started its next screen. The CatalogsFile singleton
 * holds the provider lists that the screens change and the assertions read. names and catalog map
 * between Catalog objects and their display names.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.activities.catalog.CatalogActivationActivity;
import com.galbelix.home.activities.catalog.CatalogSortingActivity;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.home.SplashActivity;
import com.galbelix.home.utils.movable.CatalogSortableAdapter;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.obnetec.home.activities.home.MPSplashActivity;

/**
 * J46-J49: the providers' catalogue loaded at start, turned on and off, reordered and browsed.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogsTest {

    @Before
    public void setUp() {
        ContentApi.start();
    }

    /** Starts the app from its launcher and returns the splash once it has opened the next screen. */
    static SplashActivity start() {
        // The splash is launched by the launcher's MAIN Intent.
        SplashActivity splash = ContentApi.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MPSplashActivity.class));
        // Consuming the splash's outgoing Intent waits for the hand-over and leaves later
        // nextStarted calls only the screens the test opens.
        ContentApi.nextStarted();
        return splash;
    }

    private static List<String> names(List<Catalog> catalogs) {
        List<String> names = new ArrayList<>();
        for (Catalog catalog : catalogs) {
            names.add(catalog.getName());
        }
        return names;
    }

    private static Catalog catalog(String name) {
        List<Catalog> all = CatalogsFile.get().getCatalogContainer().getCatalogList();
        // An unknown name gives index −1, and get then throws.
        return all.get(names(all).indexOf(name));
    }

    /** J46: the start fetches VOD, SVOD and replay providers and takes over the choice of the former file, once. */
    @Test
    public void startLoadsProvidersAndTakesOverFormerChoice() throws IOException {
        // A former choice file that enables provider code 9002.
        File legacy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "home-catalogs");
        Files.writeString(legacy.toPath(), "[{\"code\":\"9002\",\"enabled\":true}]");
        start();
        assertTrue(names(CatalogsFile.get().getCatalogContainer().getCatalogList()).containsAll(List.of("Cinebox Store", "StreamNest", "Nine Replay")));
        // Only the provider from the former file is on, so code 9002 was taken over as Reelhouse.
        assertEquals(List.of("Reelhouse"), names(CatalogsFile.get().getCatalogContainer().getEnabledCatalog()));
        // The file is deleted after the takeover, so a later start cannot apply it again.
        assertFalse(legacy.exists());
    }

    /** J46: a start without an answer keeps the stored providers rather than the bundled ones. */
    @Test
    public void failedRefreshKeepsStoredProviders() {
        // Calls the splash's failure callback directly, as if the refresh had had no answer.
        start().onCatalogsRefreshmentFailed(new IOException("no answer"));
        List<String> names = names(CatalogsFile.get().getCatalogContainer().getCatalogList());
        assertTrue(names.contains("Open Screen"));
        assertFalse(names.contains("Channel One Replay"));
    }

    /** J47: the activation list filters by name and a tap turns a provider on. */
    @Test
    public void activationTurnsProviderOn() {
        // The splash serves as the Context for opening the activation screen.
        CatalogActivationActivity.openMe(start());
        Activity activity = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(activity, "Open Screen");
        // The Search action expands the SearchView so that a query can be typed.
        ContentApi.tap(activity, "Search");
        ((SearchView) ContentApi.find(activity.getWindow().getDecorView(), v -> v instanceof SearchView)).setQuery("cine", false);
        // The list has been filtered once a provider not matching "cine" is gone.
        ContentApi.await(() -> !ContentApi.texts(activity).contains("Open Screen"));
        ContentApi.tap(activity, "Cinebox Store");
        // Exactly one provider is enabled, so the tap turned on only the one tapped.
        assertEquals(List.of("Cinebox Store"), names(CatalogsFile.get().getCatalogContainer().getEnabledCatalog()));
    }

    /** J48: the sort screen's new order is stored when it pauses, and the Catalogs tab selects the new first. */
    @Test
    public void sortingReordersProviders() {
        SplashActivity splash = start();
        CatalogsFile.get().enable(catalog("Cinebox Store"));
        CatalogsFile.get().enable(catalog("Reelhouse"));
        CatalogSortingActivity.openMe(splash);
        // Built with a controller rather than launch so that the test can pause it.
        ActivityController<CatalogSortingActivity> sorting = Robolectric.buildActivity(CatalogSortingActivity.class, ContentApi.nextStarted()).setup();
        RecyclerView list = sorting.get().findViewById(R.id.recycler_view_sortable);
        ((CatalogSortableAdapter) list.getAdapter()).onItemMove(0, 1);
        // The new order is written only on pause; without this step the assertion would see the
        // old order.
        sorting.pause();
        assertEquals(List.of("Cinebox Store", "Reelhouse"), names(CatalogsFile.get().getCatalogContainer().getEnabledCatalog()));
        // A null code opens the Catalogs tab on the first enabled provider, now Cinebox Store.
        HomeActivity.openMeOnCatalog(splash, null);
        // Cinebox Store's title shows, confirming that the reordered first provider was selected.
        ContentApi.awaitText(ContentApi.launch(ContentApi.nextStarted()), "The Lantern Keeper");
    }

    /** J49: the Catalogs tab shows the first provider's titles, and another provider's on a tap. */
    @Test
    public void catalogTabShowsProviderTitles() {
        HomeActivity.openMeOnCatalog(start(), null);
        Activity home = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(home, "The Lantern Keeper");
        // The provider strip shows whole names.
        ContentApi.awaitText(home, "Nine Replay");
        // A tap on the strip switches provider.
        ContentApi.tap(home, "Reelhouse");
        ContentApi.awaitText(home, "Harbor of Glass");
        // The previous provider's titles are replaced rather than added to.
        assertFalse(ContentApi.texts(home).contains("The Lantern Keeper"));
    }
}
