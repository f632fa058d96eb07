/*
 * Shows a full-screen list of latest movies, built with no arguments; it creates the vertical
 * latest-movie view and adds a home latest-movie ad placement after the base ad request.
 */
package com.galbelix.home.fragments.listing.movie;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.movie.VerticalLatestMovieListingView;

public class VerticalLatestMovieListingFragment extends VerticalListingFragment
{
    public static VerticalLatestMovieListingFragment getInstance()
    {
        return new VerticalLatestMovieListingFragment();
    }

    @Override
    protected View createContent()
    {
        return new VerticalLatestMovieListingView(getContext());
    }

    @Override
    public void requestAds()
    {
        super.requestAds();
        getMediaProviderListingContent().requestAds("home_last_movie");
    }
}
