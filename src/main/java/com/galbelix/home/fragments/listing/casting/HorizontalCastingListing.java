/*
 * Horizontal media-provider listing for cast members. It plugs in the casting delegate with
 * horizontal orientation and spaces its items using dimension resources. Concrete subclasses such
 * as HorizontalProductionCastingListing supply the data.
 */
package com.galbelix.home.fragments.listing.casting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.fragments.listing.star.CastingProductionDelegate;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;

public abstract class HorizontalCastingListing extends HorizontalMediaProviderListing
{
    /**
     * The three constructors follow the standard View constructors, so the listing can be created
     * in code or inflated from XML.
     */
    public HorizontalCastingListing( Context context) {
        super( context);
    }

    public HorizontalCastingListing( Context context, AttributeSet attrs) {
        super( context, attrs);
    }

    public HorizontalCastingListing( Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate()
    {
        // This is the same delegate type the vertical casting listing uses, and only the
        // orientation differs.
        return new CastingProductionDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL );
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration()
    {
        // The top spacing is passed first and the side spacing second, both read with getDimension
        // as unrounded pixel floats.
        return new SpacesItemDecoration(
                getResources().getDimension( R.dimen.horizontal_listing_space_top ),
                getResources().getDimension( R.dimen.horizontal_listing_fiche_space_side ) );
    }
}
