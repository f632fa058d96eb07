/*
 * Lists every offer for one series known only by its code, under a fixed toolbar titled with the
 * all-offers string. openMe puts the code in the intent, onCreate reads it back, and the listing
 * fragment is built from it with the SERIES type. tagScreen requests the series on each call and,
 * when it arrives, sends the "TVSeries_All_Vod_Offers" screen tag with series dimensions; unlike
 * the movie screen, it sends no user action event.
 */
package com.galbelix.home.activities.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.fiche.serie.SerieFragment;
import com.galbelix.home.fragments.listing.catalog.VerticalCatalogOffersListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class SerieAllCatalogOfferActivity extends BaseToolbarActivity {

    /**
     * Set in onCreate from the intent extras.
     */
    protected String mSerieCode;

    public static void openMe(Context context, String serieCode) {
        Intent cIntent = new Intent(context, SerieAllCatalogOfferActivity.class);
        new BundleManager().attachSerieCode(serieCode).into(cIntent);
        context.startActivity(cIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the code is set if the base class asks for the fragment or
        // tags the screen during its own onCreate.
        mSerieCode = new BundleManager().from(this).extractSerieCode();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // No result is cached, and a failed request is ignored, which leaves the screen untagged.
        SerieFragment.requestSerie(mSerieCode, new BaseSubscriber<FeedSerie>() {
            @Override
            public void next(FeedSerie feedSerie) {
                TagManager.ga().screen("TVSeries_All_Vod_Offers")
                        .customDimens(new CustomDimGABuilder().buildSerie(feedSerie.getSerie()).build())
                        .tag();
            }

            @Override
            public void error(Throwable e) {

            }
        });
    }

    @Override
    public Fragment getContentFragment() {
        // The type is fixed to SERIES because the intent carries only a code.
        return VerticalCatalogOffersListingFragment.getInstance(mSerieCode, ProductionType.SERIES);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = false;
        params.title = getString(R.string.all_offers);
        return params;
    }
}
