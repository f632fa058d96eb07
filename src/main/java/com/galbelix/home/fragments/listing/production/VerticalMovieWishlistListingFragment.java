/*
 * Pager fragment whose content is a new VerticalMovieWishlistListingView built from the fragment
 * context; getInstance takes no arguments and sets none.
 */
package com.galbelix.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.collection.VerticalMovieWishlistListingView;

public class VerticalMovieWishlistListingFragment extends VerticalListingFragment {

    public static VerticalMovieWishlistListingFragment getInstance() {
        return new VerticalMovieWishlistListingFragment();
    }

    @Override
    protected View createContent() {
        return new VerticalMovieWishlistListingView(getContext());
    }
}
