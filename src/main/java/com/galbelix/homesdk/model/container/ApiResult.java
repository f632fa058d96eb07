/*
 * Response wrapper that pairs the inherited error with a feed parsed as the Feed subtype T.
 */
package com.galbelix.homesdk.model.container;

import com.google.gson.annotations.SerializedName;

public class ApiResult<T extends Feed> extends ApiError {

    @SerializedName("feed")
    protected T feed;

    public T getFeed() {
        return feed;
    }

}
