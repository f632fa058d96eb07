package com.galbelix.homesdk.rx;

/**
 * Callback for updating a layout after an error.
 */
public interface IErrorable {
    void updateLayoutOnError(Throwable e);
}
