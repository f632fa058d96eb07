/*
 * Holds the video quality, SD or HD, which Gson reads by matching these names.
 */
package com.galbelix.homesdk.model.constant;

import com.google.gson.annotations.SerializedName;

public enum VideoFormat {
    @SerializedName("SD") SD,
    @SerializedName("HD") HD
}
