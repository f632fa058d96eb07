/*
 * Shows the movies similar to one movie. The opener packs the Movie into the intent through
 * BundleManager, and onCreate unpacks it into mMovie. getContentFragment then passes mMovie to the
 * vertical similar-movie listing. The toolbar collapses and shows a fixed title.
 */
package com.galbelix.home.activities.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.movie.VerticalSimilarMovieListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Lists the movies similar to the movie passed in the intent; the listing tags the screen.
 */
public class SimilarMovieFicheActivity extends BaseToolbarActivity {

    /**
     * Unpacked from the intent and handed to the listing fragment, which is its only reader.
     */
    protected Movie mMovie;

    public static void openMe(Context context, Movie movie) {
        Intent intent = new Intent(context, SimilarMovieFicheActivity.class);
        // Attaches the movie and writes the bundle into the intent in one chain.
        new BundleManager().attachMovie(movie).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment.
        mMovie = new BundleManager().from(this).extractMovie();
        super.onCreate(savedInstanceState);
        // Turned on after super.onCreate, once the toolbar exists.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // Passes mMovie exactly as extracted. The activity itself never checks it.
        return VerticalSimilarMovieListingFragment.getInstance(mMovie);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = true;
        params.title = getString(R.string.similar_movies);
        return params;
    }
}
