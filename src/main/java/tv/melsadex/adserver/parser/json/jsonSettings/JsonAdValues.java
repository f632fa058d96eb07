/*
 * Gson target for the values object of ad settings. Its fields are filled only from the keys named
 * in the annotations.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.setting.values.AnimationValues;
import tv.melsadex.adserver.adData.setting.values.VolumeValues;

/**
 * Values of an ad's settings. A threshold of 0 means they were not given.
 */
public class JsonAdValues {

    /**
     * A primitive int, so a missing key reads as 0; that is why 0 stands for "not given". The
     * object fields below stay null when missing.
     */
    @SerializedName("threshold")
    public int mThreshold;

    @SerializedName("volume")
    public VolumeValues mVolumeValues;

    @SerializedName("animations")
    public AnimationValues mAnimationValues;

    @SerializedName("placementFormat")
    public String mPlacementFormat;

    @SerializedName("brandLogoUrl")
    public String mLogoUrl;
}
