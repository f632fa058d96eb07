/*
 * Reports, for a playback time, which tracked percentage thresholds have been reached, returning
 * each threshold only once: each fired value is removed from the list, so later calls report only
 * thresholds not yet passed.
 */
package com.gardenor.webediads.player.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PercentProgressionChecker {

    private double videoDuration;
    private List<Integer> trackedPercentages;

    public PercentProgressionChecker(double videoDuration, int... trackedPercentages) {
        this.videoDuration = videoDuration;
        this.trackedPercentages = new ArrayList<>();
        for (int i = 0; i < trackedPercentages.length; i++) {
            this.trackedPercentages.add(trackedPercentages[i]);
        }
    }

    public PercentProgressionChecker(double videoDuration, List<Integer> trackedPercentages) {
        this.videoDuration = videoDuration;
        // Keeps the caller's list itself rather than a copy, so fired values are removed from that
        // list too.
        this.trackedPercentages = trackedPercentages;
    }

    public List<Integer> getPercentageWhen(double seconds) {

        List<Integer> result = new ArrayList<>();

        int percentage = getPercentage(seconds);

        // Walks backwards so that removing index i does not shift the entries still to visit. With
        // duration 200 and seconds 51, ceil(25.5) gives 26, so 25 and then 0 are collected and
        // removed, and the reverse turns the result into [0, 25].
        for (int i = trackedPercentages.size(); --i >= 0; ) {
            if (percentage >= trackedPercentages.get(i)) {
                result.add(trackedPercentages.get(i));
                trackedPercentages.remove(i);
            }
        }

        Collections.reverse(result);
        return result;
    }

    private int getPercentage(double seconds) {
        return (int) Math.ceil(seconds / videoDuration * 100.0);
    }

}
