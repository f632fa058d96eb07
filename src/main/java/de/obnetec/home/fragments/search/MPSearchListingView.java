/*
 * A vertical listing that runs a merged search across movies, series and stars for one query,
 * using MPVerticalSearchDelegate for its rows. The query must be set with setQuery before request
 * runs. request overwrites the query, page and filter on the params it receives, fetches the
 * merged results through ObservableCache, and passes the result list to onPageLoaded. The
 * forceRefresh flag plays no part in the lookup.
 */
package de.obnetec.home.fragments.search;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.container.ApiResultMergedSearch;
import com.galbelix.homesdk.model.container.FeedMergedSearch;

import de.obnetec.home.fragments.search.delegate.MPVerticalSearchDelegate;

public class MPSearchListingView extends VerticalMediaProviderListing {

    /**
     * Set through setQuery, in this code by MPSearchListingFragment. It is null until then, and
     * request copies it into params unchanged.
     */
    protected String mQuery;

    public MPSearchListingView(Context context) {
        super(context);
    }

    public MPSearchListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPSearchListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new MPVerticalSearchDelegate(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void request(boolean forceRefresh, GalbelixApiRequestParams params) {
        // Replaces any query already on params, so the view's own query always wins.
        params.query = mQuery;
        // Each call advances the page counter, so successive requests page through the same
        // query's results.
        params.page = incrementCurrentPage();
        // One request covers all three kinds of result, combined into a single filter value by
        // SearchFilters.concat.
        params.filter = SearchFilters.concat(SearchFilters.MOVIE, SearchFilters.SERIE, SearchFilters.STAR);
        // getMergedSearch takes no refresh flag, so forceRefresh is ignored here.
        ObservableCache.get().getMergedSearch(params)
                .subscribe(new SmartBaseSubscriber<ApiResultMergedSearch>(mRecyclerView) {
                    @Override
                    public void success(ApiResultMergedSearch content) {
                        FeedMergedSearch feed = content.getFeed();
                        // The results sit two levels inside the feed, under
                        // getSearchResultMergedItems, and this list is what becomes the loaded
                        // page.
                        onPageLoaded(feed.getSearchResultMergedItems().getResults());
                    }
                });
    }
}
