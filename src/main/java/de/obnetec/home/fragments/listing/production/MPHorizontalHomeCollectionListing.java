/*
 * Wishlist row whose request params come from MPHomeCollectionListingHelper, so guests send their
 * locally stored movie and series codes. It builds its own header with the wishlist title, an
 * "all" link and an icon. A header click opens the vertical wishlist screen, and requests are
 * tagged with the account category.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPVerticalHomeCollectionListingActivity;

public class MPHorizontalHomeCollectionListing extends MPHorizontalProductionSellerFilterListing
{
    public MPHorizontalHomeCollectionListing(Context context)
    {
        super(context);
    }

    public MPHorizontalHomeCollectionListing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MPHorizontalHomeCollectionListing(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }



    @Override
    protected void configParams(GalbelixApiRequestParams requestparams)
    {
        MPHomeCollectionListingHelper.configParams(requestparams);
    }

    @Override
    protected View getFixedHeader() {
        // A new header view is created on each call, with its link text, title, listener and icon
        // set before it is returned.
        HorizontalListingHeader headerview = new HorizontalListingHeader(getContext());
        headerview.setTitleMore(getString(R.string.all));
        headerview.setTitle(getString(R.string.my_wishlist));
        headerview.setOnHeaderClickListener(onHeaderClickListener);
        headerview.setLeftTitleIcon(R.drawable.bt_wishlist_picto_selection);
        return headerview;
    }

    @Override
    public void onHeaderClick()
    {
        MPVerticalHomeCollectionListingActivity.openMe(getContext());
    }

    @Override
    protected String getRequestCategory()
    {
        // Returns "account" in place of the parent's request category.
        return "account";
    }
}
