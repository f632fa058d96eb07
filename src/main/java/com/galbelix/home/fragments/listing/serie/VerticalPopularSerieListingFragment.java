/*
 * Full-screen vertical list of popular series across all catalogs; it only builds its listing
 * view, and without a requestAds override it keeps the base ad behaviour and adds no placement
 * key.
 */
package com.galbelix.home.fragments.listing.serie;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.serie.VerticalPopularSerieListingView;

public class VerticalPopularSerieListingFragment extends VerticalListingFragment {

    public static VerticalPopularSerieListingFragment getInstance() {
        return new VerticalPopularSerieListingFragment();
    }


    @Override
    protected View createContent() {
        return new VerticalPopularSerieListingView(getContext());
    }
}
