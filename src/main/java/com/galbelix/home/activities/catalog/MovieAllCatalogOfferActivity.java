/*
 * Lists every offer for one movie known only by its code, under a fixed toolbar titled with the
 * all-offers string. openMe stores the code in the intent, onCreate reads it back, and the listing
 * fragment is built from that code with the MOVIE type. Because only the code is known, tagScreen
 * requests the movie and, once it arrives, sends the "Movie_All_VOD_Offers" screen tag and an
 * "All_Offers" event.
 */
package com.galbelix.home.activities.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.fiche.movie.MovieFragment;
import com.galbelix.home.fragments.listing.catalog.VerticalCatalogOffersListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class MovieAllCatalogOfferActivity extends BaseToolbarActivity {

    /**
     * Set in onCreate from the intent extras.
     */
    protected String mMovieCode;

    public static void openMe(Context context, String movieCode) {
        Intent cIntent = new Intent(context, MovieAllCatalogOfferActivity.class);
        new BundleManager().attachMovieCode(movieCode).into(cIntent);
        context.startActivity(cIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the code is ready if the base class calls
        // getContentFragment or tagScreen during its own onCreate.
        mMovieCode = new BundleManager().from(this).extractMovieCode();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Nothing is cached, so each tagScreen call issues a new request; if it fails, nothing is
        // tagged.
        MovieFragment.requestMovie(mMovieCode, new BaseSubscriber<FeedMovie>() {
            @Override
            public void next(FeedMovie feedMovie) {
                TagManager.ga().screen("Movie_All_VOD_Offers")
                        .customDimens(new CustomDimGABuilder().buildMovie(feedMovie.getMovie()).build())
                        .tag();
                TagManager.loca().event("Item_User_Actions").attribute("All_Offers", "Yes").tag();
            }

            @Override
            public void error(Throwable e) {

            }
        });
    }

    @Override
    public Fragment getContentFragment() {
        // The type is fixed to MOVIE because the intent carries only a code.
        return VerticalCatalogOffersListingFragment.getInstance(mMovieCode, ProductionType.MOVIE);
    }


    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = false;
        params.title = getString(R.string.all_offers);
        return params;
    }
}
