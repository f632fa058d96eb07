/*
 * Feed carrying a single FullMedia read from the media key.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.FullMedia;
import com.google.gson.annotations.SerializedName;

public class FeedMedia extends Feed {

    @SerializedName("media")
    private FullMedia media;

    public FullMedia getMedia() {
        return media;
    }
}
