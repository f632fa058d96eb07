/*
 * Five ascending milestones from 0 to 95; the array is public and static, so every reader sees the
 * same instance.
 */
package com.gardenor.webediads.player.models.tags.global;

/**
 * Playback percentages at which progress is tagged; they match the milestones of TaggingGA.
 * An array, so each PercentProgressionChecker takes its own copy.
 */
public class PercentTracking {
    public static final int[] trackingPercentages = {0, 25, 50, 75, 95};
}
