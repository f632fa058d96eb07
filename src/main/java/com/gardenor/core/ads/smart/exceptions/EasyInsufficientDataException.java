/*
 * A checked exception with a fixed message, so a caller must catch or declare it and cannot give
 * its own text.
 */
package com.gardenor.core.ads.smart.exceptions;

/**
 * Reported when Smart args lack the data a request needs (see EasySmartArgs#isRequiredDataSet()).
 */
public class EasyInsufficientDataException extends Exception {

    public EasyInsufficientDataException() {
        super("Insufficient data to request a Smart ad");
    }
}
