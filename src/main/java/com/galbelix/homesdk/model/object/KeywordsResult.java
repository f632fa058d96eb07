package com.galbelix.homesdk.model.object;

import com.google.gson.annotations.SerializedName;

/**
 * Result from the searching by keywords to return
 * The request can send back results from entityItem
 * and name according to the keyword
 */
public class KeywordsResult {
    @SerializedName("type")
    private String type;

    /**
     * The count is read from the JSON key "$".
     */
    @SerializedName("$")
    private int count;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

}
