// Stand-in for the cast companion library's TransientNetworkDisconnectionException (discontinued,
// not served here).
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

/**
 * Thrown when the connection to a cast device is briefly lost.
 */
public class TransientNetworkDisconnectionException extends Exception {

    public TransientNetworkDisconnectionException() {
        super("Cast connection briefly lost");
    }
}
