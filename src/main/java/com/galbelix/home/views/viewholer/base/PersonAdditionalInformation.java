/*
 * Kinds of extra line a person cell can ask for.
 */
package com.galbelix.home.views.viewholer.base;

public enum PersonAdditionalInformation {
    ACTIVITY, REASON;
}
