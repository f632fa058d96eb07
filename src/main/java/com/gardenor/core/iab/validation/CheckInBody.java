/*
 * Check-in request body; Gson emits {"applicationKey":...,"deviceId":...}.
 */
package com.gardenor.core.iab.validation;

import com.google.gson.Gson;

public class CheckInBody {
    final String applicationKey;
    final String deviceId;

    public CheckInBody(String key, String deviceId) {
        this.applicationKey = key;
        this.deviceId = deviceId;
    }

    /**
     * Sends an empty deviceId rather than dropping it, since Gson skips only null fields.
     */
    public CheckInBody(String key) {
        this.applicationKey = key;
        deviceId = "";
    }

    public String getAsJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
