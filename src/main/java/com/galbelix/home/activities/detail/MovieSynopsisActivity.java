/*
 * Shows one movie's synopsis under a toolbar that does not collapse. openMe packs the movie into
 * an intent through BundleManager and starts the activity. onCreate reads the movie back into
 * mMovie before the base class is created, and the content fragment and screen tagging both read
 * that field.
 */
package com.galbelix.home.activities.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.fiche.detail.MovieSynopsisFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class MovieSynopsisActivity extends BaseToolbarActivity {

    protected Movie mMovie;

    public static void openMe(Context context, Movie movie) {
        Intent intent = new Intent(context, MovieSynopsisActivity.class);
        new BundleManager().attachMovie(movie).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The movie is extracted before super.onCreate so that mMovie is already set if the base
        // class calls the overridden hooks during its own creation.
        mMovie = new BundleManager().from(this).extractMovie();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Replaces the base tagging without calling super. It sends a synopsis screen view
        // carrying the movie's dimensions, then an action event recording that the synopsis was
        // opened.
        TagManager
            .ga().screen("Movie_Synopsis")
            .customDimens(new CustomDimGABuilder().buildMovie(mMovie).build())
            .tag();
        TagManager.loca().event("Item_User_Actions").attribute("Synopsis", "Yes").tag();
    }

    @Override
    public Fragment getContentFragment() {
        return MovieSynopsisFragment.getInstance(mMovie);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.synopsis);
        params.isCollapsing = false;
        return params;
    }
}
