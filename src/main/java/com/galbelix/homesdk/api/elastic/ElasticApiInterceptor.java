/*
 * OkHttp interceptor that rebuilds each request with an Accept header of application/json,
 * replacing any Accept value already set, then passes it on down the chain.
 */
package com.galbelix.homesdk.api.elastic;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Class that intercepts elastic search requests to ask for JSON answers; it adds no key nor token.
 */
public class ElasticApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
