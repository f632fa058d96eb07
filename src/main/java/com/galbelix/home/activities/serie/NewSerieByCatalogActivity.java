/*
 * Shows the new series and seasons listing limited to one catalog, and falls back to the
 * unfiltered listing when a catalog code cannot be resolved. The code overload looks the catalog
 * up in CatalogsFile, and the Catalog overload stores it in the intent through BundleManager.
 * onCreate reads it back into mCatalog before calling the base class. getContentFragment then
 * passes it to the listing fragment. Favorite parameters match NewSerieActivity: SERIES filtered
 * with VOD_LAST.
 */
package com.galbelix.home.activities.serie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.serie.VerticalNewSerieByCatalogListingFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class NewSerieByCatalogActivity extends BaseToolbarActivity {

    /**
     * Restored from the intent on every onCreate, before super.onCreate, so it is set before the
     * base class runs its setup and asks for the content fragment.
     */
    private Catalog mCatalog;

    // --------------------- [Public] [Static] [Method] Open NewSerieByCatalogActivity ---------------------

    /**
     * Opens the catalog listing, or the generic new series listing when the catalog code is unknown.
     */
    public static void openMe(Context context, final String catalogCode) {
        // Resolves the code against the loaded catalog container. For example, a code with no
        // matching catalog yields null, and the user lands on NewSerieActivity instead of an empty
        // catalog screen.
        Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(catalogCode);
        if (null != catalog) {
            NewSerieByCatalogActivity.openMe(context, catalog);
        } else {
            NewSerieActivity.openMe(context);
        }
    }

    public static void openMe(Context context, final Catalog catalog) {

        // The whole Catalog object travels in the intent, so the receiving activity needs no
        // second lookup.
        Intent launchIntent = new Intent(context, NewSerieByCatalogActivity.class);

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

        // Extraction has to come first, because mCatalog is read by getContentFragment during the
        // base setup.
        super.onCreate(savedInstanceState);

        activateHomeAsUp();

        /* Tag */
        TagManager.ga().screen("Catalogues_Latest_Series").tag();
        // Tags are sent from onCreate rather than tagScreen, so they fire again whenever the
        // activity is recreated, for example after a rotation.
        TagManager.loca().event("Catalog_User_Actions").attribute("See_More", "last_movies").tag();
        HelperLoca.tagSimpleList("catalog_last_movies");
    }

    // --------------------------------------- [Override] [BaseToolbarActivity] ---------------------------------------

    @Override public Fragment getContentFragment() {
        // Hands the extracted catalog to the fragment, which scopes its list to that catalog.
        return VerticalNewSerieByCatalogListingFragment.getInstance(mCatalog);
    }

    @Override public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParameters = new EasyToolbarParams();

        easyToolbarParameters.isCollapsing = true;
        easyToolbarParameters.title = getString(R.string.new_series_and_seasons);

        return easyToolbarParameters;
    }

    @Override protected FavoriteListParams createActivityParams() {
        FavoriteListParams params = super.createActivityParams();

        // Same filter and list type as NewSerieActivity, so favorites saved from either screen
        // share the same kind.
        params.activityParams.setProductionListFiltersType(ProductionListFiltersType.VOD_LAST);
        params.activityParams.setFavoriteListType(FavoriteListType.SERIES);

        return params;
    }

    @Override public boolean canBeFavorite() {
        return true;
    }
}
