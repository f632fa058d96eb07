/*
 * Ordered media listing delegate that hands cell layouts and movie and series view holders to an
 * inner forecast delegate while the order is BEST_FORECAST. Under any other order it uses the
 * inherited ordered behaviour. The order is read on each call, so a change through
 * setMediaListOrders switches new cells between the two without rebuilding this delegate. Person
 * holders and statistic kinds always come from the inherited code.
 */
package com.galbelix.home.fragments.base.listings.delegate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;

import de.obnetec.home.fragments.base.listings.delegate.MPForecastListingDelegate;

public class MPOrderedMediaProviderListingDelegate extends OrderedMediaProviderListingDelegate {

    private MPForecastListingDelegate mInnerForecastDelegate;

    public MPOrderedMediaProviderListingDelegate(@NonNull SmartAutoReloadRecyclerView recycler, MainMediaProviderListingDelegate.Orientation orientation, ProductionListOrderType orders) {
        super(recycler, orientation, orders);
        // The inner delegate shares this delegate's recycler and orientation, so its forecast
        // cells match the same list.
        mInnerForecastDelegate = new MPForecastListingDelegate(recycler, orientation);
    }

    @Override
    public int getCellLayoutId(int position) {
        if (mMediaListOrders == ProductionListOrderType.BEST_FORECAST) {
            return mInnerForecastDelegate.getCellLayoutId(position);
        }
        return super.getCellLayoutId(position);
    }

    @Override
    public RecyclerView.ViewHolder getMovieViewHolder(View view, boolean withViewTransitions) {
        if (mMediaListOrders == ProductionListOrderType.BEST_FORECAST) {
            return mInnerForecastDelegate.getMovieViewHolder(view, withViewTransitions);
        }
        return super.getMovieViewHolder(view, withViewTransitions);
    }

    @Override
    public RecyclerView.ViewHolder getSerieViewHolder(View view, boolean withViewTransitions) {
        if (mMediaListOrders == ProductionListOrderType.BEST_FORECAST) {
            return mInnerForecastDelegate.getSerieViewHolder(view, withViewTransitions);
        }
        return super.getSerieViewHolder(view, withViewTransitions);
    }
}
