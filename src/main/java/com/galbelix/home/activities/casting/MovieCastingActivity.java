/*
 * Shows the cast list of one movie under a collapsing toolbar titled with the casting string, and
 * reports a "Movie_Casting" analytics screen view. openMe packs the movie into the launching
 * intent through BundleManager, and onCreate reads it back into mMovie. Both the content fragment
 * and the analytics custom dimensions are then built from that one field.
 */
package com.galbelix.home.activities.casting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.listing.casting.VerticalCastingByProductionListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class MovieCastingActivity extends BaseToolbarActivity {

    /**
     * Filled in onCreate from the intent extras and stays null before that.
     */
    protected Movie mMovie;

    /**
     * Static launcher; attachMovie here is paired with extractMovie in onCreate, so the two must
     * change together.
     */
    public static void openMe(Context context, Movie movie) {
        Intent cIntent = new Intent(context, MovieCastingActivity.class);
        new BundleManager().attachMovie(movie).into(cIntent);
        context.startActivity(cIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mMovie is already set if the base class builds the
        // fragment or tags the screen during its own onCreate.
        mMovie = new BundleManager().from(this).extractMovie();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // The custom dimensions are built from the movie, so this depends on onCreate having
        // filled mMovie first.
        TagManager.ga().screen("Movie_Casting")
                .customDimens(new CustomDimGABuilder().buildMovie(mMovie).build())
                .tag();

    }

    @Override
    public Fragment getContentFragment() {
        return VerticalCastingByProductionListingFragment.getInstance(mMovie);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = true;
        params.title = getString(R.string.casting);
        return params;
    }
}
