// Stand-in for the cast companion library (com.google.android.libraries.cast.companionlibrary), not served here:
// the connection to the cast device was lost for a while (never raised by the stand-in).
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

/**
 * The cast connection is temporarily down.
 */
public class TransientNetworkDisconnectionException extends Exception {
    public TransientNetworkDisconnectionException() {
        super("Cast connection temporarily lost");
    }
}
