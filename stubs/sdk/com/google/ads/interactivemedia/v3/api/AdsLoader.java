// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// requestAds answers every request with an ad error, delivered on the main thread.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader of the stand-in: no ads manager is ever loaded; each request is answered, after the
 * caller's current work, with an AdErrorEvent to every error listener.
 */
public class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    AdsLoader(Context context, ImaSdkSettings settings) {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void requestAds(final AdsRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final AdError error = new AdError("No ad for " + request.getAdTagUrl() + ": the ads SDK is not available");
                AdErrorEvent event = new AdErrorEvent() {
                    @Override
                    public AdError getError() {
                        return error;
                    }
                };
                for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                    listener.onAdError(event);
                }
            }
        });
    }
}
