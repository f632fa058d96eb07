/*
 * Shows a horizontal row of a catalog's best movies, loaded page by page from the movie list API
 * through the shared observable cache. The catalog must be assigned with setCatalog before
 * loading; otherwise request() returns without fetching. The public static requestMovie fills
 * filter, page and seller from the catalog, letting other code fetch the same feed outside this
 * view. The header carries the best-movies title, and its "more" action opens the full
 * popular-movies screen for the same catalog.
 */
package com.galbelix.home.fragments.listing.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.PopularMovieByCatalogActivity;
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

public class HorizontalPopularMovieByCatalogListing extends HorizontalMediaProviderListing
{
    /**
     * Protected so subclasses can read it; null until setCatalog, and while null no request is
     * made.
     */
    protected Catalog         mCatalog;
    /**
     * Reads mCatalog at click time, not when the listener is created.
     */
    protected OnClickListener onMoreClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            PopularMovieByCatalogActivity.openMe(view.getContext(), mCatalog);
        }
    };

    public HorizontalPopularMovieByCatalogListing(final Context context)
    {
        super(context);
    }

    public HorizontalPopularMovieByCatalogListing(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalPopularMovieByCatalogListing(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(final boolean forceRefresh, final GalbelixApiRequestParams apiParams)
    {
        // No catalog means no seller code and no filter, so the call ends before the page counter
        // is incremented.
        if(mCatalog == null)
        {
            return;
        }

        // The page counter advances when the request is made, before any response arrives; the
        // movies from the response are passed to onPageLoaded.
        HorizontalPopularMovieByCatalogListing.requestMovie(mCatalog, incrementCurrentPage(), apiParams, forceRefresh).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this)
        {
            @Override
            public void success(final ApiResultMovieList feed)
            {
                onPageLoaded(((FeedMovieList) feed.getFeed()).getMovies());
            }
        });
    }

    /**
     * Overload that uses a new params object and accepts a cached result.
     */
    public static Observable<ApiResultMovieList> requestMovie(final Catalog catalog, final int page)
    {
        return requestMovie(catalog, page, new GalbelixApiRequestParams(), false);
    }

    /**
     * Overwrites filter, page and seller on apiParams; the filter comes from the catalog's "best"
     * filter type rather than a fixed constant, and the seller is the catalog code.
     */
    public static Observable<ApiResultMovieList> requestMovie(final Catalog catalog, final int page, final GalbelixApiRequestParams apiParams, final boolean forceRefresh)
    {
        apiParams.filter = ProductionListFiltersType.getFilterBest(catalog).getApiFilter();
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
        header.setTitle(getString(R.string.best_movies));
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

    /**
     * Returns true, asking the base listing to keep the row hidden until a response arrives.
     */
    @Override
    public boolean hideViewUntilRequestResponse()
    {
        return true;
    }
}
