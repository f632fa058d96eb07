/*
 * Turns a playback position into the tracking URLs to hit at that moment, reporting each event
 * once. Standard quartile events go through a PercentProgressionChecker built from the events that
 * are present. Custom progress events are checked in a loop and remembered in a consumed map.
 * getProgressionHitURLWhen combines both parts, quartile URLs first, and both parts keep state
 * between calls, so a call returns only events newly reached since earlier calls.
 */
package com.gardenor.webediads.player.models;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.gardenor.webediads.player.util.TimeFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;
import org.torroza.sourcekit.vast.model.TrackingEventProgress;
import org.torroza.sourcekit.vast.model.TrackingEvents;

public class VideoProgressionTrackingEvents {
    /**
     * Stored as a double from the int argument. It is the divisor both for the checker's
     * percentages and for getProgressionRatio.
     */
    private double duration;
    private TrackingEvents trackingEvents;
    /**
     * Marks progress entries already returned, keyed by the entry itself. Quartile events are
     * tracked by the checker instead.
     */
    private Map<Object, Boolean> trackingEventDone = new HashMap<>();
    private PercentProgressionChecker trackingEventPercentageChecker;

    public VideoProgressionTrackingEvents(TrackingEvents trackingEvents, int duration) {
        this.duration = duration;
        this.trackingEvents = trackingEvents;
        // Registers only the quartile steps whose trackers exist, so absent steps are never
        // reported.
        trackingEventPercentageChecker = new PercentProgressionChecker(this.duration, getPercentageTrackingEvents(trackingEvents));
    }

    public List<String> getProgressionHitURLWhen(int seconds) {
        List<String> list = new ArrayList<>();
        // A negative position yields an empty list and leaves all state untouched.
        if (seconds < 0) {
            return list;
        }

        List<String> trackingEvents = checkTrackingEvent(seconds);
        if (trackingEvents != null) list.addAll(trackingEvents);

        List<String> trackingEventsProgress = checkTrackingEventProgress(seconds);
        if (trackingEventsProgress != null) list.addAll(trackingEventsProgress);

        return list;
    }

    @Nullable
    private List<String> checkTrackingEventProgress(double seconds) {
        if (trackingEvents == null || trackingEvents.getProgress() == null) {
            return null;
        }
        // With duration 120 and seconds 60 the ratio is 0.5, which fires a "50%" offset.
        double ratioProgression = getProgressionRatio(seconds);
        List<String> trackers = new ArrayList<>();
        for (int index = 0; index < trackingEvents.getProgress().size(); ++index) {
            TrackingEventProgress progress = trackingEvents.getProgress().get(index);
            if (!isTrackingEventConsumed(progress)) {
                // Start needs a position strictly above 0, unlike the quartile start, which the
                // checker reports at 0.
                if (progress.isStart() && ratioProgression > 0) {
                    trackers.add(progress.getValue());
                    setConsumed(progress);
                    Log.d("Hitman", "Progress start " + progress.getValue());
                } else if (progress.isEnd() && ratioProgression * 100 >= ProgressionRatioStep.complete) {
                    trackers.add(progress.getValue());
                    setConsumed(progress);
                    Log.d("Hitman", "Progress end " + progress.getValue());
                } else if (progress.isFixed()) {
                    if (TextUtils.isEmpty(progress.getOffset())) {
                        // A fixed entry without an offset is skipped but not consumed, so it is
                        // checked again on every call.
                        continue;
                    }
                    try {
                        // Parses the offset with the shared hourMinSec format. A parse failure is
                        // logged and the entry stays unconsumed.
                        Date date = TimeFormat.getInstance().hourMinSec.parse(progress.getOffset());
                        long timestamp = date.getTime();
                        // Both callers pass the player position in milliseconds, like the parsed time.
                        if (seconds >= timestamp) {
                            trackers.add(progress.getValue());
                            setConsumed(progress);
                            Log.d("Hitman", "Progress fixed " + progress.getOffset() + " " + progress.getValue());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (progress.isPercentage()) {
                    // Strip the percent sign so the offset parses as a number
                    String percent = progress.getOffset().replace("%", "");
                    double percentValue;
                    try {
                        percentValue = Double.parseDouble(percent);
                    } catch (NumberFormatException e) {
                        // An offset that is not a number once the sign is removed is logged and
                        // left unconsumed.
                        e.printStackTrace();
                        continue;
                    }
                    // An offset of 25% fires once the ratio reaches 0.25.
                    if (ratioProgression * 100 >= percentValue) {
                        Log.d("Hitman", "Progress percent " + String.valueOf(percentValue) + " " + progress.getValue());
                        trackers.add(progress.getValue());
                        setConsumed(progress);
                    }
                }
            }
        }
        return trackers;
    }

    private List<String> checkTrackingEvent(double seconds) {
        List<String> list = new ArrayList<>();
        if (trackingEvents == null) {
            return list;
        }

        if (seconds < 0) {
            return list;
        }

        // Returns the thresholds reached and not reported before, in the order they were
        // registered, and drops them from the checker.
        List<Integer> trackingEventIdentifiers = trackingEventPercentageChecker.getPercentageWhen(seconds);
        if (trackingEventIdentifiers != null && !trackingEventIdentifiers.isEmpty()) {
            for (int index = 0; index < trackingEventIdentifiers.size(); ++index) {
                TRACKING_EVENTS_TYPE trackerType = null;
                int identifier = trackingEventIdentifiers.get(index);
                // Maps each step value back to its event type. A value outside the five steps
                // leaves trackerType null and is skipped.
                if (identifier == ProgressionRatioStep.start) {
                    trackerType = TRACKING_EVENTS_TYPE.start;
                } else if (identifier == ProgressionRatioStep.firstQuartile) {
                    trackerType = TRACKING_EVENTS_TYPE.firstQuartile;
                } else if (identifier == ProgressionRatioStep.midPoint) {
                    trackerType = TRACKING_EVENTS_TYPE.midpoint;
                } else if (identifier == ProgressionRatioStep.thirdQuartile) {
                    trackerType = TRACKING_EVENTS_TYPE.thirdQuartile;
                } else if (identifier == ProgressionRatioStep.complete) {
                    trackerType = TRACKING_EVENTS_TYPE.complete;
                }
                if (trackerType != null) {
                    List<String> trackers = trackingEvents.get(trackerType);
                    list.addAll(trackers);

                    Log.d("Hitman", trackerType + " " + trackers);
                }
            }
        }


        return list;
    }

    public boolean isTrackingEventConsumed(Object trackingEventProgress) {
        // The null check avoids unboxing a missing entry, so only an entry stored as true counts.
        return trackingEventDone.get(trackingEventProgress) != null && trackingEventDone.get(trackingEventProgress);
    }

    public void setConsumed(Object trackingEventProgress) {
        trackingEventDone.put(trackingEventProgress, true);
    }

    private double getProgressionRatio(double seconds) {
        // Not clamped, so a position past the duration gives a ratio above 1 and every remaining
        // threshold fires.
        return (seconds / duration);
    }

    public List<Integer> getPercentageTrackingEvents(TrackingEvents trackingEvents) {
        List<Integer> list = new ArrayList<>();
        // Added in ascending step order, which the checker keeps in its results.
        if (trackingEvents.hasStart()) {
            list.add(ProgressionRatioStep.start);
        }
        if (trackingEvents.hasFirstQuartile()) {
            list.add(ProgressionRatioStep.firstQuartile);
        }
        if (trackingEvents.hasMidPoint()) {
            list.add(ProgressionRatioStep.midPoint);
        }
        if (trackingEvents.hasThirdQuartile()) {
            list.add(ProgressionRatioStep.thirdQuartile);
        }
        if (trackingEvents.hasComplete()) {
            list.add(ProgressionRatioStep.complete);
        }
        return list;
    }

    public interface ProgressionRatioStep {
        int start = 0;
        int firstQuartile = 25;
        int midPoint = 50;
        int thirdQuartile = 75;
        /**
         * Complete sits at 95, so both the complete event and progress end fire once 95 percent of
         * the duration is passed.
         */
        int complete = 95;
    }
}
