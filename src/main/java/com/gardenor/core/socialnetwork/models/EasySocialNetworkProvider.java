/*
 * Integer identifiers for the supported networks; the Provider annotation is kept only in source
 * and lets lint check that annotated ints are one of these values.
 */
package com.gardenor.core.socialnetwork.models;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EasySocialNetworkProvider {

    public static final int FACEBOOK = 1;
    public static final int GOOGLE_PLUS = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FACEBOOK, GOOGLE_PLUS})
    public @interface Provider {}
}
