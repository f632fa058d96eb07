/*
 * Loads people page by page from ObservableCache's person-list call, using the fixed filter value
 * top:day, and hands each page's persons to onPageLoaded. Unlike the search listings, it needs no
 * query or other data set before requesting.
 */
package com.galbelix.home.views.vertical.star;

import android.content.Context;

import com.galbelix.home.fragments.listing.star.VerticalStarListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultPersonList;
import com.galbelix.homesdk.model.container.FeedPersonList;

public class VerticalTopStarView extends VerticalStarListing {

    public VerticalTopStarView(Context context) {
        super(context);
    }

    @Override
    protected void request(boolean reload, GalbelixApiRequestParams params) {

        params.filter = "top:day";
        params.page = incrementCurrentPage();

        ObservableCache.get()
                .getPersonList(params)
                .subscribe(new SmartBaseSubscriber<ApiResultPersonList>(this) {
                    @Override
                    public void success(ApiResultPersonList data) {
                        // The feed is cast to FeedPersonList to reach its persons list.
                        onPageLoaded(((FeedPersonList) data.getFeed()).getPersons());
                    }
                });
    }
}
