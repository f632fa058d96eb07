/*
 * Shared base for horizontal serie rows: it declares Serie as the item data class and adds spacing
 * around items. Subclasses still supply their own delegate, request and header.
 */
package com.galbelix.home.fragments.listing.serie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.model.object.Serie;

public abstract class HorizontalSerieListing extends HorizontalMediaProviderListing {

    public HorizontalSerieListing(Context context) {
        super(context);
    }

    public HorizontalSerieListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSerieListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Serie.class;
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // getDimension returns both resource values as float pixels, the first for top spacing and
        // the second for side spacing.
        return new SpacesItemDecoration(getResources().getDimension(R.dimen.horizontal_listing_space_top), getResources().getDimension(com.galbelix.home.R.dimen.horizontal_listing_home_space_side));
    }

}
