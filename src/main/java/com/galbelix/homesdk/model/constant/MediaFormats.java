/*
 * Chooses the MP4 format by device type: DeviceConfig.isTablet picks mp4-hip for tablets and
 * mp4-lc for all other devices.
 */
package com.galbelix.homesdk.model.constant;

import com.galbelix.homesdk.config.DeviceConfig;

public abstract class MediaFormats {
    public static final String MP4_HIP = "mp4-hip";
    public static final String MP4_LC = "mp4-lc";


    public static String getStandardMediaFormat() {
        return DeviceConfig.isTablet() ? MP4_HIP : MP4_LC;
    }
}
