/*
 * Base for horizontal rows of stars that declares Person as the listing's item type. The
 * subclasses in this package supply the header and the data request, and the three constructors
 * only pass their arguments to the parent view.
 */
package com.galbelix.home.fragments.listing.star;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.homesdk.model.object.Person;

public abstract class HorizontalStarListing extends HorizontalMediaProviderListing {

    public HorizontalStarListing(final Context context) {
        super(context);
    }

    public HorizontalStarListing(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalStarListing(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Person.class;
    }

}
