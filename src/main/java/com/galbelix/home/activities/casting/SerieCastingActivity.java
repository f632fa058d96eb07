/*
 * Shows the cast list of one series under a collapsing toolbar titled with the casting string, and
 * reports a "TVSeries_Casting" analytics screen view. openMe packs the series into the launching
 * intent through BundleManager, and onCreate reads it back into mSerie. Both the content fragment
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
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class SerieCastingActivity extends BaseToolbarActivity {

    /**
     * Filled in onCreate from the intent extras and stays null before that.
     */
    protected Serie mSerie;

    /**
     * Static launcher; attachSerie here is paired with extractSerie in onCreate, so the two must
     * change together.
     */
    public static void openMe(Context context, Serie serie) {
        Intent cIntent = new Intent(context, SerieCastingActivity.class);
        new BundleManager().attachSerie(serie).into(cIntent);
        context.startActivity(cIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mSerie is already set if the base class builds the
        // fragment or tags the screen during its own onCreate.
        mSerie = new BundleManager().from(this).extractSerie();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // The custom dimensions are built from the series, so this depends on onCreate having
        // filled mSerie first.
        TagManager.ga().screen("TVSeries_Casting")
                .customDimens(new CustomDimGABuilder().buildSerie(mSerie).build())
                .tag();
    }

    @Override
    public Fragment getContentFragment() {
        return VerticalCastingByProductionListingFragment.getInstance(mSerie);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = true;
        params.title = getString(R.string.casting);
        return params;
    }
}
