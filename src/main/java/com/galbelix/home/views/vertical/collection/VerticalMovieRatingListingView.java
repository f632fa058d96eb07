/*
 * Loads the logged-in user's rated movies into the deletable vertical collection listing, one page
 * per request call. Each call builds params for MOVIE with the rating opinion filter and the next
 * page number, then hands the returned productions to onPageLoaded. With no account logged in,
 * request returns at once, so no page is requested or delivered.
 */
package com.galbelix.home.views.vertical.collection;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;

public class VerticalMovieRatingListingView extends VerticalCollectionListingView {

    public VerticalMovieRatingListingView(Context context) {
        super(context);
    }

    public VerticalMovieRatingListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMovieRatingListingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void request(boolean reset) {
        if (AccountManager.get().isLogin() == false)
            return;

        GalbelixApiSecureRequestParams galbelixApiSecureRequestParams = new GalbelixApiSecureRequestParams();
        galbelixApiSecureRequestParams.targetType = TargetType.MOVIE;
        galbelixApiSecureRequestParams.filters = OpinionValue.getRatingOpinionValue();
        // incrementCurrentPage is called once per request, so each call asks for the following
        // page rather than repeating the current one.
        galbelixApiSecureRequestParams.page = incrementCurrentPage();

        // The subscriber is given this view, and only success is overridden here, so onPageLoaded
        // receives the page's productions only when the call succeeds.
        ObservableSecure.get().getCollection(galbelixApiSecureRequestParams).subscribe(new SmartBaseSubscriber<OpinionList>(this) {
            @Override
            public void success(OpinionList data) {
                onPageLoaded(data.getCollectionProductions());
            }
        });
    }

}
