/*
 * Shows a horizontal row of movie search results that are already held in memory, without fetching
 * anything. setData must be called with the results and the query before the view loads or builds
 * its header, since both read the stored results. The row is not pageable, so all held results
 * arrive in a single onPageLoaded call, and the header's "more" action opens the single-filter
 * movie search for the same query.
 */
package com.galbelix.home.fragments.listing.movie;

import android.content.Context;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.utils.NumberFormatter;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.utils.search.SearchResultMovie;

public class HorizontalSearchMovieListing extends HorizontalMovieListing
{
    private SearchResultMovie mSearchResultMovie;
    private String            mQuery;
    /**
     * Uses the stored query, so the full search opens with the same text that produced these
     * results.
     */
    protected OnClickListener onMoreClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            SingleFilterSearchActivity.openMe(getContext(), mQuery, SearchFilters.MOVIE);
        }
    };

    public HorizontalSearchMovieListing(final Context context)
    {
        super(context);
    }

    @Override
    protected void request(final boolean forceRefresh, final GalbelixApiRequestParams apiParams)
    {
        // Empty results load nothing, so onPageLoaded is not called for them.
        if(mSearchResultMovie.isEmpty())
        {
            return;
        }

        onPageLoaded(mSearchResultMovie.getResults());
    }

    @Override
    protected View getFixedHeader()
    {
        final HorizontalListingHeader horizontalListingHeader = new HorizontalListingHeader(getContext());
        // The total result count both selects the plural form and is formatted with spacing for
        // display, so the title shows the full total rather than only the results in this row.
        horizontalListingHeader.setTitle(getResources().getQuantityString(R.plurals.movie, mSearchResultMovie.getTotalResults(), NumberFormatter.intToSpacedString(mSearchResultMovie.getTotalResults())));
        horizontalListingHeader.setTitleMore(getString(R.string.all));
        horizontalListingHeader.setOnHeaderClickListener(onMoreClickListener);
        return horizontalListingHeader;
    }

    public SearchResultMovie getSearchResultMovie()
    {
        return mSearchResultMovie;
    }

    public void setData(final SearchResultMovie searchResultMovie, final String query)
    {
        mSearchResultMovie = searchResultMovie;
        mQuery = query;
    }

    public String getQuery()
    {
        return mQuery;
    }


    /**
     * Marks the row as non-pageable; the stored results are its only page.
     */
    @Override
    public boolean isPageable()
    {
        return false;
    }
}
