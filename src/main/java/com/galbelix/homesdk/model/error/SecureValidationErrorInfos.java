/*
 * One validation failure from an error body, pairing a property name with its message. Both fields
 * are only read, never set, after deserialization.
 */
package com.galbelix.homesdk.model.error;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SecureValidationErrorInfos {

    @SerializedName("propertyName")
    private String propertyName;
    @SerializedName("message")
    private String message;

    public String getPropertyName() {
        return propertyName;
    }
    public String getMessage() {
        return message;
    }

}
