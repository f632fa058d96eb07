/*
 * Fragment that shows press reviews for one series. getInstance stores the series in the arguments
 * through BundleManager, and onCreate reads it back into mSerie. createContent then builds a
 * SerieVerticalPressReviewListingView and hands it that series, so it relies on onCreate having
 * run first.
 */
package com.galbelix.home.fragments.listing.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.review.SerieVerticalPressReviewListingView;
import com.galbelix.homesdk.model.object.Serie;

public class SerieVerticalPressReviewListingFragment extends VerticalListingFragment {
    // Member variables
    protected Serie mSerie;

    public static SerieVerticalPressReviewListingFragment getInstance(Serie serie) {
        SerieVerticalPressReviewListingFragment fragment = new SerieVerticalPressReviewListingFragment();
        new BundleManager().attachSerie(serie).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get input data
        mSerie = new BundleManager().from(this).extractSerie();
    }

    @Override
    protected View createContent() {
        SerieVerticalPressReviewListingView listingView = new SerieVerticalPressReviewListingView(getContext());
        // Passes the series extracted in onCreate; a new listing view is built on every call,
        // carrying only that series.
        listingView.setSerie(mSerie);
        return listingView;
    }
}
