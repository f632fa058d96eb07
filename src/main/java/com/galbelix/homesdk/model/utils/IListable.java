/*
 * Declares the poster, statistics, cast summary, code and title an item exposes so it can be shown
 * in a list.
 */
package com.galbelix.homesdk.model.utils;

import com.galbelix.homesdk.model.object.CastingShort;
import com.galbelix.homesdk.model.object.Poster;
import com.galbelix.homesdk.model.object.Statistics;

public interface IListable {

    Poster getPoster();

    Statistics getStatistics();

    CastingShort getCastingShort();

    String getCode();

    String getTitle();

}
