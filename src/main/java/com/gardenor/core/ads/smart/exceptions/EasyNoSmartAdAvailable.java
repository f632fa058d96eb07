package com.gardenor.core.ads.smart.exceptions;

/**
 * An exception which can be passed to the
 * {@link EasyOnSmartNativeResult#onSmartNativeError(java.lang.Exception)} if the server doesn't return any ad
 *
 * @see EasyOnSmartNativeResult
 */
public class EasyNoSmartAdAvailable extends Exception {

    /**
     * Used by request() when the HTTP response is not successful or its body is empty.
     */
    public EasyNoSmartAdAvailable() {
        super("No smart ad available");
    }

    public EasyNoSmartAdAvailable(Throwable cause) {
        super("No smart ad available", cause);
    }
}
