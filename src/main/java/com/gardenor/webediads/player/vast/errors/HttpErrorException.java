/*
 * Carries the status code only inside its message text, for example "HTTP error 404" for a code of
 * 404.
 */
package com.gardenor.webediads.player.vast.errors;

/**
 * An HTTP request answered with a status of 400 or above.
 */
public class HttpErrorException extends Exception {
    public HttpErrorException(int responseCode) {
        super("HTTP error " + responseCode);
    }
}
