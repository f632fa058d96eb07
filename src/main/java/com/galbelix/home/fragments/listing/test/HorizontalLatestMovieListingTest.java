/*
 * Horizontal latest-movies listing that exercises delayed and failing loads. Each request bumps a
 * call counter, alters the API filter on some calls, advances and logs the page, and schedules a
 * fetch two seconds later. That fetch goes through the cache, and its movies are fed to
 * onPageLoaded. The header shows a title and an "all" link that opens the latest-movies screen,
 * and the class returns true from hideViewUntilRequestResponse.
 */
package com.galbelix.home.fragments.listing.test;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.LatestMovieActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.listing.movie.HorizontalMovieListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;

public class HorizontalLatestMovieListingTest extends HorizontalMovieListing {

    public HorizontalLatestMovieListingTest(Context context) {
        super(context);
    }

    public HorizontalLatestMovieListingTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLatestMovieListingTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is an instance field initializer, so it is assigned during construction, after the
     * superclass constructor has returned.
     */
    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LatestMovieActivity.openMe(v.getContext());
        }
    };

    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader horizontalListingHeader = new HorizontalListingHeader(getContext());
        horizontalListingHeader.setTitleMore(getString(R.string.all));
        horizontalListingHeader.setTitle(getString(R.string.latest_movies_availables));
        horizontalListingHeader.setOnHeaderClickListener(onMoreClickListener);
        return horizontalListingHeader;
    }

    @Override
    public boolean hideViewUntilRequestResponse() {
        return true;
    }

    /**
     * Counts request calls on this instance; it starts at 0 and is never reset.
     */
    int requestCount = 0;

    @Override
    protected void request(boolean forceReloadAll, final GalbelixApiRequestParams requestParams) {
        // Incremented before the filter is built, so the first call sees 1. Calls 1, 2, 4 and 5
        // get the extra suffix, while call 3 and every call from 6 on use the plain VOD_LAST
        // filter.
        requestCount++;
        // Alters the filter on some calls to exercise failing requests
        requestParams.filter = ProductionListFiltersType.VOD_LAST.getApiFilter() + (requestCount > 0 && requestCount < 3 ? "totoaa" : "") + (requestCount > 3 && requestCount < 6 ? "totoaa" : "");
        // The page advances on every call, including the calls whose filter was altered.
        requestParams.page = incrementCurrentPage();
        Log.d("testing", String.valueOf(requestParams.page));

        // new Handler() binds to the calling thread's Looper, so the delayed fetch runs back on
        // that thread, which must have a Looper.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObservableCache.get()
                        .getMovieList(requestParams, forceReloadAll)
                        .subscribe(new SmartBaseSubscriber<ApiResultMovieList>(HorizontalLatestMovieListingTest.this) {
                            @Override
                            public void success(ApiResultMovieList apiResultMovieList) {
                                // The feed is cast to FeedMovieList without a check. Only success
                                // is handled here; no failure branch is defined in this
                                // subscriber.
                                onPageLoaded(((FeedMovieList) apiResultMovieList.getFeed()).getMovies());
                            }
                        });
            }
        }, 2000);
    }
}
