/*
 * Abstract base for vertical series listings that load pages from the API through ObservableCache.
 * Each request first asks the canRequest hook, then writes the next page number into the params
 * and sends them. The reply's feed is cast to a series feed, and its series go to onPageLoaded.
 * Subclasses can override canRequest to stop loading, or override request to supply data another
 * way.
 */
package com.galbelix.home.fragments.listing.serie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerieList;
import com.galbelix.homesdk.model.object.Serie;

public abstract class VerticalSerieListing extends VerticalMediaProviderListing {

    public VerticalSerieListing(Context context) {
        super(context);
    }

    public VerticalSerieListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSerieListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean isFirstRequest, GalbelixApiRequestParams params) {
        // Hook that defaults to true. When a subclass returns false, the page counter is not
        // advanced and nothing is sent.
        if (!canRequest()) {
            return;
        }

        // The page counter advances before the call, so each request asks for the next page.
        params.page = incrementCurrentPage();
        sendRequest(params, isFirstRequest);
    }

    protected void sendRequest(GalbelixApiRequestParams params, final boolean isFirstRequest) {
        ObservableCache.get().getSerieList(params)
                .subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
                    @Override
                    public void success(ApiResultSerieList data) {
                        // The cast requires the feed to be a FeedSerieList. Any other feed type
                        // would raise a ClassCastException here.
                        onPageLoaded(((FeedSerieList) data.getFeed()).getSeries());
                    }
                });
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Serie.class;
    }

    protected boolean canRequest() {
        return true;
    }

}
