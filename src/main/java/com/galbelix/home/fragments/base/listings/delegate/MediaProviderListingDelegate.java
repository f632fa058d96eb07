/*
 * Media listing delegate that keeps the base cells and view holders but has movie, series and
 * person cells show a reason as their extra information, instead of the base defaults of director,
 * season count and activity. The statistic kind stays the base user ratings.
 */
package com.galbelix.home.fragments.base.listings.delegate;

import androidx.annotation.NonNull;

import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.base.MovieAdditionalInformation;
import com.galbelix.home.views.viewholer.base.PersonAdditionalInformation;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;

public class MediaProviderListingDelegate extends MainMediaProviderListingDelegate {

    public MediaProviderListingDelegate(@NonNull SmartAutoReloadRecyclerView recycler, MainMediaProviderListingDelegate.Orientation orientation) {
        super(recycler, orientation);
    }

    @Override
    protected MovieAdditionalInformation getMovieAdditionalInformation() {
        return MovieAdditionalInformation.REASON;
    }

    @Override
    protected SerieAdditionalInformation getSerieAdditionalInformation() {
        return SerieAdditionalInformation.REASON;
    }

    @Override
    protected PersonAdditionalInformation getPersonAdditionalInformation() {
        return PersonAdditionalInformation.REASON;
    }
}
