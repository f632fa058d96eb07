/*
 * Carries a fixed message and no cause, so the Google client's own failure reason is not kept.
 */
package com.gardenor.core.socialnetwork.exceptions;

/**
 * Reported when the Google client could not sign out.
 */
public class EasyLogoutGoogleClientException extends Exception {

    public EasyLogoutGoogleClientException() {
        super("Unable to log out the Google client");
    }
}
