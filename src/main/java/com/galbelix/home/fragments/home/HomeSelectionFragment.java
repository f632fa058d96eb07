/*
 * Selection tab of the home screen that adds catalog-filter awareness to
 * MainHomeSelectionFragment. After the view is created it collects the direct children of the root
 * view that are seller-filter listings, plus the best-rated movies listing. While started it
 * listens to ActivatedCatalogFilterManager and tells each collected listing when the activated
 * catalogs change; on a restart it compares the concatenated catalog codes with those seen before
 * and notifies the listings if they changed while stopped. updateInPager also asks the best-rated
 * listing for a page.
 */
package com.galbelix.home.fragments.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;

import de.obnetec.home.fragments.listing.production.MPHorizontalMyBestRatedMoviesListing;
import de.obnetec.home.fragments.listing.production.MPHorizontalProductionSellerFilterListing;
import de.obnetec.home.util.ActivatedCatalogFilterManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectionFragment extends MainHomeSelectionFragment implements ActivatedCatalogFilterManager.Listener {

    private MPHorizontalMyBestRatedMoviesListing mHorizontalMyBestRatedMoviesListing;

    public static HomeSelectionFragment getInstance() {
        return new HomeSelectionFragment();
    }

    private List<MPHorizontalProductionSellerFilterListing> mSellerFilterListings;
    /**
     * Catalog codes seen at the last onStart; null until the first start, so the first start never
     * triggers a refresh.
     */
    private String mConcatanatedActivatedCatalogs = null;

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillSellerFilterListingList(mView);
        mHorizontalMyBestRatedMoviesListing = (MPHorizontalMyBestRatedMoviesListing) view.findViewById(R.id.selection_my_best_rated_movies);
    }

    private void fillSellerFilterListingList(final ViewGroup viewGroup) {
        if (viewGroup == null || viewGroup.getChildCount() == 0) {
            return;
        }
        mSellerFilterListings = new ArrayList<>();
        // Only direct children are checked; a listing nested deeper inside another layout is not
        // collected.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View currentView = viewGroup.getChildAt(i);
            if (currentView instanceof MPHorizontalProductionSellerFilterListing) {
                mSellerFilterListings.add((MPHorizontalProductionSellerFilterListing) currentView);
            }
        }
    }

    private void onCatalogsModified() {
        // The list stays unset when the root view had no children
        if (mSellerFilterListings == null) {
            return;
        }
        for (final MPHorizontalProductionSellerFilterListing filterListing : mSellerFilterListings) {
            filterListing.onCatalogsModified();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivatedCatalogFilterManager.getInstance().registerListner(this);
        final String newConcatanatedActivatedCatalogs = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        // A string that differs from the one seen at the last start means the catalogs changed
        // while the listener was unregistered, so the listings are refreshed; equal strings mean
        // nothing changed.
        if (mConcatanatedActivatedCatalogs != null && !newConcatanatedActivatedCatalogs.equals(mConcatanatedActivatedCatalogs)) {
            onCatalogsModified();
        }
        mConcatanatedActivatedCatalogs = newConcatanatedActivatedCatalogs;
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivatedCatalogFilterManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onUpdateCatalogs(String mConcatenatedCatalogCodes) {
        // The passed codes are not used; every collected listing reloads through
        // onCatalogsModified.
        onCatalogsModified();
    }

    @Override
    public void updateInPager() {
        super.updateInPager();
        if (mHorizontalMyBestRatedMoviesListing != null) {
            mHorizontalMyBestRatedMoviesListing.requestPage(true);
        }
    }
}
