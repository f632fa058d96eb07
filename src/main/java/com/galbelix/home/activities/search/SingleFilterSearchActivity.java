/*
 * Shows the full results of one search kind for a query. The opener packs a query and a
 * SearchFilters value into the intent, and onCreate unpacks both before the base setup.
 * getContentFragment then switches on the filter to pick the vertical listing fragment, passing it
 * the query. The toolbar collapses and uses the query as its title.
 */
package com.galbelix.home.activities.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.movie.VerticalMovieSearchListingFragment;
import com.galbelix.home.fragments.listing.serie.VerticalSerieSearchListingFragment;
import com.galbelix.home.fragments.listing.star.VerticalStarSearchListingFragment;
import com.galbelix.home.fragments.listing.term.VerticalTagSearchListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Every search result of one kind (movies, series, people or tags) for a query, which is the
 * title; each listing tags its own screen.
 */
public class SingleFilterSearchActivity extends BaseToolbarActivity {

    /**
     * Passed to whichever listing is chosen, and used as the title.
     */
    protected String mQuery;
    /**
     * Chooses the listing. It must not be null, because a switch on a null enum throws
     * NullPointerException.
     */
    protected SearchFilters mSearchFilters;

    public static void openMe(Context context, String query, SearchFilters filter) {
        Intent intent = new Intent(context, SingleFilterSearchActivity.class);
        // The query and the filter are attached together, so both extras are always present when
        // this opener is used.
        new BundleManager().attachQuery(query).attachSearchFilters(filter).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment and the title.
        BundleManager bundleManager = new BundleManager().from(this);
        mQuery = bundleManager.extractQuery();
        mSearchFilters = bundleManager.extractSearchFilters();
        super.onCreate(savedInstanceState);
        // Turned on after the base setup, once the toolbar exists.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // Each case builds its own fragment from the query, and each listing tags its own screen.
        switch (mSearchFilters) {
            case SERIE:
                return VerticalSerieSearchListingFragment.getInstance(mQuery);
            case STAR:
                return VerticalStarSearchListingFragment.getInstance(mQuery);
            case TAG:
                return VerticalTagSearchListingFragment.getInstance(mQuery);
            case MOVIE:
            // MOVIE shares its branch with default, so any filter other than SERIE, STAR or TAG
            // falls back to the movie listing.
            default:
                return VerticalMovieSearchListingFragment.getInstance(mQuery);
        }
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Uses the same query as the listing, so the title always matches the results shown.
        params.title = mQuery;
        params.isCollapsing = true;
        return params;
    }
}
