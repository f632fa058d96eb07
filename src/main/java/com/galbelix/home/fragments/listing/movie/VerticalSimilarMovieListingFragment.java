/*
 * Fragment listing movies similar to one movie. getInstance puts the movie into the fragment's
 * arguments. onCreate reads it back after the parent's onCreate. createContent gives it to a
 * VerticalSimilarMovieListingView. tagScreen sends the movie to the analytics screen and the Loca
 * user-action event.
 */
package com.galbelix.home.fragments.listing.movie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.fragments.vertical.movie.MainVerticalSimilarMovieListingView;
import com.galbelix.home.fragments.vertical.movie.VerticalSimilarMovieListingView;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.analytics.TagManager;

public class VerticalSimilarMovieListingFragment extends VerticalListingFragment {

    protected Movie mMovie;

    /**
     * The return type is the plain Fragment, so callers do not depend on this class.
     */
    public static Fragment getInstance(Movie movie) {
        VerticalSimilarMovieListingFragment fragment = new VerticalSimilarMovieListingFragment();
        new BundleManager().attachMovie(movie).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMovie = new BundleManager().from(this).extractMovie();
    }

    /**
     * Replaces the parent's screen tagging completely, because it does not call super.tagScreen.
     * It relies on mMovie having been read in onCreate.
     */
    @Override
    protected void tagScreen() {
        TagManager.ga().screen("Movie_Similar")
                .customDimens(new CustomDimGABuilder().buildMovie(mMovie).build())
                .tag();
        TagManager.loca().event("Item_User_Actions")
                .attribute("Similar", HelperLoca.getValue(mMovie))
                .tag();
    }

    @Override
    protected View createContent() {
        // The variable is declared as the MainVerticalSimilarMovieListingView type, but the object
        // created is a VerticalSimilarMovieListingView.
        MainVerticalSimilarMovieListingView mainNewsListingView = new VerticalSimilarMovieListingView(getContext());
        mainNewsListingView.setMovie(mMovie);
        return mainNewsListingView;
    }
}
