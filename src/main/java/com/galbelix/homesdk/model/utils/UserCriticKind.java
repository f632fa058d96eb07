/*
 * Distinguishes positive and negative user reviews; the constants carry no data.
 */
package com.galbelix.homesdk.model.utils;

public enum UserCriticKind {
    POSITIVE,
    NEGATIVE
}
