/*
 * Builds and tags the movie synopsis dialog. getInstance attaches the Movie to the fragment
 * through BundleManager. getTitle then supplies the synopsis string and getContentFragment a
 * MovieSynopsisFragment. tagScreen reports the screen with movie-specific custom dimensions plus a
 * user-action event. Both hooks cast the inherited mProduction to Movie, so the fragment must be
 * created through getInstance with a movie.
 */
package com.galbelix.home.fragments.dialog.synopsis;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.fiche.detail.MovieSynopsisFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

public class SynopsisMovieDialogFragment extends ProductionAllDialogFragment {

    /*
     ** Static
     */

    public static SynopsisMovieDialogFragment getInstance(final Movie movie) {

        // Instantiate new fragment
        SynopsisMovieDialogFragment fragment = new SynopsisMovieDialogFragment();

        // Save the production object
        new BundleManager()
                .attachProduction(movie)
                .into(fragment);

        return fragment;
    }

    /*
     ** Public
     */

    @Override
    public void tagScreen() {
        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Movie_Synopsis")
                .customDimens(new CustomDimGABuilder().buildMovie((Movie) mProduction).build())).tag();
        // A second tracker also logs a synopsis action; the series variant only sends the screen
        // hit.
        TagManager.loca().event("Item_User_Actions").attribute("Synopsis", "Yes").tag();
    }

    /*
     ** Override
     */

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.synopsis);
    }

    @Override
    protected Fragment getContentFragment() {
        return MovieSynopsisFragment.getInstance((Movie) mProduction);
    }
}
