/*
 * Shows press reviews of a movie in the shared production dialog. getInstance passes the movie
 * through the arguments, and the parent reads it back into mProduction. On first creation the
 * dialog reports both a screen view and a user-action event, and its content is a vertical press
 * review listing for the movie.
 */
package com.galbelix.home.fragments.dialog.presscritics;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.listing.review.MovieVerticalPressReviewListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.analytics.TagManager;

public class PressCriticsMovieDialogFragment extends ProductionAllDialogFragment {

    public static PressCriticsMovieDialogFragment getInstance(Movie movie){
        PressCriticsMovieDialogFragment pressCriticsMovieDialogFragment = new PressCriticsMovieDialogFragment();
        BundleManager manager = new BundleManager();
        manager.attachProduction(movie).into(pressCriticsMovieDialogFragment);
        return pressCriticsMovieDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates: the parent still extracts the movie and runs tagScreen on first
        // creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void tagScreen() {
        TagManager.ga().screen("Movie_Critics_Press")
                .customDimens(new CustomDimGABuilder()
                        .buildMovie((Movie) mProduction)
                        .build()
                )
                .tag();
        // A second tracker call that records the user opening the press section; it is sent
        // alongside the screen tag.
        TagManager.loca().event("Item_User_Actions")
                .attribute("Press", "Yes")
                .tag();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.press_critics);
    }

    @Override
    protected Fragment getContentFragment() {
        return MovieVerticalPressReviewListingFragment.getInstance((Movie) mProduction);
    }
}
