/*
 * Lists every press review of one series. The opener packs the Serie into the intent, and onCreate
 * unpacks it before the base setup because both tagScreen and getContentFragment read mSerie. The
 * toolbar collapses and shows the same press-critics title as the movie screen.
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
import com.galbelix.home.fragments.listing.review.SerieVerticalPressReviewListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Every press review of the series passed in the intent.
 */
public class SeriePressReviewActivity extends BaseToolbarActivity {

    /**
     * Read by both the screen tag and the listing fragment.
     */
    protected Serie mSerie;

    public static void openMe(Context context, Serie serie) {
        Intent intent = new Intent(context, SeriePressReviewActivity.class);
        // Writes the series into the intent's extras through BundleManager.
        new BundleManager().attachSerie(serie).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment and tags the screen.
        mSerie = new BundleManager().from(this).extractSerie();
        super.onCreate(savedInstanceState);
        // Turned on after the base setup, once the toolbar exists.
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Tags the series press-critics screen, with custom dimensions built from mSerie.
        TagManager.ga().screen(ScreenGA.SERIE_PRESS_CRITICS)
                .customDimens(new CustomDimGABuilder().buildSerie(mSerie).build())
                .tag();
    }

    @Override
    public Fragment getContentFragment() {
        // Gets the same series as the tag, so the listing and the analytics describe the same
        // item.
        return SerieVerticalPressReviewListingFragment.getInstance(mSerie);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = true;
        params.title = getString(R.string.press_critics);
        return params;
    }
}
