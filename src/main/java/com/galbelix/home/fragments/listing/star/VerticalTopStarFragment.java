/*
 * Hosts the vertical top-star list: a plain factory creates the fragment with no arguments, and
 * createContent returns a new VerticalTopStarView.
 */
package com.galbelix.home.fragments.listing.star;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.star.VerticalTopStarView;

public class VerticalTopStarFragment extends VerticalListingFragment {

    public static VerticalTopStarFragment getInstance() {
        return new VerticalTopStarFragment();
    }

    @Override
    protected View createContent() {
        return new VerticalTopStarView(getContext());
    }
}
