/*
 * Gson-mapped pair of floats, each 0.5 unless the expand or collapse key gives another value.
 */
package tv.melsadex.adserver.adData.setting.values;

import com.google.gson.annotations.SerializedName;

/**
 * Expand and collapse durations of the ad container, in seconds.
 */
public class AnimationValues {

    @SerializedName("expand")
    public float mExpand = 0.5f;

    @SerializedName("collapse")
    public float mCollapse = 0.5f;
}
