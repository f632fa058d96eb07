/*
 * Gets each validation's outcome on the main thread, response or exception.
 */
package com.gardenor.core.iab.validation;

public interface  InAppServerValidationListener {
    void onInAppValidated(InAppValidateResponse response);
    void onException(Exception e);
}
