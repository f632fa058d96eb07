/*
 * Single opinion type, read by Gson from the JSON string "Opinion".
 */
package com.galbelix.homesdk.model.object.myallocine.constant;

import com.google.gson.annotations.SerializedName;

public enum OpinionType {

    @SerializedName("Opinion")
    OPINION;

}
