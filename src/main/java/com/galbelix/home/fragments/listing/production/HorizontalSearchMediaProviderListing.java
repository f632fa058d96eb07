/*
 * Horizontal row that shows search results handed in through setResultsData and fetches nothing
 * itself. setResultsData must be called before request runs, because request reads the stored
 * result directly.
 */
package com.galbelix.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.utils.MediaProvider;
import com.galbelix.homesdk.model.utils.search.SearchResult;
import com.gardenor.util.collection.IterUtil;

public class HorizontalSearchMediaProviderListing extends HorizontalMediaProviderListing {

    private SearchResult<MediaProvider> mSearchResults;

    public HorizontalSearchMediaProviderListing(Context context) {
        super(context);
    }

    public HorizontalSearchMediaProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSearchMediaProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResultsData(SearchResult<MediaProvider> result) {
        mSearchResults = result;
    }

    @Override
    protected void request(boolean isMainRequest, GalbelixApiRequestParams requestParams) {
        // With no results, onPageLoaded is not called and the row receives no data.
        if (IterUtil.isEmpty(mSearchResults.getResults())) {
            return;
        }
        onPageLoaded(mSearchResults.getResults());
    }

    @Override
    public boolean isPageable() {
        // All results arrive in one call, so there are no further pages.
        return false;
    }

}
