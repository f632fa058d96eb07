/*
 * Chooses the cell layout for cast-member rows, building on the base casting delegate for holder
 * creation and binding; the row's view type plays no part, only the orientation given at
 * construction.
 */
package com.galbelix.home.fragments.listing.star;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;

public class CastingProductionDelegate extends MainCastingProductionDelegate {

    public CastingProductionDelegate(@NonNull SmartAutoReloadRecyclerView autoReloadRecyclerView, MainMediaProviderListingDelegate.Orientation orientation) {
        super(autoReloadRecyclerView, orientation);
    }

    @Override
    @LayoutRes
    public int getCellLayoutId(int viewType) {
        // A null orientation falls to the horizontal cell, since equals is called on the VERTICAL
        // constant.
        return MainMediaProviderListingDelegate.Orientation.VERTICAL.equals(mOrientation) ? R.layout.mp_cell_vertical_star : R.layout.mp_cell_horizontal_star;
    }

}
