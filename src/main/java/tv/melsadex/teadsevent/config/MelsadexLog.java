package tv.melsadex.teadsevent.config;

import android.util.Log;

/**
 * Static logger that prefixes tags with "melsadex#" and filters by a minimum level.
 */
public class MelsadexLog {

    private static MelsadexLog.LogLevel minLevel;

    private static String formatTag(String tag) {
        // A null tag still yields the bare "melsadex#" prefix.
        return  tag != null ? "melsadex#" + tag : "melsadex#";
    }

    public static void error(String tag, String message) {
        // A message passes when its level is at or above the minimum; setting the minimum to none
        // (6) silences errors (5).
        if(minLevel.getValue() <= LogLevel.error.getValue())
            Log.e(formatTag(tag), message);
    }

    static {
        minLevel = MelsadexLog.LogLevel.error;
    }

    public enum LogLevel {
        verbose(1),
        debug(2),
        info(3),
        warning(4),
        error(5),
        none(6);

        private int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
