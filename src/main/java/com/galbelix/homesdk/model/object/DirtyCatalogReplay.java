/*
 * Gson model of a replay catalog entry: a text value under "$", an isFree flag, and a provider id
 * and type.
 */
package com.galbelix.homesdk.model.object;

import com.google.gson.annotations.SerializedName;

public class DirtyCatalogReplay {

    public enum ProviderType {
        /**
         * Gson maps the JSON strings "Platform" and "Channel" to these constants; its enum adapter
         * reads an unmatched string as null.
         */
        @SerializedName("Platform")
        PLATFORM,

        @SerializedName("Channel")
        CHANNEL;
    }
    
    @SerializedName("$")
    private String value;

    @SerializedName("isFree")
    private boolean isFree;

    @SerializedName("providerId")
    private String providerId;

    @SerializedName("providerType")
    private ProviderType providerType;

    // Getter

    public String getProviderId() {
        return providerId;
    }

    public ProviderType getProviderType() {
        return providerType;
    }
    public boolean isFree() {
        return this.isFree;
    }

    public String getValue() {
        return this.value;
    }

}
