// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// an ad, never created since no ad loads.
package com.google.ads.interactivemedia.v3.api;

/**
 * A loaded ad.
 */
public interface Ad {
    String getAdId();
}
