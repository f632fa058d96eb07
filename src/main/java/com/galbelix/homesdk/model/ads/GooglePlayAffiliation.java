/*
 * Appends a fixed affiliation query parameter to a Google Play link by parsing the URI, adding the
 * parameter to a builder and rebuilding the string.
 */
package com.galbelix.homesdk.model.ads;

import android.net.Uri;

public class GooglePlayAffiliation {

    public static final String AFFILIATION_PARAMS = "PAffiliateID";
    public static final String AFFILIATION_VALUE = "YOUR_AFFILIATE_ID";

    public static String getGooglePlayUri(String uri) {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        builder.appendQueryParameter(AFFILIATION_PARAMS, AFFILIATION_VALUE);
        return builder.build().toString();
    }
}
