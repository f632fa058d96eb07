/*
 * Runs a free-text movie search and shows the results in a vertical listing built from search view
 * holders. Instead of only supplying params, it overrides request to send the search itself. Each
 * request takes the next page number and the current query, and hands the movies and series from
 * the result feed to onPageLoaded.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.search.SearchMovieViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.container.ApiResultSearch;
import com.galbelix.homesdk.model.container.FeedSearch;
import com.gardenor.util.collection.IterUtil;

public class VerticalMovieSearchListingView extends VerticalMediaProviderListing {

    /**
     * Read only when a request is sent, so setQuery must be called before the listing requests a
     * page.
     */
    protected String mQuery;

    public VerticalMovieSearchListingView(Context context) {
        super(context);
    }

    public VerticalMovieSearchListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMovieSearchListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View view, ViewGroup parent, int viewType) {
        return new SearchMovieViewHolder(view, true);
    }


    @Override
    protected void request(boolean isRequestOfNewList, GalbelixApiRequestParams requestParams) {
        requestParams.query = mQuery;
        // Each call advances the page counter, so repeated calls fetch the following pages of the
        // same query.
        requestParams.page = incrementCurrentPage();
        requestParams.filter = SearchFilters.MOVIE.getApiValue();

        // SmartBaseSubscriber is bound to this view; only the success path is handled in this
        // class.
        ObservableCache.get().getSearch(requestParams).subscribe(new SmartBaseSubscriber<ApiResultSearch>(this) {
            @Override
            public void success(ApiResultSearch result) {
                // Casts the feed to FeedSearch and joins its movies and its series into one list
                // for onPageLoaded, so series appear even though the filter is MOVIE.
                onPageLoaded(IterUtil.concat(((FeedSearch) result.getFeed()).getMovies(), ((FeedSearch) result.getFeed()).getSeries()));
            }
        });
    }

}
