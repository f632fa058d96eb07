/*
 * Shows the cast of a movie in the shared production dialog. getInstance stores the movie in the
 * fragment's arguments, and the parent's onCreate reads it back into mProduction. The content area
 * is then filled with a vertical casting list for that production.
 */
package com.galbelix.home.fragments.dialog.casting;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.listing.casting.VerticalCastingByProductionListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.analytics.TagManager;

public class CastingMovieDialogFragment extends ProductionAllDialogFragment {

    public static CastingMovieDialogFragment getInstance(Movie movie){
        CastingMovieDialogFragment castingMovieDialogFragment = new CastingMovieDialogFragment();
        BundleManager manager = new BundleManager();
        manager.attachProduction(movie).into(castingMovieDialogFragment);
        return castingMovieDialogFragment;
    }

    @Override
    protected void tagScreen() {
        // The cast to Movie holds because getInstance only accepts a Movie. The screen is tagged
        // with custom dimensions built from that movie.
        TagManager.ga().screen("Movie_Casting")
                .customDimens(new CustomDimGABuilder()
                        .buildMovie((Movie)mProduction)
                        .build()
                )
                .tag();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.casting);
    }

    @Override
    protected Fragment getContentFragment() {
        return VerticalCastingByProductionListingFragment.getInstance(mProduction);
    }
}
