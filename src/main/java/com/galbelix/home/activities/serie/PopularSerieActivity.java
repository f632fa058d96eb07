/*
 * Shows the full listing of top series inside the collapsing-toolbar screen of
 * BaseToolbarActivity. openMe starts it with no extras. The base class takes the content fragment
 * and toolbar settings from this subclass and calls tagScreen to report the screen. There is no
 * favorite configuration here, unlike the catalog variant.
 */
package com.galbelix.home.activities.serie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.serie.VerticalPopularSerieListingFragment;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * {@link com.galbelix.home.activities.base.BaseActivity} to display the fragment with Top series
 * Fragment used : VerticalPopularSerieListingFragment.
 *
 * @see com.galbelix.home.fragments.listing.serie.VerticalPopularSerieListingFragment
 */
public class PopularSerieActivity extends BaseToolbarActivity {

    // --------------------- [Public] [Static] [Method] Open PopularSerieActivity for catch listing ---------------------

    public static void openMe(Context context) {
        // Plain intent with no parameters; the fragment loads the unfiltered popular list.
        context.startActivity(new Intent(context, PopularSerieActivity.class));
    }

    // ------------------------------------------------- [Callback] -------------------------------------------------

    /**
     * Setup activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done after super.onCreate so the base setup is already complete.
        activateHomeAsUp();
    }

    @Override protected void tagScreen() {
        // Reports a screen hit, a See_More event with popular_tvseries, and a simple-list tag.
        TagManager.ga().screen("Selection_Popular_Series").tag();
        TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "popular_tvseries").tag();
        HelperLoca.tagSimpleList("selection_popular_tvseries");
    }

    // --------------------------------------- [Override] [BaseToolbarActivity] ---------------------------------------

    @Override public Fragment getContentFragment() {
        // The fragment owns the loading and display of the list.
        return VerticalPopularSerieListingFragment.getInstance();
    }

    @Override public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParameters = new EasyToolbarParams();

        easyToolbarParameters.isCollapsing = true;
        // Uses the best series title, which PopularSerieByCatalogActivity shares.
        easyToolbarParameters.title = getString(R.string.best_series);

        return easyToolbarParameters;
    }
}
