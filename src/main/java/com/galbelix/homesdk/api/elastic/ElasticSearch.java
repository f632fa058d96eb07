/*
 * Lazily creates one ElasticSearch holder whose Retrofit autocomplete API is built on an HTTP
 * client tied to a response cache folder. init only records that folder. The constructor reads it
 * once, so init must run before the first getInstance or get call, and later init calls do not
 * change a client that already exists.
 */
package com.galbelix.homesdk.api.elastic;

import android.content.Context;

import com.galbelix.homesdk.api.base.GalbelixHomeApiBuilder;

import java.io.File;

/**
 * ElasticSearches controller. It contains Retrofit API
 */
public class ElasticSearch {
    private static File cacheDirectory;

    private static ElasticSearch instance;
    private ElasticSearchApi elasticSearchApi;

    /**
     * Get singleton instance
     *
     * @return ElasticSearch
     */
    public static ElasticSearch getInstance() {
        if (instance == null) {
            instance = new ElasticSearch();
        }
        return instance;
    }

    /**
     * Get directly ElasticSearchApi
     *
     * @return ElasticSearchApi
     */
    public static ElasticSearchApi get() {
        return getInstance().getElasticSearchApi();
    }

    /**
     * Init API controller. Need to be called on your app onCreate()
     * @param context not null
     */
    public synchronized static void init(final Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            cacheDirectory = new File(cacheDir, "HttpResponseCache");
        }
    }


    /**
     * Private constructor for singleton
     */
    private ElasticSearch() {
        // cacheDirectory is still null here if init was never called or the context reported no
        // cache dir.
        elasticSearchApi = GalbelixHomeApiBuilder.createElasticSearchApi(GalbelixHomeApiBuilder.createElasticSearchClient(cacheDirectory));
    }

    public ElasticSearchApi getElasticSearchApi() {
        return elasticSearchApi;
    }
}
