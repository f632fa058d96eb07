/*
 * Lists all on-demand offers for a series identified by its code, following the same pattern as
 * the movie version. getInstance stores the code, and onCreate reads it. The code is then used
 * both for a vertical catalog offers listing typed as series and for the analytics request.
 */
package com.galbelix.home.fragments.dialog.catalog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.fiche.serie.SerieFragment;
import com.galbelix.home.fragments.listing.catalog.VerticalCatalogOffersListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.analytics.TagManager;

public class CatalogSerieDialogFragment extends ProductionAllDialogFragment {

    protected String serieCode;

    public static CatalogSerieDialogFragment getInstance(String serieCode) {
        CatalogSerieDialogFragment fragment = new CatalogSerieDialogFragment();
        BundleManager manager = new BundleManager();
        manager.attachSerieCode(serieCode).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate because the parent's onCreate calls tagScreen, which requests
        // the series by this code.
        serieCode = new BundleManager().from(this).extractSerieCode();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void tagScreen() {
        // Tagging happens only once the series arrives; an error is swallowed and leaves the
        // screen untagged. Unlike the movie offers dialog, this one sends no separate user-action
        // event.
        SerieFragment.requestSerie(serieCode, new BaseSubscriber<FeedSerie>() {
            @Override
            public void next(FeedSerie feedSerie) {
                TagManager.ga().screen("TVSeries_All_Vod_Offers")
                        .customDimens(new CustomDimGABuilder()
                                .buildSerie(feedSerie.getSerie())
                                .build()
                        )
                        .tag();
            }

            @Override
            public void error(Throwable e) {

            }
        });
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.all_offers);
    }

    @Override
    protected Fragment getContentFragment() {
        return VerticalCatalogOffersListingFragment.getInstance(serieCode, ProductionType.SERIES);
    }
}
