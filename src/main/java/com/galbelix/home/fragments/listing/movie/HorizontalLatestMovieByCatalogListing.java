/*
 * Shows a horizontal row of one catalog's latest movies, loaded page by page from the movie list
 * API through the shared observable cache. setCatalog must be called before loading, because
 * request() does nothing while no catalog is set. The static requestMovie builds the filter, page
 * and seller parameters from a catalog, so other code can fetch the same feed without this view.
 * The header's "more" action opens the full latest-movies screen for the same catalog, and
 * hideViewUntilRequestResponse asks the base listing to keep the row hidden until a response
 * arrives.
 */
package com.galbelix.home.fragments.listing.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.LatestMovieByCatalogActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;

import rx.Observable;

public class HorizontalLatestMovieByCatalogListing extends HorizontalMediaProviderListing
{
    /**
     * Catalog whose latest movies are listed; null until setCatalog is called.
     */
    private Catalog         mCatalog;
    /**
     * mCatalog is read when the click happens, so a catalog set after construction is still the
     * one passed to the activity.
     */
    protected OnClickListener onMoreClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            LatestMovieByCatalogActivity.openMe(view.getContext(), mCatalog);
        }
    };

    public HorizontalLatestMovieByCatalogListing(final Context context)
    {
        super(context);
    }

    public HorizontalLatestMovieByCatalogListing(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalLatestMovieByCatalogListing(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(final boolean forceRefresh, final GalbelixApiRequestParams apiParams)
    {
        // Without a catalog there is no seller code or filter to build, so nothing is requested
        // and incrementCurrentPage is never reached.
        if(mCatalog == null)
        {
            return;
        }

        // incrementCurrentPage() runs once per call, so successive calls ask for successive pages;
        // the result's feed is cast to FeedMovieList and its movies go to onPageLoaded.
        HorizontalLatestMovieByCatalogListing.requestMovie(mCatalog, incrementCurrentPage(), apiParams, forceRefresh).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this)
        {
            @Override
            public void success(final ApiResultMovieList feed)
            {
                onPageLoaded(((FeedMovieList) feed.getFeed()).getMovies());
            }
        });
    }

    /**
     * Overload for callers outside the view: uses a new params object and allows a cached result.
     */
    public static Observable<ApiResultMovieList> requestMovie(final Catalog catalog, final int page)
    {
        return requestMovie(catalog, page, new GalbelixApiRequestParams(), false);
    }

    /**
     * Writes filter, page and seller into apiParams in place, replacing any values the caller's
     * object held; the filter is the catalog's "last" filter and the seller is the catalog code.
     */
    public static Observable<ApiResultMovieList> requestMovie(final Catalog catalog, final int page, final GalbelixApiRequestParams apiParams, final boolean forceRefresh)
    {
        apiParams.filter = ProductionListFiltersType.getFilterLast(catalog).getApiFilter();
        apiParams.page = page;
        apiParams.seller = catalog.getCode();
        // A forced refresh from request() bypasses the cached observable.
        return ObservableCache.get().getMovieList(apiParams, forceRefresh);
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

    public Catalog getCatalog()
    {
        return mCatalog;
    }

    public void setCatalog(final Catalog catalog)
    {
        mCatalog = catalog;
    }

    @Override
    public boolean hideViewUntilRequestResponse()
    {
        return true;
    }
}
