/*
 * A checked exception that keeps just the message given to it, with no cause or code attached.
 */
package com.gardenor.webediads.player.vast.errors;

/**
 * A network or parsing task ended with neither a result nor a known cause.
 */
public class UnknownException extends Exception {
    public UnknownException(String message) {
        super(message);
    }
}
