/*
 * Base for vertical lists of stars that declares Person as the listing's item type. Its three
 * constructors pass their arguments straight to the parent view, matching the horizontal star base
 * so both orientations share one item class.
 */
package com.galbelix.home.fragments.listing.star;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.homesdk.model.object.Person;

public abstract class VerticalStarListing extends VerticalMediaProviderListing {

    public VerticalStarListing(final Context context) {
        super(context);
    }

    public VerticalStarListing(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalStarListing(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Person.class;
    }

}
