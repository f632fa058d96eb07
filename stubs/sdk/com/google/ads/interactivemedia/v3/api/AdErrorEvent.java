// Stand-in for the old IMA SDK's AdErrorEvent (not served here).
package com.google.ads.interactivemedia.v3.api;

/**
 * An ad error, as told to the error listeners.
 */
public class AdErrorEvent {

    /** Told of ad errors. */
    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    private final AdError mError;

    public AdErrorEvent(AdError error) {
        mError = error;
    }

    public AdError getError() {
        return mError;
    }
}
