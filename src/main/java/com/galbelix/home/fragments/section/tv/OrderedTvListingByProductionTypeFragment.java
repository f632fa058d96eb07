/*
 * Concrete TV section pager that fixes the sort tabs to four orderings, each pairing a title
 * string with a ProductionListOrderType.
 */
package com.galbelix.home.fragments.section.tv;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.section.MainOrderedPagerFragment;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;

import java.util.ArrayList;
import java.util.List;

public class OrderedTvListingByProductionTypeFragment extends MainOrderedTvListingByProductionTypeFragment {


    /**
     * Tabs are returned in display order: broadcast time for MOST_RECENT, most viewed for
     * MOST_VIEWED, best rated for TOP_SPECTATOR and best forecast for BEST_FORECAST. A new list is
     * built on every call.
     */
    @Override protected List<MainOrderedPagerFragment.OrderedTab> getTabs() {


        List<MainOrderedPagerFragment.OrderedTab> tabs = new ArrayList<>();
        tabs.add(new MainOrderedPagerFragment.OrderedTab(R.string.broadcast_time, ProductionListOrderType.MOST_RECENT));
        tabs.add(new MainOrderedPagerFragment.OrderedTab(R.string.the_most_viewed, ProductionListOrderType.MOST_VIEWED));
        tabs.add(new MainOrderedPagerFragment.OrderedTab(R.string.best_rated, ProductionListOrderType.TOP_SPECTATOR));
        tabs.add(new MainOrderedPagerFragment.OrderedTab(R.string.best_forecast, ProductionListOrderType.BEST_FORECAST));
        return tabs;
    }
}
