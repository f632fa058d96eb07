/*
 * Fragment that shows a vertical keyword search listing for one query and reports the screen to
 * analytics. getInstance stores the query in the fragment arguments and onCreate reads it back.
 * Both the content view and the screen tag then use that value.
 */
package com.galbelix.home.fragments.listing.term;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.term.VerticalTagSearchListingView;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

public class VerticalTagSearchListingFragment extends VerticalListingFragment {

    protected String mQuery;

    public static VerticalTagSearchListingFragment getInstance(String query) {
        VerticalTagSearchListingFragment fragment = new VerticalTagSearchListingFragment();
        new BundleManager()
                .attachQuery(query)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so mQuery is already set if base-class code run from there
        // uses it.
        mQuery = new BundleManager().from(this).extractQuery();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        // A fresh view is built each time content is created, and its query comes from the
        // fragment arguments.
        VerticalTagSearchListingView tagSearchListingView = new VerticalTagSearchListingView(getContext());
        tagSearchListingView.setQuery(mQuery);
        return tagSearchListingView;
    }

    @Override
    protected void tagScreen() {
        // Calling super first keeps the base class's own tagging. This then adds a
        // "Search_Keywords" screen hit that carries the query through the builder's build10 slot.
        super.tagScreen();
        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Search_Keywords")
                .customDimens(new CustomDimGABuilder()
                        .build10(mQuery)
                        .build()))
                .tag();
    }
}
