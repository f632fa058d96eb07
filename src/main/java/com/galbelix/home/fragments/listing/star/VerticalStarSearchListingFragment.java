/*
 * Hosts the vertical star search list for one query. getInstance stores the query in the
 * fragment's arguments and onCreate reads it back. createContent builds the list view with that
 * query, and tagScreen reports the screen with the query as a custom dimension.
 */
package com.galbelix.home.fragments.listing.star;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.star.VerticalStarSearchListingView;
import com.gardenor.analytics.TagManager;

public class VerticalStarSearchListingFragment extends VerticalListingFragment {

    protected String mQuery;

    public static VerticalStarSearchListingFragment getInstance(String query) {
        VerticalStarSearchListingFragment fragment = new VerticalStarSearchListingFragment();
        new BundleManager().attachQuery(query).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle sIS) {
        // The query is read before super.onCreate, so it is already set if the base class reaches
        // createContent or tagScreen during creation.
        mQuery = new BundleManager().from(this).extractQuery();
        super.onCreate(sIS);
    }

    @Override
    protected View createContent() {
        VerticalStarSearchListingView searchListingView = new VerticalStarSearchListingView(getContext());
        searchListingView.setQuery(mQuery);
        return searchListingView;
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager
                .ga()
                .screen("Search_Stars")
                .customDimens(new CustomDimGABuilder().build10(mQuery).build())
                .tag();
    }
}
