/*
 * Common error fields a JSON API response may carry, filled by Gson through concrete subclasses;
 * the JSON key "error" lands in errorType.
 */
package com.gardenor.core.iab.validation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class ApiBaseResponse {
    public ValidationBean validation;
    public String message;
    public int statusCode;
    @SerializedName("error")
    public String errorType;
    /**
     * Stays null unless the response JSON has a validation object.
     */
    public static class ValidationBean {
        public String source;
        public List<ErrorsBean> errors;

        public static class ErrorsBean {
            public String path;
            public String type;
            public String key;
            public String message;
            public String constraint;
        }
    }
}
