/*
 * Hosts the home screen's tabs: it follows the hosting HomeActivity's bottom navbar and swaps a
 * child fragment into home_fragment_container for the selected tab. Parameters arrive in a
 * BundleManager argument bundle and are read in onCreate; onCreateView then registers a tab
 * listener, selects the first tab and shows its content. The listener is removed in onDestroyView,
 * so each recreated view adds exactly one. The selected tab is saved with the instance state and
 * reselected on the navbar when the view state is restored.
 */
package com.galbelix.home.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.activities.home.HomeActivityParams;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment extends BaseFragment {

    private static final String SELECTED_HOME_TABS = "SELECTED_HOME_TABS";

    /**
     * Read from the arguments in onCreate; onCreateView and getFragmentForBottomTab dereference
     * it, so it must be set before the view is built.
     */
    protected HomeActivityParams mHomeActivityParams;
    protected FrameLayout mFragmentContainer;
    /**
     * Kept so onDestroyView can remove this same instance from the activity's TabLayout; without
     * that, every view recreation would add one more listener to the navbar, which outlives the
     * view.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    public static HomeFragment getInstance(final HomeActivityParams homeActivityParams) {
        final HomeFragment fragment = new HomeFragment();
        new BundleManager()
                .attachHomeActivityParams(homeActivityParams)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Read before super.onCreate, so the params are already set while the base onCreate runs.
        mHomeActivityParams = new BundleManager().from(this).extractHomeActivityParams();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        mFragmentContainer = (FrameLayout) view.findViewById(R.id.home_fragment_container);

        final TabLayout bottomNavbarTabLayout = getBottomNavbarTabLayout();
        // Null when the fragment is not inside a HomeActivity; then no listener is added and tab
        // taps do not change the content.
        if (bottomNavbarTabLayout != null) {
            mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    setCurrentFragment(BottomNavbar.HomeTabs.fromIndex(tab.getPosition()));
                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {
                    // Nothing for now
                }

                @Override
                public void onTabReselected(final TabLayout.Tab tab) {
                    // Nothing for now
                }
            };
            bottomNavbarTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        }

        final BottomNavbar.HomeTabs tabToSelect;

        // Uses the tab requested by the params, or BottomNavbar.DEFAULT_SELECTED_TAB when none was
        // given.
        if (mHomeActivityParams.getFirstSelectedHomeTabs() == null) {
            tabToSelect = BottomNavbar.DEFAULT_SELECTED_TAB;
        } else {
            tabToSelect = mHomeActivityParams.getFirstSelectedHomeTabs();
        }

        getBottomNavbar().select(tabToSelect);
        setCurrentFragment(tabToSelect);

        return view;
    }

    @Override
    public void onDestroyView() {
        final TabLayout bottomNavbarTabLayout = getBottomNavbarTabLayout();
        if (bottomNavbarTabLayout != null && mTabSelectedListener != null) {
            bottomNavbarTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = null;
        super.onDestroyView();
    }

    protected void setCurrentFragment(final BottomNavbar.HomeTabs targetTab) {
        // Each call builds a new fragment and replaces whatever is in the container;
        // commitAllowingStateLoss lets the switch happen even after the state was saved, though
        // the change is then not part of that saved state.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.home_fragment_container, getFragmentForBottomTab(targetTab))
                .commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);

        final BottomNavbar bottomNavbar = getBottomNavbar();
        if (bottomNavbar != null) {
            // Stores the navbar's current tab, not the initial one from the params.
            bundle.putSerializable(SELECTED_HOME_TABS, bottomNavbar.getSelectedTab());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            final BottomNavbar.HomeTabs targetTab = (BottomNavbar.HomeTabs) savedInstanceState.getSerializable(SELECTED_HOME_TABS);
            final BottomNavbar bottomNavbar = getBottomNavbar();
            if (bottomNavbar != null) {
                // Only the navbar selection is restored here; this method does not call
                // setCurrentFragment itself.
                bottomNavbar.select(targetTab);
            }
        }
    }

    protected Fragment getFragmentForBottomTab(final BottomNavbar.HomeTabs targetTab) {
        final Fragment fragment;

        switch (targetTab) {
            case SELECTION:
                fragment = HomeSelectionFragment.getInstance();
                break;

            case CATALOG:
                // Only the catalog and collection tabs take values from the params.
                fragment = HomeCatalogFragment.getInstance(mHomeActivityParams.getFirstSelectedCatalogId());
                break;

            case BROWSE:
                fragment = HomeBrowseFragment.getInstance();
                break;

            case SIMILAR:
                fragment = HomeSimilarFragment.getInstance();
                break;

            case COLLECTION:
                fragment = HomeCollectionFragment.getInstance(mHomeActivityParams.getProductionType(), mHomeActivityParams.getCollectionContentType());
                break;

            default:
                // A tab without its own case gets a plain empty Fragment, so the container is
                // cleared rather than left unchanged.
                fragment = new Fragment();
                break;
        }

        return fragment;
    }

    @Nullable
    protected BottomNavbar getBottomNavbar() {
        return getHomeActivity() != null ?
                getHomeActivity().getBottomNavbar()
                : null;
    }

    @Nullable
    protected TabLayout getBottomNavbarTabLayout() {
        final BottomNavbar bottomNavbar = getBottomNavbar();
        return bottomNavbar != null ?
                bottomNavbar.getTabLayout()
                : null;
    }

    @Nullable
    protected HomeActivity getHomeActivity() {
        // Returns null while detached or when hosted by another activity; getBottomNavbar and
        // getBottomNavbarTabLayout pass that null on.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            return (HomeActivity) getActivity();
        }
        return null;
    }
}
