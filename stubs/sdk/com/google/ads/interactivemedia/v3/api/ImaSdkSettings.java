// Stand-in for the old IMA SDK's ImaSdkSettings (not served here).
package com.google.ads.interactivemedia.v3.api;

/**
 * Settings of the ads SDK.
 */
public class ImaSdkSettings {

    private String mLanguage;

    public void setLanguage(String language) {
        mLanguage = language;
    }
}
