/*
 * Fragment that shows press reviews for one movie. getInstance stores the movie in the arguments
 * through BundleManager, and onCreate reads it back into mMovie. createContent then builds a
 * MovieVerticalPressReviewListingView and hands it that movie, so it relies on onCreate having run
 * first.
 */
package com.galbelix.home.fragments.listing.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.review.MovieVerticalPressReviewListingView;
import com.galbelix.homesdk.model.object.Movie;

public class MovieVerticalPressReviewListingFragment extends VerticalListingFragment {
    // Member variables
    protected Movie mMovie;

    public static MovieVerticalPressReviewListingFragment getInstance(Movie movie) {
        MovieVerticalPressReviewListingFragment fragment = new MovieVerticalPressReviewListingFragment();
        new BundleManager().attachMovie(movie).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get input data
        mMovie = new BundleManager().from(this).extractMovie();
    }

    @Override
    protected View createContent() {
        MovieVerticalPressReviewListingView listingView = new MovieVerticalPressReviewListingView(getContext());
        // Passes the movie extracted in onCreate; a new listing view is built on every call,
        // carrying only that movie.
        listingView.setMovie(mMovie);
        return listingView;
    }
}
