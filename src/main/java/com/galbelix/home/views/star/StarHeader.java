/*
 * Concrete header that reuses MainStarHeader's poster loading, transition and details handling,
 * but turns setHeaderTile into a no-op so no title is ever shown.
 */
package com.galbelix.home.views.star;

import android.content.Context;
import android.util.AttributeSet;

public class StarHeader extends MainStarHeader
{

    public StarHeader(Context context) {
        super(context);
    }

    public StarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Do not set title for star header*/
    @Override
    protected void setHeaderTile(String title) {

    }
}
