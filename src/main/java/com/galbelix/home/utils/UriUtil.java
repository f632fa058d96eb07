/*
 * Classifies URIs by scheme. Each check requires a non-null URI with a non-empty scheme, then
 * compares that scheme case-sensitively with a deeplink scheme or with http and https.
 */
package com.galbelix.home.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.galbelix.homesdk.deeplink.DeeplinkBuilders;

public class UriUtil {

    private static boolean isValidUri(Uri uri){
        return uri != null && !TextUtils.isEmpty(uri.getScheme());
    }

    public static boolean isGalbelixUrl(Uri uri) {
        return isValidUri(uri) && DeeplinkBuilders.GALBELIX.getScheme().equals(uri.getScheme());
    }

    public static boolean isGalbelixHomeUrl(Uri uri) {
        return isValidUri(uri) && DeeplinkBuilders.GALBELIX_HOME.getScheme().equals(uri.getScheme());
    }

    public static boolean isWebUrl(Uri uri) {
        return isValidUri(uri) && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }

    public static boolean isWebUrl(String url) {
        // A string without a scheme, such as "/path", parses to a relative URI and yields false.
        return isWebUrl(Uri.parse(url));
    }
}
