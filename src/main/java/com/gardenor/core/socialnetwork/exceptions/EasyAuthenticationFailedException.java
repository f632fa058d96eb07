/*
 * Carries the fixed message "Authentication failed", with no cause or other detail attached.
 */
package com.gardenor.core.socialnetwork.exceptions;

/**
 * Reported when a social network sign-in does not succeed.
 */
public class EasyAuthenticationFailedException extends Exception {

    public EasyAuthenticationFailedException() {
        super("Authentication failed");
    }
}
