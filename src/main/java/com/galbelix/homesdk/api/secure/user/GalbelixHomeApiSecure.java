/*
 * Declares the user API endpoints for the profile, opinions, ratings, collections and wishlist.
 * Paths under my act on the current account and take no user id. Changes to a single opinion or
 * rating address the item by id and pass the target kind as the type query.
 */
package com.galbelix.homesdk.api.secure.user;

import com.galbelix.homesdk.data.wishlist.MPWishlistIds;
import com.galbelix.homesdk.model.object.myallocine.account.User;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Secure Retrofit API
 */
public interface GalbelixHomeApiSecure {

    @GET("users/{userId}")
    Observable<User> getUser(@Path("userId") String userId);

    @POST("my/opinions")
    Observable<OpinionModel> createOpinion(@Body OpinionModel opinionModel);

    /**
     * Pagination takes both a cursor and a page number, and ObservableSecure always passes both
     * from the params.
     */
    @GET("my/opinions")
    Observable<OpinionList> getOpinion(@Query("filters") String filters,
                                       @Query("cursor") String cursor,
                                       @Query("page") int page);

    /**
     * targetType here is the type value in the path, unlike the key value used by the type query
     * on updates; ObservableSecure passes "opinion(review)" as options.
     */
    @GET("my/opinions/{targetType}/{targetId}")
    Observable<OpinionModel> getTargetedOpinion(@Path("targetType") String targetType,
                                                @Path("targetId") String targetId,
                                                @Query("options") String options);

    @PUT("opinions/{opinionId}")
    Observable<OpinionModel> updateOpinion(@Path("opinionId") String opinionId, @Query("type") String targetType,
                                           @Body OpinionModel opinionModel);

    /**
     * The Void result only signals completion or error.
     */
    @DELETE("opinions/{opinionId}")
    Observable<Void> removeOpinion(@Path("opinionId") String opinionId, @Query("type") String targetType);

    /**
     * A GET that carries comma-joined ids; a list parameter that is null is left out of the URL.
     */
    @GET("my/wishlist")
    Observable<Void> syncWishlist(@Query("idserie") String serieIds,
                                  @Query("idmovie") String movieIds);

    @GET("my/collections/{targetType}")
    Observable<OpinionList> getCollection(@Path("targetType") String targetType,
                                          @Query("filters") String filters,
                                          @Query("cursor") String cursor,
                                          @Query("page") int page);

    @POST("my/ratings")
    Observable<OpinionModel> createMPRating(@Body OpinionModel opinionModel);

    /**
     * The ratingId path segment is filled from the argument named opinionId.
     */
    @PUT("ratings/{ratingId}")
    Observable<OpinionModel> updateMPRating(@Path("ratingId") String opinionId, @Query("type") String targetType,
                                            @Body OpinionModel opinionModel);

    @GET("my/followships")
    Observable<MPWishlistIds> getWishlistIds();
}
