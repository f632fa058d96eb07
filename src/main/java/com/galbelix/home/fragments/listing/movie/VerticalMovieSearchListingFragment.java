/*
 * Fragment that shows movie search results for one query. getInstance stores the query in the
 * fragment's arguments through BundleManager, and onCreate reads it back. createContent hands it
 * to a VerticalMovieSearchListingView. tagScreen sends the query with the analytics screen event.
 */
package com.galbelix.home.fragments.listing.movie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.movie.VerticalMovieSearchListingView;
import com.gardenor.analytics.TagManager;

public class VerticalMovieSearchListingFragment extends VerticalListingFragment {

    protected String mQuery;

    public static VerticalMovieSearchListingFragment getInstance(String query) {
        VerticalMovieSearchListingFragment fragment = new VerticalMovieSearchListingFragment();
        new BundleManager().attachQuery(query).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The query is read before super.onCreate, so it is already set for anything the parent's
        // creation step triggers.
        mQuery = new BundleManager().from(this).extractQuery();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        VerticalMovieSearchListingView mainNewsListingView = new VerticalMovieSearchListingView(getContext());
        mainNewsListingView.setQuery(mQuery);
        return mainNewsListingView;
    }

    @Override
    protected void tagScreen() {
        // Runs the parent's tagging first, then adds the search screen event, with the query
        // passed to build10 as a custom dimension.
        super.tagScreen();
        TagManager.ga().screen("Search_Films")
                .customDimens(new CustomDimGABuilder().build10(mQuery).build())
                .tag();
    }
}
