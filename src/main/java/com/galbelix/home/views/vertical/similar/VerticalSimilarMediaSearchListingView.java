/*
 * Lists movies and series found by searching a stored query, laid out vertically. The caller
 * stores the query with setQuery. Each request call then fills the given params with that query,
 * the page from incrementCurrentPage and a filter joining the movie and series values, and asks
 * ObservableCache for search results. On success the feed's movies and series are joined into one
 * list and handed to onPageLoaded. Cells are created through an inner delegate that picks the
 * similar-style view holders and a single cell layout.
 */
package com.galbelix.home.views.vertical.similar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.similar.SimilarMovieViewHolder;
import com.galbelix.home.views.viewholer.similar.SimilarSerieViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.container.ApiResultSearch;
import com.galbelix.homesdk.model.container.FeedSearch;
import com.gardenor.util.collection.IterUtil;

public class VerticalSimilarMediaSearchListingView extends VerticalMediaProviderListing {

    /**
     * Search text shared by request and getEmptyViewMessage. It stays null until setQuery is
     * called, and request copies whatever it holds at that moment into the params.
     */
    protected String  mQuery;

    public VerticalSimilarMediaSearchListingView(Context context) {
        super(context);
    }

    public VerticalSimilarMediaSearchListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSimilarMediaSearchListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new VerticalSimilarMediaProviderListingDelegate(this);
    }

    /**
     * Non-static inner delegate built with the vertical orientation. It decides which holder class
     * wraps a movie or a series cell.
     */
    protected class VerticalSimilarMediaProviderListingDelegate extends MediaProviderListingDelegate {

        public VerticalSimilarMediaProviderListingDelegate(@NonNull SmartAutoReloadRecyclerView view) {
            super(view, MainMediaProviderListingDelegate.Orientation.VERTICAL);
        }

        @Override
        public RecyclerView.ViewHolder getMovieViewHolder(View v, boolean isMyMovie) {
            return new SimilarMovieViewHolder(v, isMyMovie);
        }

        @Override
        public RecyclerView.ViewHolder getSerieViewHolder(View v, boolean isMySeries) {
            return new SimilarSerieViewHolder(v, isMySeries);
        }

        @Override
        public int getCellLayoutId(int viewType) {
            // The view type is ignored, so movie and series cells inflate the same layout.
            return R.layout.cell_vertical_production;
        }
    }

    @Override
    protected void request(boolean reload, GalbelixApiRequestParams params) {

        params.query = mQuery;
        params.page = incrementCurrentPage();
        // The filter joins the movie and series values, matching the two lists read back in
        // success.
        params.filter = SearchFilters.concat(SearchFilters.MOVIE, SearchFilters.SERIE);

        ObservableCache.get()
                .getSearch(params)
                .subscribe(new SmartBaseSubscriber<ApiResultSearch>(this) {
                    @Override
                    public void success(ApiResultSearch data) {
                        // Within each page, movies come first and series follow. Both lists come
                        // from the same feed, which is cast to FeedSearch.
                        onPageLoaded(IterUtil.concat(((FeedSearch) data.getFeed()).getMovies(), ((FeedSearch) data.getFeed()).getSeries()));
                    }
                });
    }

    @Override
    public String getEmptyViewMessage() {
        // The current query is formatted into the message, so the text shows whatever setQuery
        // last stored.
        return getResources().getString(R.string.no_similar_link_to_keyword, mQuery);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View v, ViewGroup parent, @ViewType int viewType) {
        // Holder creation is left entirely to the delegate returned by initDelegate.
        return mDelegate.onAdapterCreateViewHolder(v, parent, viewType);
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

}
