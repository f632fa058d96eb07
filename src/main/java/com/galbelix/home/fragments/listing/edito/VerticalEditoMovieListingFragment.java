/*
 * Full-screen vertical list of editorial movies for one tag and an optional catalog. getInstance
 * stores both in the fragment arguments through BundleManager, onCreate reads them back, and
 * createContent passes them to a VerticalEditoMovieListingView. requestAds labels the ad request
 * by whether a catalog is present and by the tag.
 */
package com.galbelix.home.fragments.listing.edito;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.edito.VerticalEditoMovieListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;

public class VerticalEditoMovieListingFragment extends VerticalListingFragment
{
    private int editorialTagIndex;
    @Nullable
    private Catalog catalog;

    public static VerticalEditoMovieListingFragment getInstance(int editorialTagIndex, @Nullable Catalog catalog)
    {
        VerticalEditoMovieListingFragment fragment = new VerticalEditoMovieListingFragment();
        // The catalog goes in before the int, and onCreate extracts them in the same order.
        new BundleManager().from(fragment)
                           .attachCatalog(catalog)
                           .attachInt(editorialTagIndex)
                           .into(fragment);
        return fragment;
    }

    public static VerticalEditoMovieListingFragment getInstance(int editorialTagIndex)
    {
        // Without a catalog the listing is unscoped and the ad marker uses the home prefix.
        return getInstance(editorialTagIndex, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // The fields are filled before super.onCreate, so they are set before the parent's create
        // logic runs.
        BundleManager bundle = new BundleManager().from(this);
        catalog = bundle.extractCatalog();
        editorialTagIndex = bundle.extractInt();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent()
    {
        VerticalEditoMovieListingView monVerticalListing = new VerticalEditoMovieListingView(getContext());
        monVerticalListing.setCatalog(catalog);
        monVerticalListing.setEditorialTagIndex(editorialTagIndex);

        return monVerticalListing;
    }

    @Override
    public void requestAds()
    {
        super.requestAds();
        // The marker is the prefix plus the tag index, e.g. tag 3 with no catalog gives
        // "home_edito_3" and with a catalog gives "catalog_edito_3".
        StringBuilder adsMarker = new StringBuilder(catalog == null ? "home_edito_" : "catalog_edito_");
        adsMarker.append(String.valueOf(editorialTagIndex));
        getMediaProviderListingContent().requestAds(adsMarker.toString());
    }
}
