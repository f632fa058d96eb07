/*
 * Media listing delegate whose statistic kind follows a production list order, taken from the
 * order current at each bind.
 */
package com.galbelix.home.fragments.base.listings.delegate;

import androidx.annotation.NonNull;

import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.constant.StatisticKind;

public class OrderedMediaProviderListingDelegate extends MediaProviderListingDelegate {

    /**
     * May be replaced after construction. Only cells bound afterwards pick up the new order's
     * statistic kind.
     */
    protected ProductionListOrderType mMediaListOrders;

    public void setMediaListOrders(ProductionListOrderType order) {
        mMediaListOrders = order;
    }

    public OrderedMediaProviderListingDelegate(@NonNull SmartAutoReloadRecyclerView recycler, MainMediaProviderListingDelegate.Orientation orientation, ProductionListOrderType orders) {
        super(recycler, orientation);
        mMediaListOrders = orders;
    }

    @Override
    protected StatisticKind getStatisticKind() {
        return StatisticKind.getAppropriateStatisticsKind(mMediaListOrders);
    }
}
