/*
 * Two VOD kinds, read by Gson from the JSON values vod and svod.
 */
package com.galbelix.homesdk.data.catalog.update;

import com.google.gson.annotations.SerializedName;

public enum TypeVOD {

    @SerializedName("vod")
    VOD,
    @SerializedName("svod")
    SVOD

}
