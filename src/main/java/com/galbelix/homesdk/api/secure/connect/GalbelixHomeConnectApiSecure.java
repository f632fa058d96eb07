/*
 * Declares the Retrofit endpoints for account connection, with each call returned as an RxJava
 * Observable. Captcha size goes in the URL path, email login is sent as form fields, and social
 * logins, validation and registration send an object body. Forgotten password passes its email as
 * a query parameter.
 */
package com.galbelix.homesdk.api.secure.connect;

import com.galbelix.homesdk.model.object.myallocine.account.Account;
import com.galbelix.homesdk.model.object.myallocine.account.AccountResult;
import com.galbelix.homesdk.model.object.myallocine.account.SocialAccount;
import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.galbelix.homesdk.model.object.myallocine.captcha.Captcha;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Secure Retrofit API
 */
public interface GalbelixHomeConnectApiSecure {

    //-----------------------------------------------------------------------------
    //------------------------------- GET -----------------------------------------
    //-----------------------------------------------------------------------------

    @GET("api/utils/captcha/{width}/{height}")
    Observable<Captcha> captcha(@Path("width") int width,
                                @Path("height") int height);

    //-----------------------------------------------------------------------------
    //------------------------------- POST ----------------------------------------
    //-----------------------------------------------------------------------------

    @FormUrlEncoded
    @POST("api/account/connect")
    Observable<Token> connectWithEmail(@Field("email") String email,
                                       @Field("password") String password);

    /**
     * The credentials travel as a request body serialized by the Retrofit instance's converter,
     * not as form fields like the email login.
     */
    @POST("api/account/connect/google")
    Observable<Token> connectWithGoogle(@Body SocialAccount socialAccount);

    /**
     * Takes the same SocialAccount body and yields the same Token as the Google variant; only the
     * path differs.
     */
    @POST("api/account/connect/facebook")
    Observable<Token> connectWithFacebook(@Body SocialAccount socialAccount);

    /**
     * The email is a URL query parameter even though this is a POST, so no request body is sent.
     */
    @POST("api/account/forgottenpassword")
    Observable<Boolean> forgottenPassword(@Query("email") String email);

    /**
     * Takes the same Account body as createAccount but yields only a Boolean rather than an
     * AccountResult.
     */
    @POST("api/utils/validateRegistration")
    Observable<Boolean> checkAccount(@Body Account account);

    @POST("api/account/register")
    Observable<AccountResult> createAccount(@Body Account account);
}
