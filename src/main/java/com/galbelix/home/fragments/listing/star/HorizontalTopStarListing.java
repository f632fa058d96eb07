/*
 * Fills a horizontal row with the day's top stars, fetched page by page through the shared
 * observable cache, under a header whose link opens the full top-star screen. Each call to request
 * sets the filter, advances the page counter and subscribes. The subscriber is given this view
 * and, on success, passes the persons of the returned feed to onPageLoaded.
 */
package com.galbelix.home.fragments.listing.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.star.TopStarActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultPersonList;
import com.galbelix.homesdk.model.container.FeedPersonList;

public class HorizontalTopStarListing extends HorizontalStarListing {


    /**
     * Uses the clicked view's context to start the activity.
     */
    protected OnClickListener onMoreClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            TopStarActivity.openMe(v.getContext());
        }
    };

    public HorizontalTopStarListing(final Context context) {
        super(context);
    }

    public HorizontalTopStarListing(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTopStarListing(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected HorizontalListingHeader getFixedHeader() {
        HorizontalListingHeader horizontalListingHeader = new HorizontalListingHeader(getContext());
        horizontalListingHeader.setTitleMore(getString(R.string.all));
        horizontalListingHeader.setTitle(getString(R.string.trending_star));
        horizontalListingHeader.setOnHeaderClickListener(onMoreClickListener);
        return horizontalListingHeader;
    }

    @Override
    protected void request(final boolean pullToRefresh, final GalbelixApiRequestParams galbelixApiRequestParams) {
        // The filter is written into the caller's params object on every call, so it replaces any
        // filter the params already held.
        galbelixApiRequestParams.filter = "top:day";
        // The page sent is whatever incrementCurrentPage returns, so repeated requests move
        // forward through the pages.
        galbelixApiRequestParams.page = incrementCurrentPage();
        ObservableCache.get().getPersonList(galbelixApiRequestParams, pullToRefresh).subscribe(new SmartBaseSubscriber<ApiResultPersonList>(this) {
            @Override
            public void success(final ApiResultPersonList value) {
                // The cast expects the person-list result to carry a FeedPersonList feed; any
                // other feed type throws ClassCastException here.
                FeedPersonList feedPersonList = (FeedPersonList) value.getFeed();
                onPageLoaded(feedPersonList.getPersons());

            }
        });
    }
}
