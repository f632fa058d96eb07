/*
 * Gson model with the code and name of one VOD provider; only deserialization sets them, since no
 * setter or constructor takes them.
 */
package com.galbelix.homesdk.model.object;

import com.google.gson.annotations.SerializedName;

/**
 * A VOD provider as the productsellerlist answer gives it, before it becomes a catalog.
 */
public class DirtyCatalogVOD {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
