/*
 * Browse by period. On phones, getContentFragment creates a VerticalPeriodListingFragment and
 * keeps it. On tablets, TabletPeriodFragment hands its list back through
 * setVerticalPeriodListingFragment, and after a restore onCreate finds the list among the attached
 * fragments. The toolbar search sends each text change to that list. On tablets, the base
 * favourite icon stays hidden while no period term is in the extras.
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
import com.galbelix.home.fragments.base.section.period.TabletPeriodFragment;
import com.galbelix.home.fragments.listing.period.VerticalPeriodListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.search.SearchViewCustomize;
import com.galbelix.homesdk.config.DeviceConfig;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Browse by period: the list of periods on phones (a pick opens its productions), the list beside
 * the productions of the picked period on tablets. The toolbar search filters the list.
 */
public class PeriodBrowseListingActivity extends BaseToolbarActivity {

    /**
     * The list that the search filters; it may stay null until the tablet panel registers it, and
     * until then the search does nothing.
     */
    protected VerticalPeriodListingFragment mVerticalPeriodListingFragment;

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, PeriodBrowseListingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
        // The scan runs after super.onCreate, so a restored list is found without
        // getContentFragment running again; if several fragments match, the last one wins.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VerticalPeriodListingFragment) {
                mVerticalPeriodListingFragment = (VerticalPeriodListingFragment) fragment;
            }
        }
    }

    @Override
    public Fragment getContentFragment() {
        if (DeviceConfig.isTablet()) {
            // The tablet panel hands its period list back through setVerticalPeriodListingFragment.
            return TabletPeriodFragment.getInstance();
        }
        // Kept in the field so the search reaches the list without a lookup.
        mVerticalPeriodListingFragment = VerticalPeriodListingFragment.getInstance(null);
        return mVerticalPeriodListingFragment;
    }

    /**
     * The period list that the toolbar search filters.
     */
    public void setVerticalPeriodListingFragment(VerticalPeriodListingFragment verticalPeriodListingFragment) {
        mVerticalPeriodListingFragment = verticalPeriodListingFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // On tablets the list shown beside the period can be saved, once a period is picked.
        if (canBeFavorite() && new BundleManager().from(this).extractTerm() == null) {
            mFavoriteListDelegate.hideMenuItem();
        }
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchViewCustomize.setDefaultUI(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // This check covers a tablet panel that has not registered its list yet.
                if (mVerticalPeriodListingFragment != null) {
                    mVerticalPeriodListingFragment.filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.by_period);
        // Unlike the genre screen, this toolbar keeps its shadow.
        params.isCollapsing = false;
        return params;
    }

    @Override
    public boolean canBeFavorite() {
        // Only the tablet layout shows a saveable list; on phones the base menu never adds the
        // icon.
        return DeviceConfig.isTablet();
    }
}
