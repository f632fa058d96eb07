/*
 * Shows the series that match a text search, as a vertical listing. The query kept in mQuery is
 * copied into fresh request parameters together with the series search filter. sendRequest fetches
 * the search result through ObservableCache and passes only the feed's series to onPageLoaded.
 * Each row gets a SearchSerieViewHolder, and the delegate makes the cells show the season count.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.fragments.listing.serie.VerticalSerieListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.home.views.viewholer.search.SearchSerieViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.container.ApiResultSearch;
import com.galbelix.homesdk.model.container.FeedSearch;

public class VerticalSerieSearchListingView extends VerticalSerieListing {

    /**
     * Search text. It stays null until setQuery is called, and it is read each time request
     * parameters are built.
     */
    protected String mQuery;

    public VerticalSerieSearchListingView(Context context) {
        super(context);
    }

    public VerticalSerieSearchListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSerieSearchListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean more) {
        // A new params object is built on every call and more is ignored. No page is set here, so
        // a follow-up request carries the same query and filter as the first one.
        GalbelixApiRequestParams galbelixApiRequestParams = new GalbelixApiRequestParams();
        galbelixApiRequestParams.query = mQuery;
        galbelixApiRequestParams.filter = SearchFilters.SERIE.getApiValue();
        return galbelixApiRequestParams;
    }

    @Override
    protected void sendRequest(GalbelixApiRequestParams galbelixApiRequestParams, boolean isMore) {
        ObservableCache.get().getSearch(galbelixApiRequestParams)
                .subscribe(new SmartBaseSubscriber<ApiResultSearch>(this) {
                    @Override
                    public void success(ApiResultSearch searchApiResultSearch) {
                        // The cast assumes the search feed is a FeedSearch. Only its series are
                        // handed on, so any other kind of result in the feed is dropped.
                        FeedSearch feedSearch = (FeedSearch) searchApiResultSearch.getFeed();
                        onPageLoaded(feedSearch.getSeries());
                    }
                });
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new VerticalMediaProviderListing.VerticalMediaProviderListingDelegate(this) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                // Makes each series cell show its number of seasons as the extra information.
                return SerieAdditionalInformation.COUNT_SEASON;
            }
        };
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View view, ViewGroup parent, int viewType) {
        return new SearchSerieViewHolder(view, true);
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        // Only stores the text. It takes effect on the next request and does not reload the list
        // by itself.
        mQuery = query;
    }

}
