/*
 * Gson model of one catalog entry from the former storage file: its code and whether it was
 * enabled. A missing enabled key reads as false.
 */
package com.galbelix.homesdk.data.catalog.update;

import com.google.gson.annotations.SerializedName;

/**
 * A catalog as the former storage file kept it; read once to carry the user's choice over.
 */
public class LegacyStoredCatalog {

    @SerializedName("code")
    private String code;

    @SerializedName("enabled")
    private boolean enabled;

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
