/*
 * Lists every press review of one movie. The opener packs the Movie into the intent, and onCreate
 * unpacks it before the base setup because both tagScreen and getContentFragment read mMovie. The
 * toolbar collapses and shows a fixed title.
 */
package com.galbelix.home.activities.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.fragments.listing.review.MovieVerticalPressReviewListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Every press review of the movie passed in the intent.
 */
public class MoviePressReviewActivity extends BaseToolbarActivity {

    /**
     * Read by both the screen tag and the listing fragment.
     */
    protected Movie mMovie;

    public static void openMe(Context context, Movie movie) {
        Intent intent = new Intent(context, MoviePressReviewActivity.class);
        // Writes the movie into the intent's extras through BundleManager.
        new BundleManager().attachMovie(movie).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment and tags the screen.
        mMovie = new BundleManager().from(this).extractMovie();
        super.onCreate(savedInstanceState);
        // Turned on after the base setup, once the toolbar exists.
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Tags the movie press-critics screen, with custom dimensions built from mMovie. A null
        // mMovie here would mean the field had not been read from the intent yet.
        TagManager.ga().screen(ScreenGA.MOVIE_PRESS_CRITICS)
                .customDimens(new CustomDimGABuilder().buildMovie(mMovie).build())
                .tag();
    }

    @Override
    public Fragment getContentFragment() {
        // Gets the same movie as the tag, so the listing and the analytics describe the same item.
        return MovieVerticalPressReviewListingFragment.getInstance(mMovie);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = true;
        params.title = getString(R.string.press_critics);
        return params;
    }
}
