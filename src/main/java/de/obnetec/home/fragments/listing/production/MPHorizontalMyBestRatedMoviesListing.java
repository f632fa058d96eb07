/*
 * Seller-filtered row of the user's best rated movies, marked as needing login. Its params carry
 * the "my-best-rated" filter. Each request fetches the next page from the movie list endpoint and
 * passes the movies to onPageLoaded. The header shows the best-rated title and opens the full
 * listing.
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
import de.obnetec.home.activities.production.MPMyBestRatedMoviesListingActivity;

public class MPHorizontalMyBestRatedMoviesListing extends MPHorizontalProductionSellerFilterListing
{
	public MPHorizontalMyBestRatedMoviesListing(Context context)
	{
		super(context);
	}

	public MPHorizontalMyBestRatedMoviesListing(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MPHorizontalMyBestRatedMoviesListing(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context)
	{
		super.init(context);

		// Assigned after super.init, so it overrides any value that call sets.
		this.mNeedsLogin = true;
	}



	@Override
	public void request(boolean refresh, GalbelixApiRequestParams requestparams)
	{
		// The page is advanced on each call, before the movie list is fetched.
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
	protected void configParams(GalbelixApiRequestParams requestparams)
	{
		requestparams.filter = "my-best-rated";
	}




	@Override
	public String getHeaderTitle()
	{
		return getString(R.string.mp_best_rated_movies);
	}

	@Override
	public void onHeaderClick()
	{
		MPMyBestRatedMoviesListingActivity.openMe(getContext());
	}
}
