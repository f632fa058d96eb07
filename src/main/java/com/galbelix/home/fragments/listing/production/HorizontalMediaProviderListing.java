/*
 * Sets two display choices for horizontal media-provider rows: they never show an empty-state
 * view, and they stay hidden until a request has responded. Subclasses still supply request.
 */
package com.galbelix.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

public abstract class HorizontalMediaProviderListing extends MainHorizontalMediaProviderListing {

    public HorizontalMediaProviderListing(Context context) {
        super(context);
    }

    public HorizontalMediaProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalMediaProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isShowingEmptyView() {
        return false;
    }

    @Override
    public boolean hideViewUntilRequestResponse() {
        return true;
    }
}
