/*
 * The VOD filter joins the purchase and rent offer codes with a comma, while SVOD holds a single
 * code.
 */
package com.galbelix.homesdk.model.constant;

public interface CatalogFilters {
    String VOD = "43011,43005";
    String SVOD = "43010";
}
