// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// the error every ads request ends with.
package com.google.ads.interactivemedia.v3.api;

/**
 * An ad loading or playing error.
 */
public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
