/*
 * Names numeric VAST error codes as constants and fills them into error tracking URIs. format
 * returns a new list in which each URI has every "[ERRORCODE]" text replaced by the given code.
 */
package org.torroza.sourcekit.vast.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class VASTErrors {

    public static final int XML_PARSING_ERROR = 100;
    public static final int VAST_VALIDATION_ERROR = 101;
    public static final int VAST_VERSION_ERROR = 102;
    public static final int TRAFFICKING_ERROR = 200;
    public static final int VIDEO_LINEARITY_ERROR = 201;
    public static final int VIDEO_DURATION_ERROR = 202;
    public static final int VIDEO_SIZE_ERROR = 203;
    public static final int WRAPPER_ERROR = 300;
    public static final int WRAPPER_TIMEOUT_ERROR = 301;
    public static final int WRAPPER_OVERFLOW_ERROR = 302;
    public static final int NO_ADS_ERROR = 303;
    public static final int LINEAR_ERROR = 400;
    public static final int FILE_NOT_FOUND_ERROR = 401;
    public static final int MEDIA_TIMEOUT_ERROR = 402;
    public static final int MEDIA_MISSING_ERROR = 403;
    public static final int MEDIA_UNSUPPORTED_ERROR = 405;
    public static final int COMPANION_GENERAL_ERROR = 600;
    public static final int COMPANION_TOO_LARGE_ERROR = 601;
    public static final int COMPANION_DISPLAY_ERROR = 602;
    public static final int COMPANION_RESOURCE_ERROR = 603;
    public static final int COMPANION_MISSING_RESOURCE_ERROR = 604;
    public static final int NON_LINEAR_GENERAL_ERROR = 500;
    public static final int NON_LINEAR_TOO_LARGE_ERROR = 501;
    public static final int NON_LINEAR_UNREACHABLE_ERROR = 502;
    public static final int NON_LINEAR_MISSING_RESOURCE_ERROR = 503;
    public static final int VPAID_ERROR = 901;
    public static final int UNDEFINED_ERROR = 900;
    /**
     * Despite its name, String.replace uses it as literal text, so the brackets are not treated as
     * a character class.
     */
    private static final String ERROR_REGEX = "[ERRORCODE]";

    /**
     * With SOURCE retention the annotation is dropped at compile time; it only marks the parameter
     * in source, and nothing here checks the value passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VAST_Error {
    }

    /**
     * tracking must not be null; an empty list gives an empty list, and the input list is left
     * unchanged. For example, "e?code=[ERRORCODE]" with 303 becomes "e?code=303", while a URI
     * without the placeholder is copied as is.
     */
    public static List<String> format(List<String> tracking, @VAST_Error int error) {
        List<String> trackingWithErrorCode = new ArrayList<>();
        for (String uri : tracking) {
            trackingWithErrorCode.add(uri.replace(ERROR_REGEX, error + ""));
        }
        return trackingWithErrorCode;
    }
}
