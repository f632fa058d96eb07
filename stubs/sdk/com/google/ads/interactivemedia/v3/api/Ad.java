// Stand-in for the old IMA SDK's Ad (not served here).
package com.google.ads.interactivemedia.v3.api;

/**
 * A loaded ad; the stand-in never loads one.
 */
public interface Ad {

    String getAdId();
}
