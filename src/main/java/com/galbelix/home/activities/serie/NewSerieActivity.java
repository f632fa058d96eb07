/*
 * Shows the full listing of new series and seasons inside the collapsing-toolbar screen that
 * BaseToolbarActivity builds. The base class asks this subclass for its content fragment, its
 * toolbar settings and its favorite-list parameters, and calls tagScreen to report the screen.
 * openMe starts it with an empty intent, so nothing is read from extras. The listing can be added
 * to favorites as a SERIES list filtered with VOD_LAST.
 */
package com.galbelix.home.activities.serie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.serie.VerticalNewSerieListingFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * {@link com.galbelix.home.activities.base.BaseActivity} to display the fragment with all new series
 * Fragment used : VerticalNewSerieListingFragment.
 *
 * @see com.galbelix.home.fragments.listing.serie.VerticalNewSerieListingFragment
 */
public class NewSerieActivity extends BaseToolbarActivity {

    // --------------------- [Public] [Static] [Method] Open NewSerieActivity for catch listing ---------------------

    public static void openMe(Context context) {
        // No extras are attached, so the listing is not limited to any catalog.
        context.startActivity(new Intent(context, NewSerieActivity.class));
    }

    // ------------------------------------------------- [Callback] -------------------------------------------------

    /**
     * Setup activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the base class has finished its own setup first.
        activateHomeAsUp();
    }

    @Override protected void tagScreen() {
        // Each call reports to three places: a screen hit, a See_More event tagged new_tvseries,
        // and a simple-list tag.
        TagManager.ga().screen("Selection_Last_Series").tag();
        TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "new_tvseries").tag();
        HelperLoca.tagSimpleList("selection_new_tvseries");
    }

    // --------------------------------------- [Override] [BaseToolbarActivity] ---------------------------------------

    @Override public Fragment getContentFragment() {
        // The base class places this fragment in the screen, and the fragment supplies the actual
        // list.
        return VerticalNewSerieListingFragment.getInstance();
    }

    @Override public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParameters = new EasyToolbarParams();

        // Collapsing toolbar titled with the shared new series and seasons string, the same title
        // the catalog variant uses.
        easyToolbarParameters.isCollapsing = true;
        easyToolbarParameters.title = getString(R.string.new_series_and_seasons);

        return easyToolbarParameters;
    }

    @Override public FavoriteListParams createActivityParams() {
        FavoriteListParams params = super.createActivityParams();

        // Starts from the base parameters and overrides only the filter type and list type;
        // NewSerieByCatalogActivity sets the same two values.
        params.activityParams.setProductionListFiltersType(ProductionListFiltersType.VOD_LAST);
        params.activityParams.setFavoriteListType(FavoriteListType.SERIES);

        return params;
    }

    /**
     * Returning true tells the base class that this listing can be saved as a favorite.
     */
    @Override public boolean canBeFavorite() {
        return true;
    }
}
