/*
 * Rewrites every request that passes through it. It adds format=json and the partner key to the
 * query string, adds the auth token header when AccountManager holds one, then forwards the new
 * request down the chain.
 */
package com.galbelix.homesdk.api.secure.user;

import com.galbelix.homesdk.data.authentication.AccountManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Class that intercepts secure Retrofit API requests to add the format, partner key and token
 */
public class GalbelixHomeApiSecureInterceptor implements Interceptor {

    private final String apiKey;

    /**
     * Class constructor
     *
     * @param apiKey partner api key
     */
    public GalbelixHomeApiSecureInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();

        setFormat(urlBuilder);

        // The key is added as an already encoded value, so it must be URL-safe as stored; format
        // is added first, so it comes before partner.
        HttpUrl url = urlBuilder.addEncodedQueryParameter("partner", apiKey).build();

        // add the auth token header
        Request.Builder requestBuilder = chain.request().newBuilder().url(url);
        addHeaderToken(requestBuilder);
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Protected so that a subclass can change or drop the format parameter.
     */
    protected void setFormat(HttpUrl.Builder urlBuilder) throws UnsupportedEncodingException {
        urlBuilder.addEncodedQueryParameter("format", "json");
    }

    /**
     * Add the token as a header, if it exists
     * @param builder request builder
     */
    public static void addHeaderToken(Request.Builder builder) {
        // Static, so it needs no interceptor instance; when the token is null the request goes out
        // without the header.
        if (AccountManager.get().getAuthToken() != null) {
            builder.addHeader("X-AC-TOKEN", AccountManager.get().getAuthToken());
        }
    }
}
