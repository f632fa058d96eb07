/*
 * Rewrites each classic API request before sending it. It appends format=json, vod=1 and count=10,
 * then the partner key and the sed date, signs the resulting query and appends sig. The signature
 * covers the last path segment, the whole encoded query and the key hash, so every parameter
 * except sig must be added before signRequest runs. The request then passes through
 * GalbelixHomeSecureInterceptor.addHeaderToken and on down the chain.
 */
package com.galbelix.homesdk.api.classic;

import android.util.Base64;
import android.util.Log;

import com.galbelix.homesdk.api.base.GalbelixHomeApiBuilder;
import com.galbelix.homesdk.api.base.GalbelixHomeBaseInterceptor;
import com.galbelix.homesdk.api.secure.user.GalbelixHomeApiSecureInterceptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GalbelixHomeApiInterceptor extends GalbelixHomeBaseInterceptor {

    private final String apiKey;
    private final String apiKeyHash;
    /**
     * Upper bound on the URL-encoded signature length, checked after encoding.
     */
    private final int maxSigLength = 48;

    public GalbelixHomeApiInterceptor(String apiKey, String apiKeyHash) {
        this.apiKey = apiKey;
        this.apiKeyHash = apiKeyHash;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder builder = chain.request().url().newBuilder();

        setFormat(builder);
        setVOD(builder);
        setCount(builder);

        HttpUrl url = signRequest(builder);

        Request.Builder requestBuilder = chain.request().newBuilder().url(url);

        GalbelixHomeApiSecureInterceptor.addHeaderToken(requestBuilder);

        Request request = requestBuilder
                .build();

        // partner key and signature are left out of the log
        Log.v(getClass().getName(), "URL : "+url.newBuilder()
                .removeAllEncodedQueryParameters(GalbelixHomeApi.PARTNER)
                .removeAllEncodedQueryParameters(GalbelixHomeApi.SIG)
                .build());

        return chain.proceed(request);
    }

    protected void setCount(HttpUrl.Builder builder) throws UnsupportedEncodingException {
        builder.addEncodedQueryParameter(GalbelixHomeApi.COUNT, String.valueOf(GalbelixHomeApiBuilder.RESPONSE_ITEM_COUNT));
    }

    protected void setFormat(HttpUrl.Builder builder) throws UnsupportedEncodingException {
        builder.addEncodedQueryParameter(GalbelixHomeApi.FORMAT, "json");
    }

    protected HttpUrl signRequest(HttpUrl.Builder builder) throws UnsupportedEncodingException {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // The date uses the device's default time zone.
        String sed = df.format(new Date());

        HttpUrl url = builder.addEncodedQueryParameter(GalbelixHomeApi.PARTNER,this.apiKey)
                .addEncodedQueryParameter(GalbelixHomeApi.SED,sed)
                .build();

        // The parts are joined with no separators. For a request to search?q=abc the source is
        // "search" + "q=abc&format=json&vod=1&count=10&partner=<key>&sed=<yyyyMMdd>" + the key
        // hash.
        String signatureSource = url.encodedPathSegments().get(url.encodedPathSegments().size()-1) + url.encodedQuery() + this.apiKeyHash;

        String sig = "";

        try {
            MessageDigest md5 = MessageDigest.getInstance("SHA-1");
            md5.reset();
            byte[] sigBytes = signatureSource.getBytes("utf-8");

            md5.update(sigBytes, 0, signatureSource.length());

            // A SHA-1 digest is 20 bytes, so NO_WRAP Base64 gives 28 characters ending in one '='.
            byte[] digest = Base64.encode(md5.digest(),Base64.NO_WRAP);

            sig = new String(digest);
            // The value is encoded here because addEncodedQueryParameter adds it as given. The
            // trailing '=' becomes %3D and each '+' or '/' grows to three characters, so the
            // length is 30 plus 2 for each such character.
            sig = URLEncoder.encode(sig,"utf-8");
            // Given 30 plus 2 per '+' or '/', the length exceeds 48 only when ten or more of those
            // characters occur.
            if(sig.length() > this.maxSigLength){
                sig = sig.substring(0,this.maxSigLength);
            }
        } catch (NoSuchAlgorithmException e) {
            // If the algorithm is missing, sig stays empty and the request is still sent with an
            // empty sig parameter.
            e.printStackTrace();
        }

        return url.newBuilder().addEncodedQueryParameter(GalbelixHomeApi.SIG,sig).build();
    }

}
