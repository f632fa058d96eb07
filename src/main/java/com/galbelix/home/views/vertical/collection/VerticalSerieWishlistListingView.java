/*
 * Fills the vertical collection listing with series the user wants to see. When logged in, each
 * request fetches the next page of SERIES opinions filtered by WANT_TO_SEE from the secure API and
 * passes the productions to onPageLoaded. When logged out, it passes the whole local series
 * wishlist to onPageLoaded in a single call. Deletions from VerticalCollectionListingView follow
 * the same logged-in versus local split.
 */
package com.galbelix.home.views.vertical.collection;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;

public class VerticalSerieWishlistListingView extends VerticalCollectionListingView {

    public VerticalSerieWishlistListingView(Context context) {
        super(context);
    }

    public VerticalSerieWishlistListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSerieWishlistListingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void request(boolean reset) {
        if (AccountManager.get().isLogin()) {
            GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();

            params.targetType = TargetType.SERIES;
            // The filter is built here as a one-element array holding WANT_TO_SEE, whereas the
            // movie wishlist takes its filter from getWantToSeeOpinionValue.
            params.filters = new OpinionValue[]{OpinionValue.WANT_TO_SEE};
            // The page counter advances only on the logged-in path, once per request call.
            params.page = incrementCurrentPage();

            ObservableSecure.get().getCollection(params).subscribe(new SmartBaseSubscriber<OpinionList>(this) {
                @Override
                public void success(OpinionList data) {
                    onPageLoaded(data.getCollectionProductions());
                }
            });
        } else {
            // The local series wishlist is delivered in full without a page number, so every call
            // on this path hands over the same complete list.
            onPageLoaded(MyWishlist.get().getSerieWishlist().getWishlist());
        }
    }
}
