/*
 * Lets the user type a title to look for similar ones. The screen opens on an empty-state
 * fragment, and the search box is set up in onCreateOptionsMenu. The search box is wrapped in an
 * auto-complete delegate, and a submitted query replaces the content with a listing for that
 * query. The delegate only exists once the menu is created, so the lifecycle callbacks check it
 * for null before passing onStop and destroy on.
 */
package com.galbelix.home.activities.similar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.fragments.fiche.similar.empty.EmptySimilarSearchFragment;
import com.galbelix.home.fragments.listing.similar.VerticalSimilarProductionSearchListingFragment;
import com.galbelix.home.utils.search.SearchViewCustomize;
import com.galbelix.home.utils.search.SimilarSearchViewAutoCompleteDelegate;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Search for a title to find similar ones: a suggestion picked goes to the similar history and
 * closes the screen, a submitted query lists the matching movies and series.
 */
public class SimilarSearchableActivity extends BaseToolbarActivity {

    /**
     * Null until onCreateOptionsMenu runs. This activity creates it, stops it and destroys it.
     */
    protected SimilarSearchViewAutoCompleteDelegate mSearchViewAutoCompleteDelegate;

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, SimilarSearchableActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        TagManager.ga().screen(ScreenGA.SIMILAR_SEARCH).tag();
    }

    @Override
    public Fragment getContentFragment() {
        // Empty state, shown until the first query is submitted.
        return EmptySimilarSearchFragment.getInstance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast needs the action item of R.menu.menu_search to declare a SearchView as its
        // action view; any other view type throws ClassCastException here.
        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchViewCustomize.setDefaultUI(searchView);
        mSearchViewAutoCompleteDelegate = new SimilarSearchViewAutoCompleteDelegate(searchView, searchItem) {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Swaps the content for a listing of the query first, then lets the delegate's own
                // submit handling run and keeps its return value.
                updateContentFragment(VerticalSimilarProductionSearchListingFragment.getInstance(query));
                return super.onQueryTextSubmit(query);
            }
        };
        // The screen opens ready to type.
        searchItem.expandActionView();
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop can come before the menu was ever created, so the delegate may still be null
        // here.
        if (mSearchViewAutoCompleteDelegate != null) {
            mSearchViewAutoCompleteDelegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mSearchViewAutoCompleteDelegate != null) {
            // Released before super.onDestroy, while the activity is still intact.
            mSearchViewAutoCompleteDelegate.destroy();
        }
        super.onDestroy();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.similaries);
        params.isCollapsing = false;
        return params;
    }
}
