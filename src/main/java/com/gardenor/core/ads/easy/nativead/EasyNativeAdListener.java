/*
 * Callbacks through which a native ad load reports an ad, no ad, or an error.
 */
package com.gardenor.core.ads.easy.nativead;

public interface EasyNativeAdListener<T> {
    void onNativeAdLoaded(T nativeAd);

    void onNoNativeToLoad();

    void onNativeAdFailed(String adapterName, Exception e);
}
