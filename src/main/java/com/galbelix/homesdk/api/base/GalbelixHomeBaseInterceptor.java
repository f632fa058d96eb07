/*
 * An abstract OkHttp interceptor base whose one helper appends vod=1, already encoded, to a URL
 * being built; subclasses supply intercept.
 */
package com.galbelix.homesdk.api.base;

import com.galbelix.homesdk.api.classic.GalbelixHomeApi;

import java.io.UnsupportedEncodingException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public abstract class GalbelixHomeBaseInterceptor implements Interceptor {

    protected void setVOD(HttpUrl.Builder builder) throws UnsupportedEncodingException {
        builder.addEncodedQueryParameter(GalbelixHomeApi.VOD, "1");
    }

}
