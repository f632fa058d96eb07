// Stand-in for the old IMA SDK's AdsLoader (not served here). It does no network work: every request answers that there is no ad.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests ads; with no ad server reachable, each request ends with a "no ad" error.
 */
public class AdsLoader {

    /** Told when ads are loaded; never called by the stand-in. */
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final ImaSdkSettings mSettings;
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> mLoadedListeners = new ArrayList<>();

    AdsLoader(ImaSdkSettings settings) {
        mSettings = settings;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mLoadedListeners.add(listener);
    }

    /**
     * Tells the error listeners on the main thread that there is no ad.
     */
    public void requestAds(AdsRequest request) {
        // The request's ad tag url and container are never read.
        final AdErrorEvent event = new AdErrorEvent(new AdError("No ad"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(mErrorListeners)) {
                    listener.onAdError(event);
                }
            }
        });
    }
}
