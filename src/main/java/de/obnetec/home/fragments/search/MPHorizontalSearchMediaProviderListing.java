/*
 * A horizontal search listing identical to its parent except for getFixedHeader, which returns
 * null so this variant supplies no fixed header view.
 */
package de.obnetec.home.fragments.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.fragments.listing.production.HorizontalSearchMediaProviderListing;

public class MPHorizontalSearchMediaProviderListing extends HorizontalSearchMediaProviderListing {

    public MPHorizontalSearchMediaProviderListing(Context context) {
        super(context);
    }

    public MPHorizontalSearchMediaProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPHorizontalSearchMediaProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getFixedHeader() {
        // Returning null, rather than the parent's header, is how this subclass opts out of the
        // header.
        return null;
    }

}
