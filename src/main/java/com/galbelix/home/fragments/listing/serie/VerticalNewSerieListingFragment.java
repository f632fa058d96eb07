/*
 * Full-screen vertical list of new series across all catalogs, taking no arguments; createContent
 * builds the listing view, and requestAds adds its own placement key after the base request.
 */
package com.galbelix.home.fragments.listing.serie;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.serie.VerticalNewSerieListingView;

public class VerticalNewSerieListingFragment extends VerticalListingFragment {

    public static VerticalNewSerieListingFragment getInstance() {
        return new VerticalNewSerieListingFragment();
    }

    @Override
    protected View createContent() {
        return new VerticalNewSerieListingView(getContext());
    }

    @Override
    public void requestAds() {
        super.requestAds();
        getMediaProviderListingContent().requestAds("home_last_tvshow");
    }
}
