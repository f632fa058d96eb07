/*
 * Holds the two detail levels for requesting a profile: small or large.
 */
package com.galbelix.homesdk.model.constant;

public interface ProfileLength {
    String SMALL = "small";
    String LARGE = "large";
}
