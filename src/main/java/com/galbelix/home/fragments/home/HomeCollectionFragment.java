/*
 * Collection tab variant that keeps the argument setup and login handling of
 * MainHomeCollectionFragment but fills each production type page with a
 * VerticalWishlistCollectionDispatcherFragment.
 */
package com.galbelix.home.fragments.home;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.listing.collection.VerticalWishlistCollectionDispatcherFragment;
import com.galbelix.homesdk.model.utils.CollectionContentType;
import com.galbelix.homesdk.model.utils.ProductionType;

public class HomeCollectionFragment extends MainHomeCollectionFragment {

    public static MainHomeCollectionFragment getInstance(@Nullable final ProductionType productionType, @Nullable CollectionContentType collectionContentType) {
        final HomeCollectionFragment fragment = new HomeCollectionFragment();
        configureInstance(fragment, productionType, collectionContentType);
        return fragment;
    }

    public static MainHomeCollectionFragment getInstance() {
        return getInstance(null, null);
    }

    @Override
    protected Fragment getFragment(final ProductionType productionType) {
        // Replaces the parent's CollectionPagerFragment choice, so the first collection content
        // type read from the arguments is not used by this variant.
        return VerticalWishlistCollectionDispatcherFragment.getInstance(productionType);
    }

}
