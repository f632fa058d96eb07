/*
 * Static helpers that turn text from ad XML into values: trimmed node text, clock times in
 * milliseconds and offsets in whole seconds. Bad input never throws; it yields 0, -1 or the offset
 * text as given, and callers test for those values.
 */
package tv.melsadex.adserver.parser.xml.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Reads texts, times and offsets of ad XML documents.
 */
public final class TrackingUtils {

    private TrackingUtils() {
    }

    /**
     * The trimmed text of the node, or null when it has none.
     */
    @Nullable
    public static String getText(Node node) {
        String text = node.getTextContent();
        if (text == null) {
            return null;
        }
        text = text.trim();
        return text.isEmpty() ? null : text;
    }

    /**
     * A "HH:MM:SS" or "HH:MM:SS.mmm" time in milliseconds, 0 when the time is not in that form.
     */
    public static long parseDuration(@Nullable String time) {
        if (time == null) {
            return 0;
        }
        // Exactly three colon-separated parts are required, so "05:30" and "1:2:3:4" both give 0.
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            // For "01:02:03.5": (1*3600 + 2*60)*1000 + round(3.5*1000) = 3723500 ms.
            return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60) * 1000
                    + Math.round(Double.parseDouble(parts[2]) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The whole second an offset ("HH:MM:SS(.mmm)" or "n%" of durationMs) points at, or -1 when
     * there is no offset in one of these forms.
     */
    public static long computeSkipOffset(long durationMs, @Nullable String offset) {
        if (TextUtils.isEmpty(offset)) {
            return -1;
        }
        offset = offset.trim();
        if (offset.endsWith("%")) {
            try {
                // Takes the percentage of the duration in ms, then divides by 1000 to get seconds,
                // and the cast truncates. For 30000 ms at "25%": 30000*25/100000 = 7.5, so 7.
                return (long) (durationMs * Double.parseDouble(offset.substring(0, offset.length() - 1)) / 100000);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        // A time such as "00:00:05.500" gives 5500 ms, so 5 seconds. Text with neither a percent
        // sign nor a colon gives -1.
        return offset.contains(":") ? parseDuration(offset) / 1000 : -1;
    }

    /**
     * The second an event offset points at, as a tracking key suffix; the offset as it is when it
     * is a percentage of an unknown duration or in no known form.
     */
    public static String getOffset(@Nullable Long durationMs, String offset) {
        // Without a duration a percentage cannot be resolved, so it is kept as text. A clock time
        // needs no duration and is resolved with 0 passed in. offset must not be null.
        long seconds = offset.endsWith("%") && durationMs == null ? -1 : computeSkipOffset(durationMs == null ? 0 : durationMs, offset);
        return seconds < 0 ? offset : String.valueOf(seconds);
    }

    /**
     * Seconds as a "HH:MM:SS.000" playhead.
     */
    public static String formatTime(long seconds) {
        // 3725 seconds formats as "01:02:05.000"; the fraction is always zero.
        return String.format(Locale.US, "%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
