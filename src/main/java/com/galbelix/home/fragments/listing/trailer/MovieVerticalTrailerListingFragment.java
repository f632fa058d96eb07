/*
 * Fragment hosting a vertical trailer listing for one movie. getInstance packs the movie into the
 * fragment arguments and onCreate unpacks it. createContent then hands the movie to a new listing
 * view.
 */
package com.galbelix.home.fragments.listing.trailer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.trailer.MovieVerticalTrailerListingView;
import com.galbelix.homesdk.model.object.Movie;

public class MovieVerticalTrailerListingFragment extends VerticalListingFragment {

    private Movie mMovie;

    public static MovieVerticalTrailerListingFragment getInstance(Movie movie) {
        MovieVerticalTrailerListingFragment fragment = new MovieVerticalTrailerListingFragment();
        new BundleManager()
                .attachMovie(movie)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Extracted before super.onCreate, so the field is set ahead of any base-class work done
        // there.
        mMovie = new BundleManager().from(this).extractMovie();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        MovieVerticalTrailerListingView movieVerticalTrailerListingView = new MovieVerticalTrailerListingView(getContext());
        // The movie comes from the arguments, which the system keeps when it recreates the
        // fragment.
        movieVerticalTrailerListingView.setMovie(mMovie);
        return movieVerticalTrailerListingView;
    }


}
