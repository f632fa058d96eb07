/*
 * Gson model of an error body: an errorCode string plus a list of per-property validation entries,
 * each holding a property name and a message.
 */
package com.galbelix.homesdk.model.error;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecureError {

    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("validationErrorInfos")
    private List<SecureValidationErrorInfos> validationErrorInfos;

    public String getErrorCode() {
        return errorCode;
    }

    public List<SecureValidationErrorInfos> getValidationErrorInfos() {
        return validationErrorInfos;
    }

}
