// Stand-in for the cast companion library (com.google.android.libraries.cast.companionlibrary), not served here:
// thrown by every call that needs a cast session, since none is ever connected.
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

/**
 * No cast device is connected.
 */
public class NoConnectionException extends Exception {
    public NoConnectionException() {
        super("No cast device is connected");
    }
}
