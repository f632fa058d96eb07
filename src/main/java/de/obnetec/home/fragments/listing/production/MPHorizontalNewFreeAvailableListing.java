/*
 * Row of newly added free offers from one fixed seller code. Unlike the seller-filtered rows, it
 * extends HorizontalMediaProviderListing directly and sets both the "offers-latest-top" filter and
 * the seller in getGalbelixApiRequestParams. Each request takes the next page of the movie list
 * and passes the movies to onPageLoaded. The header shows the new-free title and opens its full
 * listing.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPNewFreeAvailableProviderListActivity;

public class MPHorizontalNewFreeAvailableListing extends HorizontalMediaProviderListing
{
	public MPHorizontalNewFreeAvailableListing(Context context)
	{
		super(context);
	}

	public MPHorizontalNewFreeAvailableListing(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MPHorizontalNewFreeAvailableListing(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}


    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh)
    {
        GalbelixApiRequestParams requestparams = super.getGalbelixApiRequestParams(refresh);

        requestparams.filter = "offers-latest-top";
        // The seller is a constant, and nothing in this class changes it.
        requestparams.seller = "netzkino";

        return requestparams;
    }

	@Override
	public void request(boolean refresh, GalbelixApiRequestParams requestparams)
	{
		// There is no guard because the seller is always set, so each call sends a request for the
		// next page.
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
	public void onHeaderClick()
	{
		MPNewFreeAvailableProviderListActivity.openMe(getContext());
	}

	@Override
	public String getHeaderTitle()
	{
		return getString(R.string.mp_new_free_available);
	}
}
