/*
 * Shows the main search results for one query. The opener packs the query into the intent, and
 * onCreate unpacks it into mQuery before the base setup. mQuery then feeds three places: the
 * screen tag's custom dimension, the result fragment and the toolbar title.
 */
package com.galbelix.home.activities.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.fragments.listing.search.SearchResultFragment;
import com.galbelix.home.utils.BundleManager;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Results of the main search for a query, grouped by kind; the query is the title.
 */
public class MainSearchActivity extends BaseToolbarActivity {

    /**
     * The only state of the screen. It is used for the tag, the results and the title.
     */
    protected String mQuery;

    public static void openMe(Context context, String query) {
        Intent intent = new Intent(context, MainSearchActivity.class);
        // Attaches the query and writes it into the intent's extras.
        new BundleManager().attachQuery(query).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment and tags the screen.
        mQuery = new BundleManager().from(this).extractQuery();
        super.onCreate(savedInstanceState);
        // Turned on after the base setup, once the toolbar exists.
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Tags the search results screen, with the query passed to build10 as its custom
        // dimension.
        TagManager.ga().screen(ScreenGA.SEARCH_RESULTS)
                .customDimens(new CustomDimGABuilder().build10(mQuery).build())
                .tag();
    }

    @Override
    public Fragment getContentFragment() {
        // The query goes to the result fragment, which does the searching and the grouping.
        return SearchResultFragment.getInstance(mQuery);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // The title is the raw query. Whatever text the user submitted is shown as it is.
        params.title = mQuery;
        params.isCollapsing = true;
        return params;
    }
}
