// Stand-in for the old IMA SDK's ImaSdkFactory (not served here). It does no network work: every ad request answers that there is no ad.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

/**
 * Creates the objects of the ads SDK.
 */
public class ImaSdkFactory {

    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    /**
     * The context is ignored; the real factory builds its loader with it.
     */
    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings) {
        return new AdsLoader(settings);
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }
}
