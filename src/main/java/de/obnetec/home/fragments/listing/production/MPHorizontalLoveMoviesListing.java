/*
 * Seller-filtered row of top-rated offers that uses the filter "offers-top-rated" with a fixed
 * term. It loads from the movie list endpoint instead of the production list. Each request takes
 * the next page and passes the movies to onPageLoaded. The header shows the love-movies title and
 * opens its full listing screen.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPLoveMoviesProviderListActivity;

public class MPHorizontalLoveMoviesListing extends MPHorizontalProductionSellerFilterListing
{
	public MPHorizontalLoveMoviesListing(Context context)
	{
		super(context);
	}

	public MPHorizontalLoveMoviesListing(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MPHorizontalLoveMoviesListing(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}



	@Override
	protected void configParams(GalbelixApiRequestParams requestparams)
	{
		requestparams.filter = "offers-top-rated";
		// The term is sent as a fixed string, exactly as written.
		requestparams.term = "86";
	}



    @Override
    public void request(boolean refresh, GalbelixApiRequestParams requestparams)
    {
        // No guard applies here, so every call advances the page and sends the movie list request.
        requestparams.page = incrementCurrentPage();

        ObservableCache.get().getMovieList(requestparams, refresh)
                .subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this)
                {
                    @Override
                    public void success(ApiResultMovieList data)
                    {
                        // Casts the feed to FeedMovieList; any other feed type would throw here.
                        onPageLoaded(((FeedMovieList) data.getFeed()).getMovies());
                    }
                });
    }



	@Override
	public String getHeaderTitle()
	{
		return getString(R.string.mp_love_movies);
	}

	@Override
	public void onHeaderClick()
	{
		MPLoveMoviesProviderListActivity.openMe(getContext());
	}
}
