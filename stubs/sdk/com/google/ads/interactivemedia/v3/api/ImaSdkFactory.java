// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// it loads no ad, every ads request ends in an ad error.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

/**
 * Creates the stand-in's settings, loaders, containers and requests.
 */
public class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    private ImaSdkFactory() {
    }

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings) {
        return new AdsLoader(context, settings);
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }
}
