/*
 * Distinguishes the best and worst press reviews; the constants carry no data.
 */
package com.galbelix.homesdk.model.utils;

public enum PressCriticKind {

    BEST,
    WORST

}
