// Stand-in for the cast companion library's NoConnectionException (discontinued, not served here).
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

/**
 * Thrown when there is no connection to a cast device.
 */
public class NoConnectionException extends Exception {

    public NoConnectionException() {
        super("Not connected to a cast device");
    }
}
