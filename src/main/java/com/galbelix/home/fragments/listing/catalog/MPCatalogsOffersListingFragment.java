/*
 * Hosts a tabbed pager of a production's catalog offers, with one page per Tab constant: all
 * offers, subscription, rental and purchase. The factory stores the production code and type in
 * the arguments, and onCreate reads them back. onCreateView builds the pager adapter on the child
 * fragment manager and links the tab strip to it. For each position, the adapter maps the position
 * to the Tab at that ordinal. ALL opens the unfiltered vertical listing, and every other tab opens
 * the filtered listing with its API filter string.
 */
package com.galbelix.home.fragments.listing.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.adapter.FragmentStatelessPagerAdapter;
import com.galbelix.homesdk.model.constant.OfferTypes;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.android.material.tabs.TabLayout;

public class MPCatalogsOffersListingFragment extends BaseFragment {

    private enum Tab {

        /**
         * The declaration order sets the page order. Position 0 is ALL, 1 SUBSCRIPTION, 2 RENTAL
         * and 3 PURCHASE.
         */
        ALL(R.string.all, null), SUBSCRIPTION(R.string.subscription, OfferTypes.SUBSCRIBE.getApiFilter()), RENTAL(R.string.rental, OfferTypes.RENT.getApiFilter()), PURCHASE(R.string.purchase, OfferTypes.PURCHASE.getApiFilter());

        /**
         * The title is a string resource id. The param becomes the filter passed to the filtered
         * listing.
         */
        Tab(final int title, final String param) {
            this.title = title;
            this.filter = param;
        }

        @StringRes
        private int title;
        /**
         * Null only for ALL, which is routed to the unfiltered listing instead.
         */
        @Nullable
        private String filter;
    }

    /**
     * Filled in onCreate from the arguments and handed to every page the adapter creates.
     */
    private String mProductionCode;
    private ProductionType mProductionType;
    private ViewPager mCatalogOffersFilterPager;
    private TabLayout mCatalogOffersFilterTabLayout;

    // ***************************************
    // Factory
    // ***************************************

    public static MPCatalogsOffersListingFragment getInstance(final String productionCode, final ProductionType productionType) {
        final MPCatalogsOffersListingFragment instance = new MPCatalogsOffersListingFragment();
        // Keeps the code and type in the fragment arguments rather than only in fields, so
        // onCreate can recover them.
        new BundleManager().attachProductionCode(productionCode).attachProductionType(productionType).into(instance);
        return instance;
    }

    // ***************************************
    // Override parent
    // ***************************************

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extraction builds a fresh BundleManager on this fragment's arguments.
        mProductionCode = new BundleManager().from(this).extractProductionCode();
        mProductionType = new BundleManager().from(this).extractProductionType();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.mp_fragment_catalogs_listing, container, false);

        mCatalogOffersFilterPager = (ViewPager) fragmentView.findViewById(R.id.fragment_vertical_catalogs_pager);
        mCatalogOffersFilterTabLayout = (TabLayout) fragmentView.findViewById(R.id.fragment_vertical_catalogs_tab_layout);

        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        mCatalogOffersFilterPager.setAdapter(new CatalogsOffersPagerAdapter(getChildFragmentManager()));
        // The tabs take their labels from the adapter's getPageTitle.
        mCatalogOffersFilterTabLayout.setupWithViewPager(mCatalogOffersFilterPager);

        return fragmentView;
    }

    private class CatalogsOffersPagerAdapter extends FragmentStatelessPagerAdapter {

        public CatalogsOffersPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(final int position) {
            // The position indexes the enum ordinal. For example, position 2 gives RENTAL, whose
            // filter is OfferTypes.RENT.getApiFilter().
            final Tab tab = Tab.values()[position];
            if (tab == null || tab.equals(Tab.ALL)) {
                return MPVerticalCatalogOffersListingFragment.getInstance(mProductionCode, mProductionType);
            } else {
                return MPFilteredOffersListingFragment.getInstance(mProductionCode, mProductionType, tab.filter);
            }
        }

        @Override
        public int getCount() {
            // The page count follows the number of Tab constants, currently four.
            return Tab.values().length;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Resolves the tab's string resource through the fragment, so it needs an attached
            // context.
            return getString(Tab.values()[position].title);
        }
    }
}
