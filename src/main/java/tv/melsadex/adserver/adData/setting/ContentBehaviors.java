/*
 * Holds an ad's playback behaviour settings as string codes. Each field starts from a default, and
 * load can overwrite it from a parsed JSON behaviour object. load checks each JSON field for null
 * and keeps the current value when it is null, so a partial JSON object changes only the keys it
 * carries. The sound-start setting is a SoundStart object that load mutates in place rather than
 * replaces, so a caller already holding the object from getSoundStart sees the update.
 */
package tv.melsadex.adserver.adData.setting;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.setting.behaviors.SoundStart;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonAdBehavior;
import tv.melsadex.adserver.parser.json.jsonSettings.JsonBehavior.JsonSoundStart;

public class ContentBehaviors {

    /**
     * String codes used as values of the behaviour fields; some of them supply the defaults of the
     * fields below.
     */
    public static final String AUTO = "auto";
    public static final String MUTE = "mute";
    public static final String THRESHOLD = "threshold";
    public static final String UNMUTE = "unmute";
    public static final String NO = "no";

    public static final String CLICK = "click";

    public static final String COLLAPSE = "collapse";

    public static final String ENDSCREEN = "endscreen";

    public static final String COUNTDOWN = "countdown";

    public static final String FULLSCREEN = "fullscreen";

    private String launch = AUTO;
    private String videoStart = THRESHOLD;
    /**
     * Defaults to unmute with a countdown of 0, and stays one mutable instance that load edits
     * field by field.
     */
    private SoundStart soundStart = new SoundStart(UNMUTE, 0);
    private String videoPause = THRESHOLD;
    private String soundMute = THRESHOLD;
    private String playerClick = FULLSCREEN;
    private String end = ENDSCREEN;

    public String getEnd() {
        return end;
    }

    public String getLaunch() {
        return launch;
    }

    public String getPlayerClick() {
        return playerClick;
    }

    public String getSoundMute() {
        return soundMute;
    }

    public SoundStart getSoundStart() {
        return soundStart;
    }

    public String getVideoPause() {
        return videoPause;
    }

    public String getVideoStart() {
        return videoStart;
    }

    /**
     * A null argument leaves every current value untouched.
     */
    public void load(@Nullable JsonAdBehavior jsonAdBehavior) {
        if (jsonAdBehavior == null) {
            return;
        }

        if (jsonAdBehavior.mLaunch != null) {
            setLaunch(jsonAdBehavior.mLaunch);
        }
        if (jsonAdBehavior.mVideoStart != null) {
            setVideoStart(jsonAdBehavior.mVideoStart);
        }
        JsonSoundStart jsonSoundStart = jsonAdBehavior.mSoundStart;
        if (jsonSoundStart != null) {
            if (jsonSoundStart.mType != null) {
                getSoundStart().mType = jsonSoundStart.mType;
            }
            // Copied whenever a sound-start object is present, while mType is kept when null; on a
            // fresh instance, JSON carrying only a countdown of 3 leaves the type unmute and sets
            // the countdown to 3.
            getSoundStart().mCountdown = jsonSoundStart.mCountdown;
        }
        if (jsonAdBehavior.mVideoPause != null) {
            setVideoPause(jsonAdBehavior.mVideoPause);
        }
        if (jsonAdBehavior.mSoundMute != null) {
            setSoundMute(jsonAdBehavior.mSoundMute);
        }
        if (jsonAdBehavior.mPlayerClick != null) {
            setPlayerClick(jsonAdBehavior.mPlayerClick);
        }
        if (jsonAdBehavior.mEnd != null) {
            setEnd(jsonAdBehavior.mEnd);
        }
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public void setPlayerClick(String playerClick) {
        this.playerClick = playerClick;
    }

    public void setSoundMute(String soundMute) {
        this.soundMute = soundMute;
    }

    public void setSoundStart(SoundStart soundStart) {
        this.soundStart = soundStart;
    }

    public void setVideoPause(String videoPause) {
        this.videoPause = videoPause;
    }

    public void setVideoStart(String videoStart) {
        this.videoStart = videoStart;
    }
}
