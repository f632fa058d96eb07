/*
 * Participation delegate that swaps the shared production cells for participation-specific
 * layouts, vertical or horizontal by orientation. A null or horizontal orientation selects the
 * horizontal layout.
 */
package com.galbelix.home.fragments.base.listings.delegate;

import androidx.annotation.NonNull;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;

public class ParticipationListingDelegate extends MainParticipationListingDelegate {

    public ParticipationListingDelegate(@NonNull SmartAutoReloadRecyclerView recycler, MainMediaProviderListingDelegate.Orientation orientation) {
        super(recycler, orientation);
    }

    @Override
    public int getCellLayoutId(int position) {
        return Orientation.VERTICAL.equals(mOrientation) ? R.layout.mp_cell_vertical_participation : R.layout.mp_cell_horizontal_participation;
    }
}
