/*
 * Fragment hosting a vertical trailer listing for one series. getInstance stores the series in the
 * fragment arguments and onCreate restores it. createContent passes it to a new listing view.
 */
package com.galbelix.home.fragments.listing.trailer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.trailer.SerieVerticalTrailerListingView;
import com.galbelix.homesdk.model.object.Serie;

public class SerieVerticalTrailerListingFragment extends VerticalListingFragment {

    private Serie mSerie;

    public static SerieVerticalTrailerListingFragment getInstance(Serie serie) {
        SerieVerticalTrailerListingFragment fragment = new SerieVerticalTrailerListingFragment();
        new BundleManager()
                .attachSerie(serie)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate, so mSerie is ready before the base class's onCreate
        // runs.
        mSerie = new BundleManager().from(this).extractSerie();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        SerieVerticalTrailerListingView serieVerticalTrailerListingView = new SerieVerticalTrailerListingView(getContext());
        // Because the series is read from the arguments, it is still available after the system
        // recreates the fragment.
        serieVerticalTrailerListingView.setSerie(mSerie);
        return serieVerticalTrailerListingView;
    }
}
