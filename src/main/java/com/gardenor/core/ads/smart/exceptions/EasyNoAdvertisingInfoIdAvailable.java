/*
 * A checked exception with a fixed message and no cause, raised when no advertising id can be had.
 */
package com.gardenor.core.ads.smart.exceptions;

/**
 * Thrown when Play services give no advertising id.
 */
public class EasyNoAdvertisingInfoIdAvailable extends Exception {

    public EasyNoAdvertisingInfoIdAvailable() {
        super("No advertising id available");
    }
}
