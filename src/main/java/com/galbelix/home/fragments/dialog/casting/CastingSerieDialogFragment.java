/*
 * Shows the cast of a series in the shared production dialog. getInstance stores the series in the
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
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;

public class CastingSerieDialogFragment extends ProductionAllDialogFragment {

    public static CastingSerieDialogFragment getInstance(Serie serie){
        CastingSerieDialogFragment castingSerieDialogFragment = new CastingSerieDialogFragment();
        BundleManager manager = new BundleManager();
        manager.attachProduction(serie).into(castingSerieDialogFragment);
        return castingSerieDialogFragment;
    }

    @Override
    protected void tagScreen() {
        // The cast to Serie holds because getInstance only accepts a Serie. The screen is tagged
        // with custom dimensions built from that series.
        TagManager.ga().screen("TVSeries_Casting")
                .customDimens(new CustomDimGABuilder()
                        .buildSerie((Serie) mProduction)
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
