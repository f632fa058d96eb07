/*
 * Shows series similar to one given series. getInstance stores the series through BundleManager,
 * onCreate reads it back after the base onCreate, and createContent hands it to a
 * VerticalSimilarSerieListingView.
 */
package com.galbelix.home.fragments.listing.serie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.fragments.vertical.serie.MainVerticalSimilarSerieListingView;
import com.galbelix.home.fragments.vertical.serie.VerticalSimilarSerieListingView;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;

public class VerticalSimilarSerieListingFragment extends VerticalListingFragment {

    protected Serie mSerie;

    /**
     * Declared to return the plain Fragment type, so callers do not get the concrete class.
     */
    public static Fragment getInstance(Serie serie) {
        VerticalSimilarSerieListingFragment fragment = new VerticalSimilarSerieListingFragment();
        new BundleManager().attachSerie(serie).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The series is set only after the base onCreate, so createContent must run after this
        // point to get a non-null series.
        mSerie = new BundleManager().from(this).extractSerie();
    }

    @Override
    protected View createContent() {
        final MainVerticalSimilarSerieListingView view = new VerticalSimilarSerieListingView(getContext());
        view.setSerie(mSerie);
        return view;
    }
}
