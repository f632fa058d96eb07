/*
 * Checked exception for deep-link failures that carries the Uri it concerns alongside the message
 * and an optional cause.
 */
package com.gardenor.core.deeplink.exceptions;

import android.net.Uri;

public class DeepLinkingException extends Exception {

    private Uri mUri;

    public Uri getUri() {
        return mUri;
    }

    public DeepLinkingException(Uri uri, String message) {
        super(message);
        mUri = uri;
    }

    public DeepLinkingException(Uri uri, String message, Throwable cause) {
        super(message, cause);
        mUri = uri;
    }
}
