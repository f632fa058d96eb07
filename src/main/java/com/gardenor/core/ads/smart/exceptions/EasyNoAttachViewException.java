/*
 * A checked exception with a fixed message; it carries neither a view nor a cause.
 */
package com.gardenor.core.ads.smart.exceptions;

/**
 * Reported when an interstitial has no attached view to show its popup on.
 */
public class EasyNoAttachViewException extends Exception {

    public EasyNoAttachViewException() {
        super("No attach view to show the interstitial");
    }
}
