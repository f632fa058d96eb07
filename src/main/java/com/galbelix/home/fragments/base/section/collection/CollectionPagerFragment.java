/*
 * Shows a tabbed pager of a user's collections, with a wishlist page and a ratings page, for one
 * production type. getInstance stores the production type and an optional starting content type in
 * the fragment arguments. onCreate reads the production type back, and onCreateView builds the
 * tabs, the adapter and the two-way tab/pager link, then jumps to the requested page. The adapter
 * turns each page position into a CollectionContentType and builds that page through the
 * overridable getWishlistFragment or getRatingFragment hooks, so subclasses can change the page
 * contents and, through getLayoutId, the layout.
 */
package com.galbelix.home.fragments.base.section.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.listing.collection.VerticalRatingCollectionDispatcherFragment;
import com.galbelix.home.fragments.listing.collection.VerticalWishlistCollectionDispatcherFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.adapter.FragmentStatelessPagerAdapter;
import com.galbelix.homesdk.model.utils.CollectionContentType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.android.material.tabs.TabLayout;

public class CollectionPagerFragment extends BaseFragment {

    /**
     * The page count follows the number of CollectionContentType constants, so a new constant adds
     * a page that the adapter fills through its default branch unless a case is added for it.
     */
    public static final int COUNT_PAGE = CollectionContentType.values().length;

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;

    protected CollectionAdapter mCollectionAdapter;
    /**
     * Set in onCreate from the arguments and handed to every page fragment the adapter builds.
     */
    protected ProductionType mSelectedProductionType;

    /**
     * collectionContentType may be null; when onCreateView extracts no content type, the pager
     * stays on its starting page.
     */
    public static CollectionPagerFragment getInstance(ProductionType productionType, @Nullable CollectionContentType collectionContentType) {
        CollectionPagerFragment fragment = new CollectionPagerFragment();

        new BundleManager()
                .attachProductionType(productionType)
                .attachCollectionContentType(collectionContentType)
                .into(fragment);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set when the base class's onCreate
        // runs.
        mSelectedProductionType = new BundleManager().from(this).extractProductionType();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from getLayoutId so a subclass can swap it, but it must still contain
        // the collection_pager_tab_layout and collection_pager views.
        View view = inflater.inflate(getLayoutId(), container, false);

        mTabLayout = (TabLayout) view.findViewById(R.id.collection_pager_tab_layout);

        // Tabs are linked to pages by position only, so this order must match the
        // CollectionContentType indexes: the first tab is page 0 and the second is page 1.
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.my_wishlist)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.my_ratings)));

        mViewPager = (ViewPager) view.findViewById(R.id.collection_pager);
        // Pages are built on the child fragment manager, so they are nested inside this fragment.
        mCollectionAdapter = new CollectionAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mCollectionAdapter);

        // The two listeners keep tabs and pager in step in both directions: swiping selects the
        // matching tab, and tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        CollectionContentType collectionContentType = new BundleManager().from(this).extractCollectionContentType();
        if (null != collectionContentType) {
            // For example, a content type whose index is 1 opens the second page, and because the
            // listeners are already attached, the second tab is selected too.
            mViewPager.setCurrentItem(collectionContentType.getIndex());
        }

        return view;
    }

    protected Fragment getWishlistFragment() {
        return VerticalWishlistCollectionDispatcherFragment.getInstance(mSelectedProductionType);
    }

    protected Fragment getRatingFragment() {
        return VerticalRatingCollectionDispatcherFragment.getInstance(mSelectedProductionType);
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.fragment_collection_pager;
    }

    /**
     * Builds pages on demand from a position; each call creates a new fragment through the hooks.
     */
    private class CollectionAdapter extends FragmentStatelessPagerAdapter {

        public CollectionAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // For example, position 0 gives whichever constant fromIndex maps to 0, and the switch
            // picks its factory; any constant without a case gets an empty plain Fragment.
            CollectionContentType collectionContentType = CollectionContentType.fromIndex(position);
            Fragment fragment;
            switch (collectionContentType) {

                case WISHLIST:
                    fragment = getWishlistFragment();
                    break;
                case RATINGS:
                    fragment = getRatingFragment();
                    break;

                default:
                    fragment = new Fragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return COUNT_PAGE;
        }
    }
}
