/*
 * Checked exception carrying either the default message "No ad args" or a caller's own message.
 */
package com.gardenor.core.ads.exceptions;

/**
 * Reported when an ad is asked for without the arguments it needs.
 */
public class EasyNoArgsException extends Exception {

    public EasyNoArgsException() {
        super("No ad args");
    }

    public EasyNoArgsException(String message) {
        super(message);
    }
}
