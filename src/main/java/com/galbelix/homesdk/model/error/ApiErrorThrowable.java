package com.galbelix.homesdk.model.error;

/**
 * Exception encapsulating an API error situation.
 */
public class ApiErrorThrowable extends Throwable {

    public ApiErrorThrowable() {
        super();
    }


    public ApiErrorThrowable(String message) {
        super(message);
    }

}
