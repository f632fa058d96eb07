/*
 * Vertical counterpart of the horizontal casting listing. It is a vertical media-provider listing
 * that uses the casting delegate in vertical orientation, with constructors matching the standard
 * View ones so it can be built in code or from XML.
 */
package com.galbelix.home.fragments.listing.casting;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.fragments.listing.star.CastingProductionDelegate;

public abstract class VerticalCastingListing extends VerticalMediaProviderListing
{
    public VerticalCastingListing( Context context)
    {
        super( context);
    }

    public VerticalCastingListing( Context context, AttributeSet attrs)
    {
        super( context, attrs);
    }

    public VerticalCastingListing( Context context, AttributeSet attrs, int defStyleAttr)
    {
        super( context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate()
    {
        // Compared with HorizontalCastingListing's delegate only the orientation differs, and this
        // class defines no item decoration of its own.
        return new CastingProductionDelegate( this, MainMediaProviderListingDelegate.Orientation.VERTICAL );
    }
}
