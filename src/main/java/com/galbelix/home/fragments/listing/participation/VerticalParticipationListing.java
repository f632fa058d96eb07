/*
 * Base for vertical listings of participations. Its only change from the parent listing is the
 * delegate, which is a ParticipationListingDelegate in vertical orientation.
 */
package com.galbelix.home.fragments.listing.participation;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.ParticipationListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;

public abstract class VerticalParticipationListing extends VerticalMediaProviderListing {

    public VerticalParticipationListing(Context context) {
        super(context);
    }

    public VerticalParticipationListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalParticipationListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new ParticipationListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL);
    }
}
