/*
 * Seller-filtered row of offers recommended by the user's friends, marked as needing login. It
 * sets only the request filter, the header text and the screen opened from the header.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPFriendRecommendedProviderListActivity;

public class MPHorizontalFriendsRecommendedListing extends MPHorizontalProductionSellerFilterListing
{
    public MPHorizontalFriendsRecommendedListing(Context context)
    {
        super(context);
    }

    public MPHorizontalFriendsRecommendedListing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MPHorizontalFriendsRecommendedListing(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }



    @Override
    protected void init(Context context)
    {
        super.init(context);

        // Assigned after super.init, so it replaces whatever that call sets.
        this.mNeedsLogin = true;
    }

    @Override
    protected void configParams(GalbelixApiRequestParams requestparams)
    {
        // super.configParams is not called, so this filter is the only change made to the params
        // here.
        requestparams.filter = "offers-recommended-by-friends";
    }


    @Override
    public void onHeaderClick()
    {
        MPFriendRecommendedProviderListActivity.openMe(getContext());
    }

    @Override
    public String getHeaderTitle()
    {
        return getString(R.string.mp_friend_recommended);
    }
}
