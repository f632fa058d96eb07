/*
 * Pager fragment whose content is a new VerticalSerieRatingListingView built from the fragment
 * context; getInstance takes no arguments and sets none.
 */
package com.galbelix.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.collection.VerticalSerieRatingListingView;

public class VerticalSerieRatingListingFragment extends VerticalListingFragment {

    public static VerticalSerieRatingListingFragment getInstance() {
        return new VerticalSerieRatingListingFragment();
    }

    @Override
    protected View createContent() {
        return new VerticalSerieRatingListingView(getContext());
    }
}
