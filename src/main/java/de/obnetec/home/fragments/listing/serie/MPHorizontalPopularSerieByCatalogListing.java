/*
 * A catalog-based popular-series listing that keeps its parent's behaviour but swaps in its own
 * delegate. initDelegate returns a MediaProviderListingDelegate fixed to horizontal orientation.
 */
package de.obnetec.home.fragments.listing.serie;

import android.content.Context;

import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.serie.HorizontalPopularSerieByCatalogListing;

public class MPHorizontalPopularSerieByCatalogListing extends HorizontalPopularSerieByCatalogListing {

    public MPHorizontalPopularSerieByCatalogListing(Context context) {
        super(context);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // A new delegate is built for this view on each call, with the orientation hard-coded to
        // HORIZONTAL.
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
    }

}
