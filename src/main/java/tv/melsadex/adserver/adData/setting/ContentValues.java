/*
 * Holds an ad's numeric and visual values, filled by load from a parsed JSON values object; load's
 * boolean result tells whether the values were taken. load rejects a null object or a threshold of
 * 0, logging an error and leaving every field as it was. Otherwise it copies threshold and logo
 * URL unconditionally, and copies the volume, animation and placement-format values only when
 * present.
 */
package tv.melsadex.adserver.adData.setting;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.setting.values.AnimationValues;
import tv.melsadex.adserver.adData.setting.values.VolumeValues;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdValues;
import tv.melsadex.logger.ConsoleLog;

public class ContentValues {
    public static final String LOG_TAG = "ContentValues";
    public static final String DEFAULT_PLACEMENTFORMAT_INREAD = "inread";

    @Nullable
    private String logoUrl;
    /**
     * Starts at 0, the same value load treats as unusable, until a load succeeds.
     */
    private int threshold;
    private VolumeValues volumeValues = new VolumeValues();
    private AnimationValues animationValues = new AnimationValues();
    /**
     * Stays "inread" when the JSON gives no placement format.
     */
    private String placementFormat = DEFAULT_PLACEMENTFORMAT_INREAD;

    public AnimationValues getAnimationValues() {
        return animationValues;
    }

    @Nullable
    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPlacementFormat() {
        return placementFormat;
    }

    public int getThreshold() {
        return threshold;
    }

    public VolumeValues getVolumeValues() {
        return volumeValues;
    }

    /**
     * Returns true only for a non-zero threshold, so a negative threshold is accepted.
     */
    public boolean load(@Nullable JsonAdValues jsonAdValues) {
        String msg = "No JsonAdValues, aborting.";
        if (jsonAdValues == null) {
            ConsoleLog.e(LOG_TAG, msg);
            return false;
        }

        // A threshold of 0 means the values cannot be loaded
        if (jsonAdValues.mThreshold != 0) {
            setThreshold(jsonAdValues.mThreshold);
            // Copied even when null, which clears a logo URL set earlier.
            setLogoUrl(jsonAdValues.mLogoUrl);
            if (jsonAdValues.mVolumeValues != null) {
                setVolumeValues(jsonAdValues.mVolumeValues);
            }
            if (jsonAdValues.mAnimationValues != null) {
                setAnimationValues(jsonAdValues.mAnimationValues);
            }
            if (jsonAdValues.mPlacementFormat != null) {
                setPlacementFormat(jsonAdValues.mPlacementFormat);
            }
        } else {
            ConsoleLog.e(LOG_TAG, "Threshold supplied is "
                    + jsonAdValues.mThreshold
                    + ", cannot load the ContentValues correctly."
            );
            return false;
        }
        return true;
    }

    public void setAnimationValues(AnimationValues animationValues) {
        this.animationValues = animationValues;
    }

    public void setLogoUrl(@Nullable String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPlacementFormat(String placementFormat) {
        this.placementFormat = placementFormat;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setVolumeValues(VolumeValues volumeValues) {
        this.volumeValues = volumeValues;
    }
}
