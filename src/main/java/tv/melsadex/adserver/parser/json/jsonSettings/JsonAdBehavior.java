/*
 * Gson target for the behaviors object of ad settings. Each field takes the JSON key named in its
 * annotation, and a missing key leaves that field null.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

/**
 * Behaviours of an ad's settings; a null field keeps the default behaviour.
 */
public class JsonAdBehavior {

    @SerializedName("launch")
    public String mLaunch;

    @SerializedName("videoStart")
    public String mVideoStart;

    /**
     * Unlike the other behaviours, soundStart is an object with a type and a countdown rather than
     * a plain string.
     */
    @SerializedName("soundStart")
    public JsonBehavior.JsonSoundStart mSoundStart;

    @SerializedName("videoPause")
    public String mVideoPause;

    @SerializedName("soundMute")
    public String mSoundMute;

    @SerializedName("playerClick")
    public String mPlayerClick;

    @SerializedName("end")
    public String mEnd;
}
