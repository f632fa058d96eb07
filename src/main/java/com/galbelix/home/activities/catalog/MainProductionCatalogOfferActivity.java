/*
 * Abstract base for screens that list every offer of one production, either a movie or a series,
 * identified by a code and a type passed in the intent. configureIntent writes both values,
 * onCreate reads them back, and getContentFragment hands them to the offers listing fragment.
 * Analytics needs the production object itself, so when mProduction is empty tagScreen fetches it
 * by code, caches it, and then sends the movie or series screen tag. The movie path also sends an
 * "All_Offers" user action event.
 */
package com.galbelix.home.activities.catalog;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.fiche.movie.MovieFragment;
import com.galbelix.home.fragments.fiche.serie.SerieFragment;
import com.galbelix.home.fragments.listing.catalog.VerticalCatalogOffersListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public abstract class MainProductionCatalogOfferActivity extends BaseToolbarActivity {

    /**
     * Code and type come from the intent. mProduction is filled once a fetch in tagScreen
     * succeeds, and its class must match mProductionType because the tag helpers cast it.
     */
    protected String mProductionCode;
    protected ProductionType mProductionType;
    protected Production mProduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        BundleManager bundle = new BundleManager().from(this);

        // Read before super.onCreate so both fields are set if the base class asks for the
        // fragment or tags the screen during its own onCreate.
        mProductionCode = bundle.extractProductionCode();
        mProductionType = bundle.extractProductionType();

        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Production not loaded yet: fetch it first, then tag the screen
        if (mProduction == null){
            // Only SERIES and MOVIE are handled, so any other type sends no tag. An error is
            // swallowed and leaves mProduction null, which makes the next tagScreen call request
            // the production again.
            switch (mProductionType){
                case SERIES:
                    SerieFragment.requestSerie(mProductionCode, new BaseSubscriber<FeedSerie>() {
                        @Override
                        public void next(FeedSerie feedSerie) {
                            // Cached so that a later tagScreen call skips the request and tags
                            // directly through the else branch.
                            mProduction = feedSerie.getSerie();
                            tagSeriesScreen();
                        }
                        @Override
                        public void error(Throwable e) { }
                    });
                    break;
                case MOVIE:
                    MovieFragment.requestMovie(mProductionCode, new BaseSubscriber<FeedMovie>() {
                        @Override
                        public void next(FeedMovie feedMovie) {
                            mProduction = feedMovie.getMovie();
                            tagMovieScreen();
                        }
                        @Override
                        public void error(Throwable e) { }
                    });
                    break;
            }
        } else {
            switch (mProductionType){
                case SERIES:
                    tagSeriesScreen();
                    break;
                case MOVIE:
                    tagMovieScreen();
                    break;
            }
        }
    }

    private void tagMovieScreen(){
        // The cast holds because this method is called only from the MOVIE branches.
        TagManager.ga().screen("Movie_All_VOD_Offers")
                .customDimens(new CustomDimGABuilder().buildMovie((Movie)mProduction).build())
                .tag();
        TagManager.loca().event("Item_User_Actions").attribute("All_Offers", "Yes").tag();
    }

    private void tagSeriesScreen(){
        // The cast holds because this method is called only from the SERIES branches; unlike the
        // movie path, no user action event is sent.
        TagManager.ga().screen("TVSeries_All_Vod_Offers")
                .customDimens(new CustomDimGABuilder().buildSerie((Serie)mProduction).build())
                .tag();
    }

    @Override
    public Fragment getContentFragment() {
        return VerticalCatalogOffersListingFragment.getInstance(mProductionCode, mProductionType);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = false;
        params.title = getString(R.string.all_offers);
        return params;
    }

    /**
     * Shared helper for subclass launchers. It writes the code and type that onCreate reads back,
     * while the caller still picks the target class and starts the activity.
     */
    public static void configureIntent(Intent intent, String productionCode,
                                        ProductionType productionType){
        new BundleManager()
                .attachProductionCode(productionCode)
                .attachProductionType(productionType)
                .into(intent);
    }
}
