/*
 * Shows a star search result that was fetched beforehand as one horizontal, non-paged row, under a
 * header that counts all matches and opens the full star search. setData has to run before the
 * list requests data or builds its header, because both read the stored result. request then hands
 * the stored people to onPageLoaded in a single page.
 */
package com.galbelix.home.fragments.listing.star;

import android.content.Context;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.utils.search.SearchResultStar;

public class HorizontalSearchStarListing extends HorizontalStarListing {

    private String mQuery;

    private SearchResultStar mSearchResult;

    @Override
    protected void request(final boolean pullToRefresh, final GalbelixApiRequestParams galbelixApiRequestParams) {
        // An empty result loads no page at all, so the row gets no items.
        if (mSearchResult.isEmpty()) {
            return;
        }
        onPageLoaded(mSearchResult.getResults());
    }

    @Override
    protected HorizontalListingHeader getFixedHeader() {
        HorizontalListingHeader horizontalListingHeader = new HorizontalListingHeader(getContext());
        // The plural form and the shown number both come from the total match count. In English, a
        // total of 1 picks the singular form and 37 picks the plural form with 37 in it.
        horizontalListingHeader.setTitle(getResources().getQuantityString(R.plurals.star, mSearchResult.getTotalResults(), mSearchResult.getTotalResults()));
        horizontalListingHeader.setTitleMore(getString(R.string.all));
        horizontalListingHeader.setOnHeaderClickListener(onMoreClickListener);
        return horizontalListingHeader;
    }

    protected OnClickListener onMoreClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            SingleFilterSearchActivity.openMe(getContext(), mQuery, SearchFilters.STAR);
        }
    };

    public SearchResultStar getSearchResult() {
        return mSearchResult;
    }

    public String getQuery() {
        return mQuery;
    }

    /**
     * Stores both values without copying them; the query is later used by the header click.
     */
    public void setData(final SearchResultStar searchResultStar, final String query) {
        mSearchResult = searchResultStar;
        mQuery = query;
    }

    public HorizontalSearchStarListing(final Context context) {
        super(context);
    }

    @Override
    public boolean isPageable() {
        return false;
    }
}
