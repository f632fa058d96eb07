/*
 * Lists all on-demand offers for a movie identified by its code. getInstance stores the code in
 * the arguments, onCreate reads it before the parent's setup runs, and the content area gets a
 * vertical catalog offers listing typed as a movie. Because this dialog carries only a code and
 * not a Movie, the screen tag is built from movie data fetched by that code.
 */
package com.galbelix.home.fragments.dialog.catalog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.dialog.ProductionAllDialogFragment;
import com.galbelix.home.fragments.fiche.movie.MovieFragment;
import com.galbelix.home.fragments.listing.catalog.VerticalCatalogOffersListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.analytics.TagManager;

public class CatalogMovieDialogFragment extends ProductionAllDialogFragment {

    protected String movieCode;

    public static CatalogMovieDialogFragment getInstance(String movieCode) {
        CatalogMovieDialogFragment fragment = new CatalogMovieDialogFragment();
        BundleManager manager = new BundleManager();
        manager.attachMovieCode(movieCode).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // tagScreen() runs inside super.onCreate and needs the code
        movieCode = new BundleManager().from(this).extractMovieCode();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void tagScreen() {
        // The screen tag waits for the movie request to finish. If the request fails, the empty
        // error handler means no screen tag is sent at all.
        MovieFragment.requestMovie(movieCode, new BaseSubscriber<FeedMovie>() {
            @Override
            public void next(FeedMovie feedMovie) {
                TagManager.ga().screen("Movie_All_VOD_Offers")
                        .customDimens(new CustomDimGABuilder()
                                .buildMovie(feedMovie.getMovie())
                                .build()
                        )
                        .tag();
            }

            @Override
            public void error(Throwable e) {

            }
        });

        // Sent right away and independent of the request, so this event fires even when the screen
        // tag above never does.
        TagManager.loca().event("Item_User_Actions")
                .attribute("All_Offers", "Yes")
                .tag();
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.all_offers);
    }

    @Override
    protected Fragment getContentFragment() {
        return VerticalCatalogOffersListingFragment.getInstance(movieCode, ProductionType.MOVIE);
    }
}
