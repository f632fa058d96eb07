/*
 * Tests the home screen: opening it on a given tab and switching tabs through the bottom bar,
 * opening it on a catalogue or a collection, and the Selection tab's rows and their taps. shownTab
 * waits for the activity's single top-level fragment to hold a child in the home container and
 * returns that child, which every test uses to know which tab is displayed. Catalogue state
 * persists between tests, so setUp disables every catalogue before each one.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.fragments.home.HomeBrowseFragment;
import com.galbelix.home.fragments.home.HomeCatalogFragment;
import com.galbelix.home.fragments.home.HomeCollectionFragment;
import com.galbelix.home.fragments.home.HomeSelectionFragment;
import com.galbelix.home.fragments.home.HomeSimilarFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.catalog.ActivatedCatalogView;
import com.galbelix.home.views.filters.SwitchMovieSerie;
import com.galbelix.home.views.navbar.BottomNavbar.HomeTabs;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.utils.CollectionContentType;
import com.galbelix.homesdk.model.utils.ProductionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J04: the home screen and its bottom bar; J05: the Selection tab's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Never set up; it only serves as the context the openMe calls start home from.
     */
    private final Activity mFrom = Robolectric.buildActivity(Activity.class).get();

    /**
     * No provider chosen: the catalogue store outlives the per-test Application in Robolectric's process.
     */
    @Before
    public void setUp() {
        ContentApi.start();
        CatalogsFile.get().disableAll();
    }

    /**
     * Waits until exactly one top-level fragment exists and its child manager holds a fragment in
     * the home container, then returns that child; tabs swap fragments asynchronously, so reading
     * it sooner could return null.
     */
    private static Fragment shownTab(HomeActivity home) {
        ContentApi.await(() -> home.getSupportFragmentManager().getFragments().size() == 1
                && home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.home_fragment_container) != null);
        return home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    @Test
    public void openMeOnTabThenBottomBarSwitchesTabs() {
        // Listed in the order of HomeTabs.getIndex(), so fragments[tab.getIndex()] is the class
        // each tab must show.
        Class<?>[] fragments = {HomeSelectionFragment.class, HomeCatalogFragment.class, HomeBrowseFragment.class,
                HomeSimilarFragment.class, HomeCollectionFragment.class};
        HomeActivity.openMe(mFrom, HomeTabs.BROWSE);
        HomeActivity home = ContentApi.launch(ContentApi.nextStarted());
        assertTrue(shownTab(home) instanceof HomeBrowseFragment);
        assertEquals(HomeTabs.BROWSE, home.getBottomNavbar().getSelectedTab());
        for (HomeTabs tab : HomeTabs.values()) {
            // Each tab is selected by clicking its view in the tab layout, as a user would, and
            // its title text must then be on screen.
            home.getBottomNavbar().getTabLayout().getTabAt(tab.getIndex()).view.performClick();
            ContentApi.await(() -> fragments[tab.getIndex()].isInstance(shownTab(home)));
            assertTrue(ContentApi.texts(home).contains(home.getString(tab.getTitleId())));
        }
    }

    @Test
    public void openMeOnCatalogAndOnCollectionOpenWhatTheyName() {
        // Catalogues are refreshed first so getCatalogByCode can find 9001 and 9002 before they
        // are enabled.
        ContentApi.refreshCatalogs();
        CatalogsFile.get().enable(CatalogsFile.get().getCatalogContainer().getCatalogByCode("9001"));
        CatalogsFile.get().enable(CatalogsFile.get().getCatalogContainer().getCatalogByCode("9002"));
        HomeActivity.openMeOnCatalog(mFrom, "9001");
        HomeActivity home = ContentApi.launch(ContentApi.nextStarted());
        Fragment catalogTab = shownTab(home);
        // The catalog tab loads its own child fragment; the provider view is read only once that
        // fragment exists.
        ContentApi.await(() -> catalogTab.getChildFragmentManager().findFragmentById(R.id.home_catalog_container) != null);
        View providers = home.findViewById(R.id.catalog_offer_activated_container);
        assertEquals("9001", ((ActivatedCatalogView) providers).getSelectedCatalog().getCode());

        HomeActivity.openMeOnCollection(mFrom, ProductionType.SERIES, CollectionContentType.RATINGS);
        // A second HomeActivity is launched from the same context, this time on the series ratings
        // collection.
        home = ContentApi.launch(ContentApi.nextStarted());
        assertTrue(shownTab(home) instanceof HomeCollectionFragment);
        assertEquals(ProductionType.SERIES, ((SwitchMovieSerie) home.findViewById(R.id.media_type_switch)).getSelectedProductionType());
    }

    @Test
    public void selectionRowsShowServedTitlesAndOpenThem() {
        HomeActivity.openMe(mFrom);
        HomeActivity home = ContentApi.launch(ContentApi.nextStarted());
        View latest = home.findViewById(R.id.selection_newly_available);
        // The row fills asynchronously; Copper Sky arriving is taken as the signal that the row is
        // complete.
        ContentApi.await(() -> Rows.texts(latest).contains("Copper Sky"));
        List<String> titles = Rows.texts(latest);
        // The served order must be kept: Velvet Static, then Tin Kite, then Copper Sky.
        assertTrue(titles.indexOf("Velvet Static") < titles.indexOf("Tin Kite") && titles.indexOf("Tin Kite") < titles.indexOf("Copper Sky"));
        View replay = home.findViewById(R.id.selection_replay);
        ContentApi.await(() -> Rows.texts(replay).contains("Harbor of Glass"));

        Rows.click(latest, "Tin Kite");
        Intent page = ContentApi.nextStarted();
        assertEquals(MovieActivity.class.getName(), page.getComponent().getClassName());
        // The movie code travels in the intent extras, read back through BundleManager; 1007 is
        // the code expected for Tin Kite.
        assertEquals("1007", new BundleManager().from(page).extractMovie().getCode());
    }
}
