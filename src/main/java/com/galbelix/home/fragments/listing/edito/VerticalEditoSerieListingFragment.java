/*
 * Full-screen vertical list of editorial series for one tag and an optional catalog. getInstance
 * stores both in the fragment arguments through BundleManager, onCreate reads them back, and
 * createContent hands them to a VerticalEditoSerieListingView. Unlike the movie fragment, there is
 * no requestAds override, so ads use the parent's behaviour unchanged.
 */
package com.galbelix.home.fragments.listing.edito;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.edito.VerticalEditoSerieListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;

public class VerticalEditoSerieListingFragment extends VerticalListingFragment
{
    private int editorialTagIndex;
    @Nullable
    private Catalog catalog;

    public static VerticalEditoSerieListingFragment getInstance(int editorialTagIndex, @Nullable Catalog catalog)
    {
        VerticalEditoSerieListingFragment fragment = new VerticalEditoSerieListingFragment();

        // The catalog goes in before the int, and onCreate extracts them in the same order.
        new BundleManager().from(fragment)
                           .attachCatalog(catalog)
                           .attachInt(editorialTagIndex)
                           .into(fragment);

        return fragment;
    }

    public static VerticalEditoSerieListingFragment getInstance(int editorialTagIndex)
    {
        // Passing no catalog leaves the listing unscoped, so the view sends no seller code.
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
        // A new view is built on each call, and it receives the values read in onCreate.
        VerticalEditoSerieListingView monVerticalListing = new VerticalEditoSerieListingView(getContext());
        monVerticalListing.setCatalog(catalog);
        monVerticalListing.setEditorialTagIndex(editorialTagIndex);

        return monVerticalListing;
    }
}
