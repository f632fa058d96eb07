/*
 * Maps channel groups to API values; the preference helper returns the DTT-only group when non-DTT
 * channels are hidden and all channels otherwise.
 */
package com.galbelix.homesdk.model.constant;

public enum ChannelGroup {
    ALL("all"),
    TNT("dtt"),
    NOT_TNT("notdtt");

    private String apiValue;

    public String getApiValue() {
        return apiValue;
    }

    ChannelGroup(String apiValue) {
        this.apiValue = apiValue;
    }

    public static ChannelGroup getChannelGroupAccordingPreference(boolean hideNotDtt) {
        return hideNotDtt ? TNT : ALL;
    }

}
