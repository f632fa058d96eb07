// Stand-in for the Smart AdServer SDK's SASNoAdToDeliverException (vendor-hosted, not served here).
package com.smartadserver.android.library.exception;

/**
 * Told to a caller's handler when there is no ad to deliver.
 */
public class SASNoAdToDeliverException extends Exception {

    public SASNoAdToDeliverException(String message) {
        super(message);
    }
}
