// Stand-in for the Outbrain SDK's OutbrainException (vendor-hosted, not served here).
package com.outbrain.OBSDK;

/**
 * An error of the recommendations SDK.
 */
public class OutbrainException extends Exception {

    public OutbrainException(String message) {
        super(message);
    }
}
