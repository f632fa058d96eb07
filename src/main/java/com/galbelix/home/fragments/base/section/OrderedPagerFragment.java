/*
 * Replaces the default tab set with four tabs whose titles and orders differ from the parent's,
 * including BEST_FORECAST, which the parent list lacks.
 */
package com.galbelix.home.fragments.base.section;

import com.galbelix.home.R;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderedPagerFragment extends MainOrderedPagerFragment {
    @Override
    protected List<OrderedTab> getTabs() {
        List<OrderedTab> tabs = new ArrayList<>();
        tabs.add(new OrderedTab(R.string.the_most_viewed, ProductionListOrderType.MOST_VIEWED));
        tabs.add(new OrderedTab(R.string.most_recently_added, ProductionListOrderType.MOST_RECENT));
        // The best-rated title is mapped to the TOP_SPECTATOR order.
        tabs.add(new OrderedTab(R.string.best_rated, ProductionListOrderType.TOP_SPECTATOR));
        tabs.add(new OrderedTab(R.string.best_forecast, ProductionListOrderType.BEST_FORECAST));

        return tabs;
    }
}
