/*
 * Abstract base for horizontal movie rows; it only fixes the item class to Movie, leaving
 * subclasses to request pages and build headers.
 */
package com.galbelix.home.fragments.listing.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.homesdk.model.object.Movie;

public abstract class HorizontalMovieListing extends HorizontalMediaProviderListing
{
    public HorizontalMovieListing(final Context context)
    {
        super(context);
    }

    public HorizontalMovieListing(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalMovieListing(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports Movie as the class of the items this listing holds.
     */
    @Override
    protected Class<?> getInnerDataClass()
    {
        return Movie.class;
    }
}
