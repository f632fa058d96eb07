/*
 * Shows a movie's trailers as a vertical listing inside a production dialog. getInstance stores
 * the Movie through BundleManager, and getTitle supplies the trailers string. getContentFragment
 * casts the inherited mProduction back to Movie to build the listing. tagScreen is not overridden,
 * so the parent class's screen tagging applies.
 */
package com.galbelix.home.fragments.dialog.trailer;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.listing.trailer.MovieVerticalTrailerListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;

public class TrailerMovieDialogFragment extends ProductionAllDialogFragment {

    /*
     ** Static
     */

    public static TrailerMovieDialogFragment getInstance(final Movie movie) {

        // Instantiate new fragment
        TrailerMovieDialogFragment fragment = new TrailerMovieDialogFragment();

        // Save the production object
        new BundleManager()
                .attachProduction(movie)
                .into(fragment);

        return fragment;
    }

    /*
     ** Override
     */

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.trailers);
    }

    @Override
    protected Fragment getContentFragment() {
        return MovieVerticalTrailerListingFragment.getInstance((Movie) mProduction);
    }
}
