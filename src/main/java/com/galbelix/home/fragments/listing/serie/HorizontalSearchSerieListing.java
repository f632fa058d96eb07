/*
 * Shows one horizontal row of serie search results fetched elsewhere, so loading makes no network
 * call. setData must supply the result and the query before the row loads or builds its header,
 * since both read the result without a null check. The header title is a plural count of the total
 * results, and "all" opens the single-filter search screen for the same query, limited to series.
 * Paging is off, so the given results make up the whole row.
 */
package com.galbelix.home.fragments.listing.serie;

import android.content.Context;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.search.SingleFilterSearchActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.utils.search.SearchResultSerie;

public class HorizontalSearchSerieListing extends HorizontalSerieListing {

    protected OnClickListener onMoreClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // mQuery is read at click time, so a later setQuery changes where the button leads.
            SingleFilterSearchActivity.openMe(getContext(), mQuery, SearchFilters.SERIE);
        }
    };
    private SearchResultSerie mSearchResult;
    private String mQuery;

    public HorizontalSearchSerieListing(Context context) {
        super(context);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.COUNT_SEASON;
            }
        };
    }

    @Override
    protected void request(boolean pForceRefresh, GalbelixApiRequestParams params) {
        // An empty result hands nothing to onPageLoaded; otherwise all results go in one call, and
        // params and the refresh flag are ignored.
        if (mSearchResult.isEmpty()) return;
        onPageLoaded(mSearchResult.getResults());
    }

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());

        // The total both picks the plural form and fills in its number; in English a total of 1
        // picks the "one" text and 12 picks the "other" text showing 12.
        header.setTitle(getResources().getQuantityString(R.plurals.serie, mSearchResult.getTotalResults(), mSearchResult.getTotalResults()));
        header.setTitleMore(getString(R.string.all));
        header.setOnHeaderClickListener(onMoreClickListener);

        return header;
    }

    public SearchResultSerie getSearchResult() {
        return mSearchResult;
    }

    public void setData(SearchResultSerie pSearchResult, String pQuery) {
        mSearchResult = pSearchResult;
        mQuery = pQuery;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String pQuery) {
        mQuery = pQuery;
    }

    @Override
    public boolean isPageable() {
        return false;
    }
}
