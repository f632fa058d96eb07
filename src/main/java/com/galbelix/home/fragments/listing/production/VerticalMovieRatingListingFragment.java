/*
 * Pager fragment whose content is a VerticalMovieRatingListingView; after the parent's tagging, it
 * logs an extra analytics screen each time the pager tags it.
 */
package com.galbelix.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.vertical.collection.VerticalMovieRatingListingView;
import com.gardenor.analytics.TagManager;

public class VerticalMovieRatingListingFragment extends VerticalListingFragment {

    public static VerticalMovieRatingListingFragment getInstance() {
        return new VerticalMovieRatingListingFragment();
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();
        // Logged in addition to whatever super.tagScreenInPager records.
        TagManager.ga().screen("My_Grades_Movies").tag();
    }

    @Override
    protected View createContent() {
        return new VerticalMovieRatingListingView(getContext());
    }
}
