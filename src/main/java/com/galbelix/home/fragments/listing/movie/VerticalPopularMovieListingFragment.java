/*
 * Fragment whose content is a VerticalPopularMovieListingView; it takes no arguments, so the view
 * needs no data from the fragment.
 */
package com.galbelix.home.fragments.listing.movie;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.movie.VerticalPopularMovieListingView;

public class VerticalPopularMovieListingFragment extends VerticalListingFragment {
    /**
     * Creates the fragment without a bundle, since there is nothing to pass.
     */
    public static VerticalPopularMovieListingFragment getInstance() {
        return new VerticalPopularMovieListingFragment();
    }

    @Override
    protected View createContent() {
        VerticalPopularMovieListingView VerticalPopularMovieListingView = new VerticalPopularMovieListingView(getContext());
        return VerticalPopularMovieListingView;
    }
}
