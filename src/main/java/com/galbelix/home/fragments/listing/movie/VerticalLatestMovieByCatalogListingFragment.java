/*
 * Shows a full-screen list of one catalog's latest movies. The catalog travels in the fragment's
 * arguments bundle, is read back in onCreate, and is handed to the vertical listing view built in
 * createContent. onCreate also records a screen view and user-action analytics, and ad requests
 * add a catalog latest-movie placement to those made by the base class.
 */
package com.galbelix.home.fragments.listing.movie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.movie.VerticalLatestMovieByCatalogListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.gardenor.analytics.TagManager;

public class VerticalLatestMovieByCatalogListingFragment extends VerticalListingFragment
{
    private Catalog mCatalog;

    public static VerticalLatestMovieByCatalogListingFragment getInstance(final Catalog catalog)
    {
        final VerticalLatestMovieByCatalogListingFragment fragment = new VerticalLatestMovieByCatalogListingFragment();
        // The catalog goes into the arguments bundle rather than a field, so it is still available
        // when Android recreates the fragment.
        new BundleManager().from(fragment).attachCatalog(catalog).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        // Read before super.onCreate, so mCatalog is already set when the base class's onCreate
        // runs.
        mCatalog = new BundleManager().from(this).extractCatalog();
        super.onCreate(savedInstanceState);

        TagManager.ga().screen("Catalogues_Latest_Movies").tag();
        TagManager.loca().event("Catalog_User_Actions").attribute("See_More", "last_movies").tag();
        HelperLoca.tagSimpleList("catalog_last_movies");
    }

    @Override
    protected View createContent()
    {
        VerticalLatestMovieByCatalogListingView verticalLatestMovieByCatalogListing = new VerticalLatestMovieByCatalogListingView(getContext());
        verticalLatestMovieByCatalogListing.setCatalog(mCatalog);
        return verticalLatestMovieByCatalogListing;
    }

    @Override
    public void requestAds()
    {
        // The base ad request runs first; the catalog latest-movie placement is added afterwards.
        super.requestAds();
        getMediaProviderListingContent().requestAds("catalog_last_movie");
    }
}
