/*
 * Reuses the catalog offers screen but swaps several of the parent's listing rows for MP listing
 * views, keeping the parent's flow of selection, row replacement and tagging. Picking a catalog
 * still runs the parent's replaceContent, which calls the factory methods overridden here. This
 * class also adds a top-forecast row before delegating, and fills two editorial slots with its own
 * listing type.
 */
package com.galbelix.home.fragments.catalog;

import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.homesdk.data.catalog.update.Catalog;

import de.obnetec.home.fragments.listing.production.MPHorizontalEditorialProductionByCatalogListing;
import de.obnetec.home.fragments.listing.production.MPHorizontalLatestProductionByCatalogListing;
import de.obnetec.home.fragments.listing.production.MPHorizontalTopForecastByCatalogListing;
import de.obnetec.home.fragments.listing.serie.MPHorizontalPopularSerieByCatalogListing;

public class CatalogOffersFragment extends MainCatalogOffersFragment {

    public static CatalogOffersFragment getInstance() {
        return getInstance(null);
    }

    /**
     * The optional catalog code goes into the fragment's arguments, where the parent's onCreate
     * reads it back to preselect that catalog.
     */
    public static CatalogOffersFragment getInstance(@Nullable String firstSelectedCatalog) {
        CatalogOffersFragment fragment = new CatalogOffersFragment();
        configureInstance(fragment, firstSelectedCatalog);
        return fragment;
    }

    @Override
    protected View getLatestOfferListing(Catalog catalog) {
        MPHorizontalLatestProductionByCatalogListing latestProductionByCatalogListing = new MPHorizontalLatestProductionByCatalogListing(getContext());
        latestProductionByCatalogListing.setCatalog(catalog);
        return latestProductionByCatalogListing;
    }

    /**
     * No new-series listing is supplied here; the parent passes this null straight to replaceView
     * for the latest-serie container.
     */
    @Override
    protected View getNewSerieListing(Catalog catalog) {
        return null;
    }

    @Override
    protected View getPopularSerieListing(Catalog catalog) {
        MPHorizontalPopularSerieByCatalogListing latestProductionByCatalogListing = new MPHorizontalPopularSerieByCatalogListing(getContext());
        latestProductionByCatalogListing.setCatalog(catalog);
        return latestProductionByCatalogListing;
    }

    @Override
    public void replaceContent(Catalog catalog) {
        // The top-forecast row is placed first, then the parent fills the remaining containers and
        // editorial slots.
        MPHorizontalTopForecastByCatalogListing horizontalTopForecastByCatalogListing = new MPHorizontalTopForecastByCatalogListing(getContext());
        horizontalTopForecastByCatalogListing.update(catalog);
        replaceView(R.id.catalog_offer_seller_top_forecast, horizontalTopForecastByCatalogListing);
        super.replaceContent(catalog);
    }

    @Override
    protected void handleEdito(Catalog catalog) {
        // A null catalog leaves both editorial containers as they were. The parent's third
        // editorial container is not filled by this override at all.
        if (catalog == null) {
            return;
        }

        MPHorizontalEditorialProductionByCatalogListing horizontalEditorialProductionByCatalogListing1 = new MPHorizontalEditorialProductionByCatalogListing(getContext(), 3);
        horizontalEditorialProductionByCatalogListing1.update(catalog);
        replaceView(com.galbelix.home.R.id.catalog_offer_edito1_container, horizontalEditorialProductionByCatalogListing1);

        MPHorizontalEditorialProductionByCatalogListing horizontalEditorialProductionByCatalogListing2 = new MPHorizontalEditorialProductionByCatalogListing(getContext(), 4);
        horizontalEditorialProductionByCatalogListing2.update(catalog);
        replaceView(com.galbelix.home.R.id.catalog_offer_edito2_container, horizontalEditorialProductionByCatalogListing2);
    }
}
