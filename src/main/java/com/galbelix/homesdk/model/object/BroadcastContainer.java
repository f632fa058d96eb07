/*
 * Gson model holding one Broadcast under the JSON key broadcast; the constructor builds the same
 * wrapper without parsing.
 */
package com.galbelix.homesdk.model.object;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper around a {@link Broadcast}, as the API nests it.
 */
public class BroadcastContainer {

    @SerializedName("broadcast") private Broadcast broadcast;

    public BroadcastContainer(Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    public Broadcast getBroadcast() {
        return broadcast;
    }
}
