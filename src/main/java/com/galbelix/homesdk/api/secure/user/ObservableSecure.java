/*
 * Turns each secure request into an RX observable. Every method reads the fields it needs from
 * GalbelixApiSecureRequestParams, calls the connect or user API taken from ApiSecure at call time,
 * and wraps the result with commonObservable from the base class. Nothing is memoized, unlike the
 * Elastic cache, so each call returns a new observable. ApiSecure.init must have run before the
 * first of these calls.
 */
package com.galbelix.homesdk.api.secure.user;

import android.text.TextUtils;

import com.galbelix.homesdk.api.base.BaseObservable;
import com.galbelix.homesdk.api.secure.ApiSecure;
import com.galbelix.homesdk.data.wishlist.MPWishlistIds;
import com.galbelix.homesdk.model.object.myallocine.account.AccountResult;
import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.galbelix.homesdk.model.object.myallocine.account.User;
import com.galbelix.homesdk.model.object.myallocine.captcha.Captcha;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionFilters;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetFilters;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;
import com.gardenor.util.collection.IterUtil;

import rx.Observable;

/**
 * Singleton class that creates RX observables for the different requests from Secure API
 */
public class ObservableSecure extends BaseObservable {


    private static ObservableSecure instance;

    public static ObservableSecure get() {
        if (instance == null) {
            instance = new ObservableSecure();
        }
        return instance;
    }

    private ObservableSecure() {
        super();
    }

    public Observable<Captcha> captcha(final GalbelixApiSecureRequestParams params) {
        return commonObservable(ApiSecure.getConnect().captcha(params.width, params.height));
    }

    public Observable<Boolean> forgottenPassword(final GalbelixApiSecureRequestParams params) {
        return commonObservable(ApiSecure.getConnect().forgottenPassword(params.email));
    }

    public Observable<Token> connectWithEmail(final GalbelixApiSecureRequestParams params) {
        return commonObservable(ApiSecure.getConnect().connectWithEmail(params.email, params.password));
    }

    public Observable<Token> connectWithGoogle(final GalbelixApiSecureRequestParams params) {
        return commonObservable(ApiSecure.getConnect().connectWithGoogle(params.socialAccount));
    }

    public Observable<Token> connectWithFacebook(final GalbelixApiSecureRequestParams params) {
        return commonObservable(ApiSecure.getConnect().connectWithFacebook(params.socialAccount));
    }

    public Observable<Boolean> checkAccount(final GalbelixApiSecureRequestParams params) {
        return commonObservable(ApiSecure.getConnect().checkAccount(params.account));
    }

    public Observable<AccountResult> createAccount(final GalbelixApiSecureRequestParams params) {
        return commonObservable(ApiSecure.getConnect().createAccount(params.account));
    }

    public Observable<User> getUser(final GalbelixApiSecureRequestParams params) {
        // userId fills the path segment, and Retrofit rejects a null path value.
        return commonObservable(ApiSecure.get().getUser(params.userId));
    }

    public Observable<OpinionModel> createOrUpdateOpinion(final GalbelixApiSecureRequestParams params) {
        // opinionModel must be set. An empty or null id means a new opinion is posted; otherwise
        // the opinion is updated by id, and params.targetType must be set for the type query.
        OpinionModel opinionModel = params.opinionModel;
        return commonObservable(TextUtils.isEmpty(opinionModel.getId()) ? ApiSecure.get().createOpinion(opinionModel) :
                ApiSecure.get().updateOpinion(opinionModel.getId(), params.targetType.getTargetKeyApiValue(), opinionModel));
    }

    public Observable<Void> removeOpinion(final GalbelixApiSecureRequestParams params) {
        // targetType is required here, because its key value is sent as the type query.
        return commonObservable(ApiSecure.get().removeOpinion(params.opinionId, params.targetType.getTargetKeyApiValue()));
    }

    public Observable<OpinionModel> getOpinion(final GalbelixApiSecureRequestParams params) {
        // Uses the targetType value for the path and always asks for the review part through the
        // options string.
        return commonObservable(ApiSecure.get().getTargetedOpinion(params.targetType.getTargetTypeApiValue(),
                params.targetId, "opinion(review)"));
    }

    public Observable<OpinionList> getWantToSee(final GalbelixApiSecureRequestParams params) {
        // The filter has three comma-joined parts, in this order: want-to-see opinions, movie and
        // series targets, and VOD_FILTER.
        final String filters = OpinionFilters.build(OpinionValue.WANT_TO_SEE);
        final String targetFilters = TargetFilters.build(TargetFilters.TargetFiltersValues.MOVIE,
                TargetFilters.TargetFiltersValues.SERIES);
        return commonObservable(ApiSecure.get().getOpinion(
                filters + "," + targetFilters + "," + VOD_FILTER, params.cursor, params.page));
    }

    public Observable<Void> syncWishlist(final GalbelixApiSecureRequestParams params) {
        // A null or empty list becomes null, so the parameter is left out; for example, ids 12 and
        // 34 become "12,34".
        String serieIds = IterUtil.isEmpty(params.serieIds) ? null : TextUtils.join(",", params.serieIds);
        String movieIds = IterUtil.isEmpty(params.movieIds) ? null : TextUtils.join(",", params.movieIds);
        return commonObservable(ApiSecure.get().syncWishlist(serieIds, movieIds));
    }

    public Observable<OpinionList> getCollection(final GalbelixApiSecureRequestParams params) {
        String filters = null;
        if (params.filters != null) {
            filters = OpinionFilters.build(params.filters);
        }
        // With no filters this gives just VOD_FILTER; with built filters F it gives F, then a
        // comma, then VOD_FILTER.
        filters = (TextUtils.isEmpty(filters) ? "" : filters + ",") + VOD_FILTER;
        return commonObservable(ApiSecure.get().getCollection(params.targetType.getTargetTypeApiValue(), filters, params.cursor, params.page));
    }

    public Observable<OpinionModel> createOrUpdateMPRating(final GalbelixApiSecureRequestParams params) {
        OpinionModel opinionModel = params.opinionModel;
        // When isRatingWantToSee is true, the rating is always posted as new, even if it has an
        // id; otherwise an id leads to an update that uses the key value of targetType.
        return commonObservable(TextUtils.isEmpty(opinionModel.getId()) || opinionModel.isRatingWantToSee() ?
                ApiSecure.get().createMPRating(opinionModel) :
                ApiSecure.get().updateMPRating(opinionModel.getId(), params.targetType.getTargetKeyApiValue(), opinionModel));
    }

    public Observable<MPWishlistIds> getWishlistIds() {
        return commonObservable(ApiSecure.get().getWishlistIds());
    }

    /**
     * An instance field, appended last to every opinion and collection filter string built above.
     */
    String VOD_FILTER = "target(vod[true])";
}
