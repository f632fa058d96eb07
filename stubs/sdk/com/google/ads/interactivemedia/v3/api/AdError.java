// Stand-in for the old IMA SDK's AdError (not served here).
package com.google.ads.interactivemedia.v3.api;

/**
 * An error of an ad request or of ad playback.
 */
public class AdError extends Exception {

    public AdError(String message) {
        super(message);
    }
}
