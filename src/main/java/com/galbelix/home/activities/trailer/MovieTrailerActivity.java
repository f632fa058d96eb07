/*
 * Lists a movie's trailers. openMe stores the Movie in the intent through BundleManager, and
 * getContentFragment reads it back and passes it to MovieVerticalTrailerListingFragment under a
 * collapsing toolbar titled with the trailers string.
 */
package com.galbelix.home.activities.trailer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.trailer.MovieVerticalTrailerListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class MovieTrailerActivity extends BaseToolbarActivity {

    public static void openMe(Context context, Movie movie) {
        Intent intent = new Intent(context, MovieTrailerActivity.class);
        new BundleManager()
                .attachMovie(movie)
                .into(intent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // Reads the movie from the intent on each call instead of keeping a field, so nothing has
        // to be set before super.onCreate.
        return MovieVerticalTrailerListingFragment.getInstance(new BundleManager().from(this).extractMovie());
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = true;
        params.title = getString(R.string.trailers);
        return params;
    }
}
