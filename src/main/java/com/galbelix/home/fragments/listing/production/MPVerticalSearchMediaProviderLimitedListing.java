/*
 * Vertical listing that shows at most COUNT media providers taken from search results passed in
 * through setData. Nothing is fetched here: setData must be called before request runs, since
 * request reads searchResults directly. Cell layout and binding come from
 * MPVerticalSearchDelegate, and onMoreClickListener opens a full search on the same query filtered
 * to stars.
 */
package com.galbelix.home.fragments.listing.production;

import android.content.Context;
import android.view.View;

import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.utils.MediaProvider;
import com.galbelix.homesdk.model.utils.search.SearchResult;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.fragments.search.delegate.MPVerticalSearchDelegate;

import java.util.List;

public class MPVerticalSearchMediaProviderLimitedListing extends VerticalMediaProviderListing {

    /**
     * Upper bound on how many results request passes on to the list.
     */
    public static final int COUNT = 4;

    protected String mQuery;

    // data
    protected SearchResult<MediaProvider> searchResults;

    public MPVerticalSearchMediaProviderLimitedListing(Context context) {
        super(context);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new MPVerticalSearchDelegate(this);
    }

    @Override
    protected void request(boolean isMainRequest, GalbelixApiRequestParams requestParams) {
        if (searchResults.isEmpty())
            return;
        List<MediaProvider> list = searchResults.getResults();
        // The Math.min bound keeps subList in range: 7 results give indices 0 to 4, and 2 results
        // give indices 0 to 2, so both lists show only what exists, up to four.
        onPageLoaded(list.subList(0, Math.min(list.size(), COUNT)));
    }

    /**
     * Default base Listing methods
     */
    @Override
    public boolean isPageable() {
        // Only the first slice of the results is shown, so no further pages are requested.
        return false;
    }

    /**
     * Sets the search results and the query they belong to.
     */
    public void setData(SearchResult<MediaProvider> searchResults, String query) {
        this.searchResults = searchResults;
        // mQuery is kept for onMoreClickListener, which reuses it for the full search and the
        // analytics dimension.
        mQuery = query;
    }

    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SingleFilterSearchActivity.openMe(getContext(), mQuery, SearchFilters.STAR);
            TagManager.ga().screen("Search_Stars")
                    .customDimens(new CustomDimGABuilder().build10(mQuery).build())
                    .tag();
        }
    };
}
