/*
 * Browse by genre. On phones the content is GenderPagerFragment with no preset; on tablets it is
 * TabletGenderFragment. onCreateOptionsMenu lets the base add the favourite icon on tablets only,
 * and hides it while the extras hold no picked term. It then adds a search field that sends every
 * text change to the content fragment whenever that fragment is Filterable.
 */
package com.galbelix.home.activities.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.base.section.gender.GenderPagerFragment;
import com.galbelix.home.fragments.base.section.gender.TabletGenderFragment;
import com.galbelix.home.fragments.listing.base.Filterable;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.search.SearchViewCustomize;
import com.galbelix.homesdk.config.DeviceConfig;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Browse by genre: genres and sub-genres on phones (a pick opens its productions), the genre panel
 * beside the productions of the picked genre on tablets. The toolbar search filters the genres.
 */
public class GenderBrowseListingActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, GenderBrowseListingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // DeviceConfig.isTablet decides both the content and canBeFavorite, so the favourite icon
        // exists only with the tablet layout.
        return DeviceConfig.isTablet() ? TabletGenderFragment.getInstance() : GenderPagerFragment.getInstance(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // On tablets the list shown beside the genres can be saved, once a genre is picked.
        if (canBeFavorite() && new BundleManager().from(this).extractTerm() == null) {
            mFavoriteListDelegate.hideMenuItem();
        }
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view of the action_search item in menu_search must be an appcompat
        // SearchView, or this cast fails.
        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchViewCustomize.setDefaultUI(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing here; returning false leaves the SearchView's default
                // handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The fragment is looked up on each change, so the filter reaches whichever
                // content fragment is current, including one restored after recreation. Content
                // that is not Filterable ignores the text.
                Fragment content = getCreatedContentFragment();
                if (content instanceof Filterable) {
                    ((Filterable) content).filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.by_gender);
        params.isCollapsing = false;
        // A flat toolbar with no shadow, so it joins the content below.
        params.hasShadow = false;
        return params;
    }

    @Override
    public boolean canBeFavorite() {
        // Only tablets show a saveable list beside the genres; on phones the base never adds the
        // icon.
        return DeviceConfig.isTablet();
    }
}
