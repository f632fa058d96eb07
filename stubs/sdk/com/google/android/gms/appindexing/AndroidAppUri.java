// Stand-in for the app indexing AndroidAppUri (not served here).
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * An "android-app://" uri naming a package and a deep link into it.
 */
public final class AndroidAppUri {

    private final Uri mUri;

    private AndroidAppUri(Uri uri) {
        mUri = uri;
    }

    /**
     * android-app://{package}/{scheme}/{host}/{path}?{query}#{fragment} for the given deep link.
     */
    public static AndroidAppUri newAndroidAppUri(String packageName, Uri deepLink) {
        Uri.Builder builder = new Uri.Builder().scheme("android-app").authority(packageName);
        if (deepLink != null && deepLink.getScheme() != null) {
            builder.appendPath(deepLink.getScheme());
            if (deepLink.getAuthority() != null) {
                builder.appendPath(deepLink.getAuthority());
            }
            for (String segment : deepLink.getPathSegments()) {
                builder.appendPath(segment);
            }
            builder.encodedQuery(deepLink.getEncodedQuery()).encodedFragment(deepLink.getEncodedFragment());
        }
        return new AndroidAppUri(builder.build());
    }

    public Uri toUri() {
        return mUri;
    }
}
