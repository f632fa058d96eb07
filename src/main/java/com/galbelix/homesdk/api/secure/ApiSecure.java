/*
 * Lazily builds one holder for two Retrofit APIs: the user API, on a client given the partner key,
 * and the connect API for login and registration, on a client given both the key and its hash.
 * init reads both strings from resources and derives the cache folder. The constructor reads these
 * static fields once, so init must run before the first getInstance, get or getConnect call. Both
 * clients share the same cache folder.
 */
package com.galbelix.homesdk.api.secure;

import android.content.Context;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.api.base.GalbelixHomeApiBuilder;
import com.galbelix.homesdk.api.secure.connect.GalbelixHomeConnectApiSecure;
import com.galbelix.homesdk.api.secure.user.GalbelixHomeApiSecure;

import java.io.File;

/**
 * Secure APIs controller. It contains Retrofit APIs
 */
public class ApiSecure {

    /**
     * Partner API Key
     */
    private static String apiKey;
    /**
     * Partner API Key hash
     */
    private static String apiKeyHash;
    /**
     * Cache directory for Http Response OkHttp client
     */
    private static File cacheDirectory;

    /**
     * ApiSecure instance for singleton
     */
    private static ApiSecure instance;
    private GalbelixHomeApiSecure galbelixHomeApiSecure;
    private GalbelixHomeConnectApiSecure galbelixHomeConnectApiSecure;

    /**
     * Get singleton instance
     *
     * @return ApiSecure
     */
    public static ApiSecure getInstance() {
        if (instance == null) {
            instance = new ApiSecure();
        }
        return instance;
    }

    /**
     * Get directly GalbelixHomeSecureApi
     *
     * @return GalbelixHomeSecureApi
     */
    public static GalbelixHomeApiSecure get() {
        return getInstance().getGalbelixHomeApiSecure();
    }

    /**
     * Get directly GalbelixHomeSecureConnectApi
     *
     * @return GalbelixHomeConnectApiSecure
     */
    public static GalbelixHomeConnectApiSecure getConnect() {
        return getInstance().getGalbelixHomeConnectApiSecure();
    }

    /**
     * Init API controller. Need to be called on your app onCreate()
     *
     * @param context not null
     */
    public synchronized static void init(final Context context) {
        apiKey = context.getString(R.string.api_key);
        apiKeyHash = context.getString(R.string.api_key_hash);
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            // The folder is set only when the context reports a cache dir; otherwise
            // cacheDirectory keeps its previous value, which is null on the first init.
            cacheDirectory = new File(cacheDir, "HttpResponseCache");
        }
    }


    /**
     * Private constructor for singleton
     */
    private ApiSecure() {
        // The key, hash and folder captured here come from the last init before construction, and
        // changing them later has no effect on these clients.
        galbelixHomeApiSecure = GalbelixHomeApiBuilder.createSecureApi(GalbelixHomeApiBuilder.createSecureHttpClient(apiKey, cacheDirectory));
        galbelixHomeConnectApiSecure = GalbelixHomeApiBuilder.createSecureConnectApi(GalbelixHomeApiBuilder.createHttpClient(apiKey, apiKeyHash, cacheDirectory));
    }

    public GalbelixHomeApiSecure getGalbelixHomeApiSecure() {
        return galbelixHomeApiSecure;
    }

    public GalbelixHomeConnectApiSecure getGalbelixHomeConnectApiSecure() {
        return galbelixHomeConnectApiSecure;
    }
}
