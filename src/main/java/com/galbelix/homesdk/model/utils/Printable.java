/*
 * Declares an identifier and a display string for an object.
 */
package com.galbelix.homesdk.model.utils;

public interface Printable {

    String getId();
    String getPrintedValue();

}
