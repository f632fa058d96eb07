/*
 * Pages through tags that match a stored query. setQuery stores the query. Each request builds new
 * params with that query, the page from incrementCurrentPage and the tag filter value, then calls
 * ObservableCache's search. The feed's tag list is passed to onPageLoaded, and every row uses a
 * SearchTagViewHolder whatever its view type.
 */
package com.galbelix.home.views.vertical.term;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.listing.term.VerticalTagListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.search.SearchTagViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.SearchFilters;
import com.galbelix.homesdk.model.container.ApiResultSearch;
import com.galbelix.homesdk.model.container.FeedSearch;

public class VerticalTagSearchListingView extends VerticalTagListing {

    /**
     * Written only by setQuery and read only by request. It is null until setQuery runs.
     */
    private String mQuery;

    public VerticalTagSearchListingView(Context context) {
        super(context);
    }

    public VerticalTagSearchListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTagSearchListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View v, ViewGroup parent, @ViewType int viewType) {
        return new SearchTagViewHolder(v);
    }

    @Override
    protected void request(boolean reload) {

        // This override receives no params, so it builds its own, and only the three fields set
        // below are filled in.
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.query = mQuery;
        params.page = incrementCurrentPage();
        params.filter = SearchFilters.TAG.getApiValue();

        ObservableCache.get()
                .getSearch(params)
                .subscribe(new SmartBaseSubscriber<ApiResultSearch>(this) {
                    @Override
                    public void success(ApiResultSearch data) {
                        // Only the tag list of the search feed is kept.
                        onPageLoaded(((FeedSearch) data.getFeed()).getTag());
                    }
                });
    }

    public void setQuery(String query){
        this.mQuery = query;
    }

}
