/*
 * Kinds of extra line a serie cell can ask for.
 */
package com.galbelix.home.views.viewholer.base;

public enum SerieAdditionalInformation {
    LATEST_SEASON, COUNT_SEASON, RANGE_SEASON, RESPONSIBLE, REASON;
}
