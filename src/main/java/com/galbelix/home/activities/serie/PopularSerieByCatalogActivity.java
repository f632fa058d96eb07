/*
 * Shows the top series listing restricted to one catalog, with a fallback to PopularSerieActivity
 * when a catalog code is unknown. The code overload resolves the catalog through CatalogsFile, and
 * the object overload writes it into the intent with BundleManager. onCreate reads it into
 * mCatalog before the base class sets up the screen, and getContentFragment forwards it to the
 * listing fragment. Favorites are enabled as SERIES filtered with VOD_BEST, and no tagScreen
 * override is declared.
 */
package com.galbelix.home.activities.serie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.serie.VerticalPopularSerieByCatalogListingFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class PopularSerieByCatalogActivity extends BaseToolbarActivity {

    /**
     * Set from the intent at the start of every onCreate, before the base class asks for the
     * content fragment.
     */
    private Catalog mCatalog;

    // --------------------- [Public] [Static] [Method] Open PopularSerieByCatalogActivity ---------------------

    /**
     * Opens the catalog listing, or the generic popular series listing when the catalog code is unknown.
     */
    public static void openMe(Context context, String catalogCode) {
        // An unmatched code returns null, so the unfiltered popular screen opens instead of a
        // catalog screen with nothing to scope.
        Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(catalogCode);
        if (null != catalog) {
            PopularSerieByCatalogActivity.openMe(context, catalog);
        } else {
            PopularSerieActivity.openMe(context);
        }
    }

    public static void openMe(Context context, final Catalog catalog) {

        // The Catalog object itself is attached, so the activity never repeats the lookup.
        Intent launchIntent = new Intent(context, PopularSerieByCatalogActivity.class);

        /* Attach Parameters */
        new BundleManager().attachCatalog(catalog).into(launchIntent);

        context.startActivity(launchIntent);
    }

    // ------------------------------------------------- [Callback] -------------------------------------------------

    /**
     * Setup activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {

        /* Extract Parameters */
        mCatalog = new BundleManager().from(this).extractCatalog();

        // Comes after extraction because the base setup may build the fragment, which needs
        // mCatalog.
        super.onCreate(savedInstanceState);

        activateHomeAsUp();
    }

    // --------------------------------------- [Override] [BaseToolbarActivity] ---------------------------------------

    @Override public Fragment getContentFragment() {
        // Passes the catalog so the fragment lists only that catalog's top series.
        return VerticalPopularSerieByCatalogListingFragment.getInstance(mCatalog);
    }

    @Override public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParameters = new EasyToolbarParams();

        easyToolbarParameters.isCollapsing = true;
        // Same title as PopularSerieActivity.
        easyToolbarParameters.title = getString(R.string.best_series);

        return easyToolbarParameters;
    }

    @Override protected FavoriteListParams createActivityParams() {
        FavoriteListParams params = super.createActivityParams();

        // VOD_BEST here, where the new-series screens use VOD_LAST; both keep the SERIES list
        // type.
        params.activityParams.setProductionListFiltersType(ProductionListFiltersType.VOD_BEST);
        params.activityParams.setFavoriteListType(FavoriteListType.SERIES);

        return params;
    }

    /**
     * Lets the base class offer saving this catalog listing as a favorite.
     */
    @Override public boolean canBeFavorite() {
        return true;
    }
}
