/*
 * Shows a horizontal row of latest movies using the fixed latest-VOD filter with no seller, paged
 * through the shared observable cache. Unlike the catalog variant it needs no setup before
 * loading, and its header's "more" action opens the full latest-movies screen.
 */
package com.galbelix.home.fragments.listing.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.LatestMovieActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;

public class HorizontalLatestMovieListing extends HorizontalMovieListing
{
    /**
     * Bound to the header in getFixedHeader; opens the latest-movies activity using only the
     * clicked view's context.
     */
    protected OnClickListener onMoreClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            LatestMovieActivity.openMe(view.getContext());
        }
    };

    public HorizontalLatestMovieListing(final Context context)
    {
        super(context);
    }

    public HorizontalLatestMovieListing(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalLatestMovieListing(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getFixedHeader()
    {
        final HorizontalListingHeader header = new HorizontalListingHeader(getContext());
        header.setTitleMore(getString(R.string.all));
        header.setTitle(getString(R.string.latest_movies_availables));
        header.setOnHeaderClickListener(onMoreClickListener);
        return header;
    }

    @Override
    protected void request(final boolean forceRefresh, final GalbelixApiRequestParams apiParams)
    {
        // Only filter and page are set on the params supplied by the caller; the page counter
        // moves forward once per call, so consecutive calls fetch consecutive pages.
        apiParams.filter = ProductionListFiltersType.VOD_LAST.getApiFilter();
        apiParams.page = incrementCurrentPage();

        ObservableCache.get().getMovieList(apiParams, forceRefresh).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this)
        {
            @Override
            public void success(final ApiResultMovieList feed)
            {
                // The generic feed is cast to FeedMovieList to reach the movies of the current
                // page.
                onPageLoaded(((FeedMovieList) feed.getFeed()).getMovies());
            }
        });
    }
}
