/*
 * Checked exception for a failed AdMob load that keeps the raw error code and puts a readable form
 * of that code in its message.
 */
package com.gardenor.core.ads.google.admob.exceptions;

import com.google.android.gms.ads.AdRequest;

public class EasyAdMobException extends Exception {
    private int mErrorCode;

    public EasyAdMobException(int errorCode) {
        super("Error during AdMob loading : " + convertErrorCode(errorCode));
        mErrorCode = errorCode;
    }

    private static String convertErrorCode(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "internal error.";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "invalid request.";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "network error.";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "no fill.";
        }
        // Any code other than the four known constants, such as 7, leaves the message as "Error
        // during AdMob loading : 7".
        return Integer.toString(errorCode);
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
