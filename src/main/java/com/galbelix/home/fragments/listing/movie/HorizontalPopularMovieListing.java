/*
 * Shows a horizontal row of best movies using the fixed best-VOD filter with no seller, requested
 * page by page from the shared observable cache. It needs no setup before loading, and its
 * header's "more" action opens the full popular-movies screen.
 */
package com.galbelix.home.fragments.listing.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.PopularMovieActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;

public class HorizontalPopularMovieListing extends HorizontalMovieListing
{
    /**
     * Hooked to the header; launches the popular-movies activity from the clicked view's context.
     */
    protected OnClickListener onMoreClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            PopularMovieActivity.openMe(view.getContext());
        }
    };

    public HorizontalPopularMovieListing(final Context context)
    {
        super(context);
    }

    public HorizontalPopularMovieListing(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalPopularMovieListing(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getFixedHeader()
    {
        final HorizontalListingHeader header = new HorizontalListingHeader(getContext());
        header.setTitleMore(getString(R.string.all));
        header.setTitle(getString(R.string.best_movies));
        header.setOnHeaderClickListener(onMoreClickListener);
        return header;
    }

    @Override
    protected void request(final boolean forceRefresh, final GalbelixApiRequestParams apiParams)
    {
        // Only filter and page are set here; each call moves the page counter forward once, so
        // successive requests fetch successive pages.
        apiParams.filter = ProductionListFiltersType.VOD_BEST.getApiFilter();
        apiParams.page = incrementCurrentPage();

        ObservableCache.get().getMovieList(apiParams, forceRefresh).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this)
        {
            @Override
            public void success(final ApiResultMovieList feed)
            {
                // The feed is cast to FeedMovieList to reach the page's movies.
                onPageLoaded(((FeedMovieList) feed.getFeed()).getMovies());
            }
        });
    }
}
