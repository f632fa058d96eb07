/*
 * Holds one lazily created classic API service. Its API key, key hash and cache directory come
 * from Android resources. init must run before the first getInstance or get, because the
 * constructor reads the static fields and the global base URL that init sets. Calling init later
 * changes those statics but never rebuilds an existing instance. DeviceConfig decides whether the
 * test or production key and global URL are used.
 */
package com.galbelix.homesdk.api.classic;

import android.content.Context;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.api.base.GalbelixHomeApiBuilder;
import com.galbelix.homesdk.config.DeviceConfig;

import java.io.File;

public class Api {

    private static Api instance;
    private static String apiKey;
    private static String apiKeyHash;
    private static File cacheDirectory;

    private GalbelixHomeApi galbelixHomeApi;

    public static Api getInstance(){
        if(instance == null){
            instance = new Api();
        }
        return instance;
    }

    public static GalbelixHomeApi get(){
        return getInstance().getGalbelixHomeApi();
    }

    public static synchronized void init(Context context){
        apiKey = context.getString(DeviceConfig.isUsingTestingAPI() ? R.string.api_key_test : R.string.api_key);
        apiKeyHash = context.getString(R.string.api_key_hash);
        File cacheDir = context.getCacheDir();
        if (cacheDir != null){
            // createHttpClient appends its own HttpResponseCache folder, so responses are stored
            // under cacheDir/HttpResponseCache/HttpResponseCache.
            cacheDirectory = new File(cacheDir, "HttpResponseCache");
        }

        if(DeviceConfig.isUsingTestingAPI()){
            GalbelixHomeApiBuilder.setGlobalBaseUrl(context.getString(R.string.ac_global_testing_url));
        }else{
            GalbelixHomeApiBuilder.setGlobalBaseUrl(context.getString(R.string.ac_global_base_url));
        }
        GalbelixHomeApiBuilder.setElasticSearchBaseUrl(context.getString(R.string.elastic_search_base_url));
        GalbelixHomeApiBuilder.setSecureConnectBaseUrl(context.getString(R.string.secure_connect_base_url));
        GalbelixHomeApiBuilder.setSecureBaseUrl(context.getString(R.string.secure_base_url));
    }

    private Api() {
        galbelixHomeApi = GalbelixHomeApiBuilder.createGlobalApi(GalbelixHomeApiBuilder.createHttpClient(apiKey,apiKeyHash,cacheDirectory));
    }

    public GalbelixHomeApi getGalbelixHomeApi() {
        return galbelixHomeApi;
    }
}
