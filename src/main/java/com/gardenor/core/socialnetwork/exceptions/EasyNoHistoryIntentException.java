/*
 * Carries a fixed message saying that sign-in needs a requester that keeps its history; no cause
 * is attached.
 */
package com.gardenor.core.socialnetwork.exceptions;

/**
 * Reported when sign-in is asked from a no-history requester, which would be finished before the result came back.
 */
public class EasyNoHistoryIntentException extends Exception {

    public EasyNoHistoryIntentException() {
        super("Sign-in needs a requester that keeps its history");
    }
}
