package tv.melsadex.adserver.adData.setting.values;

/**
 * Volume settings of a video ad; the settings carry no value the player reads yet.
 */
public class VolumeValues {
}
