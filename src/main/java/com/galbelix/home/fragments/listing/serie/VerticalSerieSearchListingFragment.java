/*
 * Shows series search results for a text query. getInstance stores the query through
 * BundleManager, and onCreate reads it back before the base onCreate runs. createContent passes
 * the query to a VerticalSerieSearchListingView. tagScreen reports a fixed "Search_TVSeries"
 * screen to GA, with the query sent as a custom dimension.
 */
package com.galbelix.home.fragments.listing.serie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.serie.VerticalSerieSearchListingView;
import com.gardenor.analytics.TagManager;

public class VerticalSerieSearchListingFragment extends VerticalListingFragment {

    protected String mQuery;

    public static VerticalSerieSearchListingFragment getInstance(String query) {
        VerticalSerieSearchListingFragment fragment = new VerticalSerieSearchListingFragment();
        new BundleManager().attachQuery(query).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The query is read before super.onCreate, so it is already set for anything the base
        // onCreate triggers.
        mQuery = new BundleManager().from(this).extractQuery();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        VerticalSerieSearchListingView verticalSerieSearchListingView = new VerticalSerieSearchListingView(getContext());
        verticalSerieSearchListingView.setQuery(mQuery);
        return verticalSerieSearchListingView;
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        // The query goes in through the builder's build10 slot, so each search term is tagged with
        // the screen view.
        TagManager.ga().screen("Search_TVSeries").customDimens(new CustomDimGABuilder().build10(mQuery).build()).tag();
    }
}
