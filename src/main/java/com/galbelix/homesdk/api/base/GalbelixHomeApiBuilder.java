/*
 * Creates OkHttp clients and Retrofit services for four backends: the classic API, the secure user
 * API, the secure connect API and the elastic search API. Base URLs sit in static fields that the
 * setters write. Each create...Api method reads its field only when it builds its Retrofit
 * instance, so the matching setter must run first. Each client factory applies the same timeouts,
 * a logging interceptor, one backend-specific interceptor and an optional disk cache. Each service
 * factory wraps a supplied client with the RxJava 1 call adapter and a Gson converter; only the
 * classic and secure user services register custom deserializers.
 */
package com.galbelix.homesdk.api.base;

import com.galbelix.homesdk.api.classic.GalbelixHomeApi;
import com.galbelix.homesdk.api.classic.GalbelixHomeApiInterceptor;
import com.galbelix.homesdk.api.elastic.ElasticApiInterceptor;
import com.galbelix.homesdk.api.elastic.ElasticSearchApi;
import com.galbelix.homesdk.api.secure.connect.GalbelixHomeConnectApiSecure;
import com.galbelix.homesdk.api.secure.user.GalbelixHomeApiSecure;
import com.galbelix.homesdk.api.secure.user.GalbelixHomeApiSecureInterceptor;
import com.galbelix.homesdk.model.container.ApiResultMergedSearch;
import com.galbelix.homesdk.model.container.ApiResultProductionEdito;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedMergedSearchDeserializer;
import com.galbelix.homesdk.model.container.FeedProductionEditoDeserializer;
import com.galbelix.homesdk.model.container.FeedProductionListDeserializer;
import com.galbelix.homesdk.model.object.myallocine.json.OpinionListDeserializer;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GalbelixHomeApiBuilder {

    // 10 MB
    public final static int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    //consts

    public static final int CONNECT_TIMEOUT_MILLIS = 30 * 1000; // 30s
    /**
     * Both timeouts are applied the same way in all three client factories, so changing a constant
     * affects every backend.
     */
    public static final int READ_TIMEOUT_MILLIS = 20 * 1000; // 20s

    /**
     * GalbelixHomeApiInterceptor sends this as the count query parameter on every classic request;
     * the other clients never read it.
     */
    public final static int RESPONSE_ITEM_COUNT = 10;

    //BaseUrl
    private static String sGlobalBaseUrl;
    /**
     * Read only by createSecureApi and stays null until setSecureBaseUrl runs.
     */
    private static String sSecureBaseUrl;
    /**
     * Read only by createSecureConnectApi.
     */
    private static String sSecureConnectBaseUrl;

    /**
     * Read only by createElasticSearchApi.
     */
    private static String sElasticSearchBaseUrl;

    /**
     * Stores the URL only; services already built keep the URL they were created with. Retrofit
     * rejects a base URL whose path does not end in a slash when the service is built.
     */
    public static void setGlobalBaseUrl(String globalBaseUrl) {
        sGlobalBaseUrl = globalBaseUrl;
    }

    /**
     * Same rule as setGlobalBaseUrl; consumed by createElasticSearchApi.
     */
    public static void setElasticSearchBaseUrl(String elasticBaseUrl){
        sElasticSearchBaseUrl = elasticBaseUrl;
    }

    /**
     * Same rule as setGlobalBaseUrl; consumed by createSecureApi.
     */
    public static void setSecureBaseUrl(String url) {
        sSecureBaseUrl = url;
    }

    /**
     * Same rule as setGlobalBaseUrl; consumed by createSecureConnectApi.
     */
    public static void setSecureConnectBaseUrl(String url) {
        sSecureConnectBaseUrl = url;
    }

    //ClassicApi

    public static OkHttpClient createHttpClient(String apiKey, String apiKeyHash, File cacheDirectory){

        // Every request on this classic client passes through GalbelixHomeApiInterceptor, which
        // adds the partner key, date and signature. A GalbelixHomeApi built on any other client
        // would therefore send unsigned requests.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

        //add interceptors
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor logs nothing; the same level is set in all three
        // client factories.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request before the classic interceptor appends its parameters and signature.
        builder.interceptors().add(logInterceptor);
        builder.interceptors().add(new GalbelixHomeApiInterceptor(apiKey,apiKeyHash));

        // With a null directory the client has no HTTP cache. Otherwise responses are cached in a
        // HttpResponseCache subfolder, up to 10,485,760 bytes.
        if(cacheDirectory != null){
            File httpResponseCacheDirectory = new File(cacheDirectory, "HttpResponseCache");
            builder.cache(new Cache(httpResponseCacheDirectory,HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }

        return builder.build();

    }

    public static GalbelixHomeApi createGlobalApi(OkHttpClient okHttpClient){

        GsonBuilder gsonBuilder = new GsonBuilder();

        // These three containers are parsed by custom deserializers; every other result type uses
        // Gson's default reflection mapping.
        gsonBuilder.registerTypeAdapter(ApiResultProductionList.class,new FeedProductionListDeserializer());
        gsonBuilder.registerTypeAdapter(ApiResultMergedSearch.class,new FeedMergedSearchDeserializer());
        gsonBuilder.registerTypeAdapter(ApiResultProductionEdito.class,new FeedProductionEditoDeserializer());

        Gson gson = gsonBuilder.create();


        // Reads sGlobalBaseUrl at this moment, so setGlobalBaseUrl must already have run.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(sGlobalBaseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(GalbelixHomeApi.class);

    }

    //SecureApi

    public static OkHttpClient createSecureHttpClient(String tokenAccount, File cacheDirectory){

        // Same timeouts, logger and cache as createHttpClient, but the account token goes to
        // GalbelixHomeApiSecureInterceptor instead of the classic key pair.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

        //add interceptors
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        builder.interceptors().add(logInterceptor);
        builder.interceptors().add(new GalbelixHomeApiSecureInterceptor(tokenAccount));

        if(cacheDirectory != null){
            File httpResponseCacheDirectory = new File(cacheDirectory, "HttpResponseCache");
            builder.cache(new Cache(httpResponseCacheDirectory,HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }

        return builder.build();

    }

    public static GalbelixHomeConnectApiSecure createSecureConnectApi(OkHttpClient okHttpClient){

        // Uses plain Gson with no custom adapters, and reads sSecureConnectBaseUrl at build time.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(sSecureConnectBaseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(GalbelixHomeConnectApiSecure.class);
    }

    public static GalbelixHomeApiSecure createSecureApi(OkHttpClient okHttpClient){

        GsonBuilder gsonBuilder = new GsonBuilder();

        // OpinionList is the only type with a custom deserializer on the secure user service.
        gsonBuilder.registerTypeAdapter(OpinionList.class,new OpinionListDeserializer());

        Gson gson = gsonBuilder.create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(sSecureBaseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(GalbelixHomeApiSecure.class);
    }

    /**
     * Takes no key or token; after the logger, it adds only ElasticApiInterceptor.
     */
    public static OkHttpClient createElasticSearchClient(File cacheDirectory){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

        //add interceptors
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        builder.interceptors().add(logInterceptor);
        builder.interceptors().add(new ElasticApiInterceptor());

        if(cacheDirectory != null){
            File httpResponseCacheDirectory = new File(cacheDirectory, "HttpResponseCache");
            builder.cache(new Cache(httpResponseCacheDirectory,HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }

        return builder.build();
    }

    public static ElasticSearchApi createElasticSearchApi(OkHttpClient okHttpClient){

        // Plain Gson; reads sElasticSearchBaseUrl at build time.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(sElasticSearchBaseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ElasticSearchApi.class);
    }

}
