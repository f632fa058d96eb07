/*
 * Holds the video type code to match when looking for trailers.
 */
package com.galbelix.homesdk.model.constant;

public interface VideoTypes {
    // Bande-annonce
    String TRAILER_CODE = "31003";
}
