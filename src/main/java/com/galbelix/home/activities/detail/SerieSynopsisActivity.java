/*
 * Shows one series' synopsis under a toolbar that does not collapse. openMe stores the series in
 * an intent through BundleManager. onCreate restores it into mSerie before the base onCreate runs,
 * and the fragment and tagging hooks read that field.
 */
package com.galbelix.home.activities.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.fiche.detail.SerieSynopsisFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class SerieSynopsisActivity extends BaseToolbarActivity {

    protected Serie mSerie;

    public static void openMe(Context context, Serie serie) {
        Intent intent = new Intent(context, SerieSynopsisActivity.class);
        new BundleManager().attachSerie(serie).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that mSerie is already set for any hook the base class
        // invokes while it creates the screen.
        mSerie = new BundleManager().from(this).extractSerie();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Replaces the base tagging with a single screen view carrying the series' dimensions.
        // Unlike the movie synopsis, no action event is sent.
        TagManager
            .ga().screen("TVSeries_Synopsis")
            .customDimens(new CustomDimGABuilder().buildSerie(mSerie).build())
            .tag();
    }

    @Override
    public Fragment getContentFragment() {
        return SerieSynopsisFragment.getInstance(mSerie);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.synopsis);
        params.isCollapsing = false;
        return params;
    }
}
