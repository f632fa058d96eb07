/*
 * A plain value pair with public mutable fields; the constructor stores both values as given
 * without checking the type.
 */
package tv.melsadex.adserver.adData.setting.behaviors;

/**
 * How the sound starts: "unmute", "mute" or "countdown", the latter after mCountdown seconds.
 */
public class SoundStart {

    public String mType;
    public int mCountdown;

    public SoundStart(String type, int countdown) {
        mType = type;
        mCountdown = countdown;
    }
}
