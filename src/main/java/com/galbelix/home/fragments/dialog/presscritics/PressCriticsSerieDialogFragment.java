/*
 * Shows press reviews of a series in the shared production dialog. getInstance passes the series
 * through the arguments, and the parent reads it back into mProduction. On first creation the
 * dialog reports both a screen view and a user-action event, and its content is a vertical press
 * review listing for the series.
 */
package com.galbelix.home.fragments.dialog.presscritics;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.listing.review.SerieVerticalPressReviewListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;

public class PressCriticsSerieDialogFragment extends ProductionAllDialogFragment {

    public static PressCriticsSerieDialogFragment getInstance(Serie serie){
        PressCriticsSerieDialogFragment pressCriticsSerieDialogFragment = new PressCriticsSerieDialogFragment();
        BundleManager manager = new BundleManager();
        manager.attachProduction(serie).into(pressCriticsSerieDialogFragment);
        return pressCriticsSerieDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates: the parent still extracts the series and runs tagScreen on first
        // creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void tagScreen() {
        TagManager.ga().screen("TVSeries_Critics_Press")
                .customDimens(new CustomDimGABuilder()
                        .buildSerie((Serie) mProduction)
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
        return SerieVerticalPressReviewListingFragment.getInstance((Serie) mProduction);
    }
}
