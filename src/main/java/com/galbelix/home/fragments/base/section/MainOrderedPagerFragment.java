/*
 * Shows a tab strip over a swipeable pager, one page per sort order, and keeps the two in step.
 * onCreate builds the tab list from the overridable getTabs, drops a tab excluded by the arguments
 * and stores a requested starting order. onCreateView then creates one tab per entry, attaches the
 * adapter and the two-way listeners, and jumps to the stored order. The list in mTabs is the
 * single source for tab titles, pager count, position lookup and the order passed to the
 * subclass's getFragment.
 */
package com.galbelix.home.fragments.base.section;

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
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.adapter.FragmentStatelessPagerAdapter;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment containing ordered pager with tabs from a given list. Default tabs are often overriden
 * in child classes.
 */
public abstract class MainOrderedPagerFragment extends BaseFragment {
    /**
     * Ordered Pager
     */
    protected ViewPager mViewPager;
    protected TabLayout tabLayout;
    /**
     * Tab entries in display order; a list index is both the tab index and the pager position, so
     * removals here shift every later position.
     */
    private List<OrderedTab> mTabs;

    @Nullable
    protected ProductionListOrderType mInitialProductionListOrderType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled in onCreate so that subclass overrides of getTabs apply and the list exists
        // before onCreateView needs it.
        mTabs = getTabs();

        ProductionListOrderType excludedMediaListOrder = new BundleManager().from(this).extractExcludedMediaListOrder();
        if(excludedMediaListOrder != null) {
            int removeIndex = -1;
            // The loop stops at the first match, so only one tab is removed even if the order
            // appears twice. Example: with the default list, excluding TOP_PRESS removes index 2,
            // leaving MOST_VIEWED, TOP_SPECTATOR, MOST_RECENT at positions 0 to 2.
            for (int i = 0; i < mTabs.size() && removeIndex < 0; i++) {
                if (mTabs.get(i).productionListOrderType == excludedMediaListOrder)
                    removeIndex = i;
            }

            if (removeIndex >= 0) {
                mTabs.remove(removeIndex);
            }
        }

        // Only stored here; the pager does not exist yet, so the selection is applied at the end
        // of onCreateView.
        ProductionListOrderType productionListOrder = new BundleManager().from(this).extractProductionListOrder();
        if (productionListOrder != null) {
            setInitialOrderType(productionListOrder);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);

        tabLayout = v.findViewById(R.id.media_type_layout);
        // Tabs are added in list order, which keeps tab index and pager position aligned.
        createTabs(tabLayout, mTabs);


        mViewPager = v.findViewById(R.id.order_pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mViewPager.setAdapter(new OrderAdapter(getChildFragmentManager()));

        // Add Listeners
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // Selecting after the listeners are attached moves the pager and the tab strip together.
        if (mInitialProductionListOrderType!= null) {
            select(mInitialProductionListOrderType);
        }

        return v;
    }

    /**
     * Finds and returns the Fragment to display for a given ProductionListOrderType.
     * Will be called from {@link MainOrderedPagerFragment.OrderAdapter#getItem(int)}.
     * @param productionListOrderType
     * @return Fragment for the given order ProductionListOrderType
     */
    public abstract Fragment getFragment(ProductionListOrderType productionListOrderType);

    public void setInitialOrderType(ProductionListOrderType productionListOrder) {
        mInitialProductionListOrderType = productionListOrder;
    }

    /**
     * Defines the tab and the fragment position from the given ProductionListOrderType.
     * The previous Fragment is replaced.
     * @param productionListOrderType as search criteria
     */
    public void select(ProductionListOrderType productionListOrderType) {
        // Needs mViewPager, so it only works once onCreateView has run.
        mViewPager.setCurrentItem(getPosition(productionListOrderType));
    }

    /**
     * Returns the last matching index, or 0 when the order is absent. Example: with the default
     * list, MOST_RECENT gives 3, while BEST_FORECAST gives 0 and so falls back to the first tab.
     */
    protected int getPosition(ProductionListOrderType productionListOrderType) {
        int position = 0;

        for(int i = 0; i < mTabs.size(); i++) {
            if(mTabs.get(i).productionListOrderType == productionListOrderType) {
                position = i;
            }
        }

        return position;
    }

    protected ProductionListOrderType getProductionListOrderType(int position) {

        // The position must lie within the list, and MOST_VIEWED is returned only for a null
        // entry.
        if(mTabs.get(position) != null) {
            return mTabs.get(position).productionListOrderType;
        } else {
            return ProductionListOrderType.MOST_VIEWED;
        }
    }

    /**
     * Page count follows mTabs, and each page is built by the subclass from the order at that
     * position.
     */
    private class OrderAdapter extends FragmentStatelessPagerAdapter {
        public OrderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return MainOrderedPagerFragment.this.getFragment(MainOrderedPagerFragment.this.getProductionListOrderType(position));
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }
    }

    protected void addTab(TabLayout tabLayout, String title){
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    /**
     * Default four tabs; subclasses override this to change titles, orders or their sequence.
     */
    protected List<OrderedTab> getTabs() {
        List<OrderedTab> tabs = new ArrayList<>();
        tabs.add(new OrderedTab(R.string.the_most_viewed, ProductionListOrderType.MOST_VIEWED));
        tabs.add(new OrderedTab(R.string.top_spectator, ProductionListOrderType.TOP_SPECTATOR));
        tabs.add(new OrderedTab(R.string.top_press, ProductionListOrderType.TOP_PRESS));
        tabs.add(new OrderedTab(R.string.most_recent, ProductionListOrderType.MOST_RECENT));

        return  tabs;
    }

    protected void createTabs(TabLayout tabLayout, List<OrderedTab> tabs) {

        for (int i = 0; i < tabs.size(); i++) {
            // title holds a string resource id, which is resolved to text here.
            String tabTitle = getString(tabs.get(i).title);
            addTab(tabLayout, tabTitle);
        }

    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.ordered_pager;
    }

    /**
     * Pairs a title string resource id with the sort order its page shows.
     */
    public class OrderedTab {
        public OrderedTab(){}

        public OrderedTab(int title, ProductionListOrderType productionListOrderType) {
            this.title = title;
            this.productionListOrderType = productionListOrderType;
        }

        int title;
        ProductionListOrderType productionListOrderType;
    }

}
