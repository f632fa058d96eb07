package com.galbelix.homesdk.model.object.myallocine.opinion;

import com.galbelix.homesdk.model.object.myallocine.constant.OpinionType;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.google.gson.annotations.SerializedName;

/**
 * Opinion record read by Gson. Its target key, such as "movie_1234", tells the target kind through
 * TargetType's prefix matching and gives the production code after the first underscore.
 */
public class ProductionOpinion {

    @SerializedName("id")
    String id;
    @SerializedName("type")
    OpinionType type;
    @SerializedName("value")
    OpinionValue value;
    @SerializedName("date")
    String date;
    @SerializedName("targetKey")
    String targetKey;
    @SerializedName("sourceKey")
    String sourceKey;

    public String getId() {
        return id;
    }

    public OpinionType getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public OpinionValue getValue() {
        return value;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public boolean isTargetingMovie() {
        // A key matching neither prefix gives null from fromTargetKey, so both checks return false
        // for it.
        return TargetType.MOVIE.equals(TargetType.fromTargetKey(targetKey));
    }

    public boolean isTargetingSerie() {
        return TargetType.SERIES.equals(TargetType.fromTargetKey(targetKey));
    }

    public String getProductionCode() {
        // "series_77" gives "77"; a key without an underscore comes back whole.
        return targetKey.substring(targetKey.indexOf("_") + 1);
    }

}
