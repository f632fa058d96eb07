/*
 * Fills the vertical collection listing with movies the user wants to see. When logged in, each
 * request fetches the next page of MOVIE opinions filtered by the want-to-see value from the
 * secure API and passes the productions to onPageLoaded. When logged out, it passes the whole
 * local movie wishlist to onPageLoaded in a single call. Deletions from
 * VerticalCollectionListingView follow the same logged-in versus local split.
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

public class VerticalMovieWishlistListingView extends VerticalCollectionListingView {

    public VerticalMovieWishlistListingView(Context context) {
        super(context);
    }

    public VerticalMovieWishlistListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMovieWishlistListingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void request(boolean reset) {
        if (AccountManager.get().isLogin()) {
            GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();

            params.targetType = TargetType.MOVIE;
            params.filters = OpinionValue.getWantToSeeOpinionValue();
            // The page counter advances only on the logged-in path, once per request call.
            params.page = incrementCurrentPage();

            // The subscriber is given this view; only success is overridden, so a page reaches
            // onPageLoaded only when the call succeeds.
            ObservableSecure.get().getCollection(params).subscribe(new SmartBaseSubscriber<OpinionList>(this) {
                @Override
                public void success(OpinionList data) {
                    onPageLoaded(data.getCollectionProductions());
                }
            });
        } else {
            // The local wishlist is delivered in full without a page number, so every call on this
            // path hands over the same complete list.
            onPageLoaded(MyWishlist.get().getMovieWishlist().getWishlist());
        }
    }
}
