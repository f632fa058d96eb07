/*
 * Groups the nested Gson shapes of behaviours that hold more than one value.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the JSON shapes of the behaviours that are more than a plain word.
 */
public class JsonBehavior {

    /**
     * How the sound starts, and after how many seconds for a "countdown" start.
     */
    public static class JsonSoundStart {

        @SerializedName("type")
        public String mType;

        /**
         * A primitive int, so a countdown missing from the JSON reads as 0 seconds.
         */
        @SerializedName("countdown")
        public int mCountdown;
    }
}
