/*
 * Pager fragment whose content is a new VerticalSerieWishlistListingView built from the fragment
 * context; getInstance takes no arguments and sets none.
 */
package com.galbelix.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.collection.VerticalSerieWishlistListingView;

public class VerticalSerieWishlistListingFragment extends VerticalListingFragment {

    public static VerticalSerieWishlistListingFragment getInstance() {
        return new VerticalSerieWishlistListingFragment();
    }

    @Override
    protected View createContent() {
        return new VerticalSerieWishlistListingView(getContext());
    }
}
