/*
 * Feed carrying a single Season taken from the season key.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Season;
import com.google.gson.annotations.SerializedName;

public class FeedSeason extends Feed {

    @SerializedName("season")
    private Season season;

    public Season getSeason() {
        return season;
    }
}
