/*
 * Tests what the application sets up at start and the splash screen's routing, with ContentApi
 * started before each test. Launches go through the same launcher intent Android uses, and the
 * started screens are taken back with ContentApi.nextStarted. The provider picker's choices are
 * checked through the enabled catalog codes in CatalogsFile. The filtering that follows is checked
 * in the titles of home's trending row.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.deeplink.manager.DeepLinkingManager;
import com.gardenor.core.rate.manager.EasyRateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.obnetec.home.activities.home.MPCatalogActivationActivity;
import de.obnetec.home.activities.home.MPSplashActivity;
import de.obnetec.homesdk.data.preferences.MPUserPreferences;

/**
 * J01 the app's start-up, J02 the splash and its first-launch routing, J03 the providers chosen on first launch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ContentApi.start();
    }

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(mApp, MPSplashActivity.class);
    }


    /**
     * Collects the codes of the enabled catalogs in the container's order, which the equality
     * checks rely on.
     */
    private static List<String> enabledCodes() {
        List<String> codes = new ArrayList<>();
        for (Catalog catalog : CatalogsFile.get().getCatalogContainer().getEnabledCatalog()) {
            codes.add(catalog.getCode());
        }
        return codes;
    }

    @Test
    public void applicationStartsItsServices() {
        assertTrue(DeepLinkingManager.get().hasDeepLinkingResolver());
        assertEquals(mApp.getString(R.string.ga_id_smartphone_release), TagManager.get().getTracker().get("&tid"));
        assertEquals(HomeActivity.class, EasyRateManager.get(mApp).getRateHelper().getStartingActivity(mApp));
        assertTrue(new File(mApp.getFilesDir(), "home-catalogs-replay").exists());
        // The wishlist is passed on to analytics later, so this flag is polled instead of asserted
        // at once.
        ContentApi.await(() -> MPUserPreferences.hasSentLocalWishlistToLocalytics(mApp));
    }

    @Test
    public void firstLaunchChoosesProvidersThenLaterLaunchesOpenHome() {
        ContentApi.launch(launcher());
        Intent next = ContentApi.nextStarted();
        assertEquals(MPCatalogActivationActivity.class.getName(), next.getComponent().getClassName());
        // The first launch routes to the provider activation screen and clears the first-launch
        // flag at once. It has already loaded more than three catalogs.
        assertFalse(MPUserPreferences.isFirstLaunch(mApp));
        assertTrue(CatalogsFile.get().getCatalogContainer().getCatalogList().size() > 3);

        ContentApi.launch(launcher());
        assertEquals(HomeActivity.class.getName(), ContentApi.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tickedProvidersAreKeptAndFilterHomeRows() {
        ContentApi.launch(launcher());
        Activity picker = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(picker, "Lumen Plus");
        // Rows.click on the two names ticks them, and saving keeps exactly these two codes
        // enabled.
        Rows.click(picker.getWindow().getDecorView(), "Cinebox Store");
        Rows.click(picker.getWindow().getDecorView(), "Lumen Plus");
        picker.findViewById(R.id.btn_save).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(List.of("7002", "9001"), enabledCodes());

        HomeActivity home = ContentApi.launch(ContentApi.nextStarted());
        View trending = home.findViewById(R.id.selection_user_charts);
        // Home's trending row comes from the server, so a title is awaited. A film from an
        // unticked provider must stay out of the row.
        ContentApi.await(() -> Rows.texts(trending).contains("Copper Sky"));
        assertFalse(Rows.texts(trending).contains("Dockside Nights"));
    }

    @Test
    public void laterDisablesEveryProvider() {
        ContentApi.launch(launcher());
        Activity picker = ContentApi.launch(ContentApi.nextStarted());
        ContentApi.awaitText(picker, "Lumen Plus");
        Rows.click(picker.getWindow().getDecorView(), "Lumen Plus");
        // "Later" disables every provider, including one that was just ticked, and goes on to
        // home.
        picker.findViewById(R.id.btn_later).performClick();
        assertTrue(enabledCodes().isEmpty());
        assertEquals(HomeActivity.class.getName(), ContentApi.nextStarted().getComponent().getClassName());
    }

    @Test
    public void bundledProvidersServeWhenNothingIsStoredAndRefreshKeepsTheChoice() {
        // loadPanicFile loads the provider list bundled with the app when nothing is stored. Its
        // enabled set survives a refresh from the server unchanged.
        CatalogsFile.get().loadPanicFile(mApp);
        assertEquals(List.of("9003", "9001"), enabledCodes());
        ContentApi.refreshCatalogs();
        assertEquals(List.of("9003", "9001"), enabledCodes());
        assertEquals("Cinebox Store", CatalogsFile.get().getCatalogContainer().getCatalogByCode("9001").getName());
    }
}
