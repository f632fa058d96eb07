/*
 * Kinds of extra line a movie cell can ask for.
 */
package com.galbelix.home.views.viewholer.base;

public enum MovieAdditionalInformation {
    DIRECTOR, REASON;
}
