/*
 * Base of every response wrapper: Gson fills error from the error key, and isError is true
 * whenever that value is non-null.
 */
package com.galbelix.homesdk.model.container;

import com.google.gson.annotations.SerializedName;

public class ApiError {

    @SerializedName("error")
    private com.galbelix.homesdk.model.object.Error error;

    public com.galbelix.homesdk.model.object.Error getError() {
        return error;
    }

    public boolean isError() {
        return error != null;
    }

}
