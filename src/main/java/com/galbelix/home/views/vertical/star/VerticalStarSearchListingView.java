/*
 * Shows people found by a text search, one page per request. setQuery stores the query. request
 * copies it into the params together with the page from incrementCurrentPage and the star filter
 * value, then calls ObservableCache's search. The person list from the FeedSearch feed is passed
 * to onPageLoaded.
 */
package com.galbelix.home.views.vertical.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.listing.star.VerticalStarListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.search.SearchStarViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.container.ApiResultSearch;
import com.galbelix.homesdk.model.container.FeedSearch;

public class VerticalStarSearchListingView extends VerticalStarListing {

    protected String  mQuery;

    public VerticalStarSearchListingView(Context context) {
        super(context);
    }

    public VerticalStarSearchListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalStarSearchListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View v, ViewGroup parent, @ViewType int viewType) {
        // The view type is ignored: each row gets a SearchStarViewHolder built with true.
        return new SearchStarViewHolder(v, true);
    }

    @Override
    protected void request(boolean reload, GalbelixApiRequestParams params) {

        // mQuery is read at request time, so changing it affects only later requests. A query that
        // was never set is sent as null.
        params.query = mQuery;
        params.page = incrementCurrentPage();
        params.filter = SearchFilters.STAR.getApiValue();

        ObservableCache.get()
                .getSearch(params)
                .subscribe(new SmartBaseSubscriber<ApiResultSearch>(this) {
                    @Override
                    public void success(ApiResultSearch data) {
                        // Only the person list of the search feed is used; any other content in
                        // the feed is dropped.
                        onPageLoaded(((FeedSearch) data.getFeed()).getPerson());
                    }
                });
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

}
