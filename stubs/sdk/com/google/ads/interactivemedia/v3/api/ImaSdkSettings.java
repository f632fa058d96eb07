// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// settings are kept and never used.
package com.google.ads.interactivemedia.v3.api;

/**
 * SDK settings of the stand-in.
 */
public class ImaSdkSettings {
    private String language;

    public void setLanguage(String language) {
        this.language = language;
    }
}
