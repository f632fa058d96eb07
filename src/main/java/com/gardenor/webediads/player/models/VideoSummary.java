/*
 * Mutable Parcelable record filled through setters and counters while a video plays, then
 * parcelled for delivery. Most setters simply overwrite a value, but setMaxPosition keeps a
 * running maximum and setSegmendViewed keeps a duplicate-free list. The parcel constructor and
 * writeToParcel list the fields in the same order, and the exit reason travels as its ordinal, or
 * -1 when there is none.
 */
package com.gardenor.webediads.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What happened while one video played, sent to the host when playback stops: how it ended, how
 * far it went, which progress segments were seen, pauses, scrubs, shares and rotations. Times are
 * in seconds.
 */
public class VideoSummary implements Parcelable {

    /**
     * Parcelled by ordinal, so the code that writes a summary and the code that reads it must
     * share the same constant order.
     */
    public enum ExitReason {
        USER_EXIT,
        LAYER_CLICKED,
        VIDEO_COMPLETED,
        ERROR
    }

    private String videoId;
    private String videoTitle;
    private boolean isPostroll;
    private int orientation;
    private boolean isOrientationChanged;
    private int duration;
    private int maxPosition;
    /**
     * Holds percentages in the order they were first recorded; created at declaration, so it is
     * never null.
     */
    private ArrayList<Integer> segmentsViewed = new ArrayList<>();
    private boolean completed;
    private boolean didShare;
    /**
     * Independent of pauseCount: nothing links setHasBeenPaused and incrementPauseCount, and the
     * same is true of the scrub flag and its count.
     */
    private boolean hasBeenPaused;
    private int pauseCount;
    private boolean hasBeenScrubbed;
    private int scrubbedCount;
    private ExitReason exitReason;

    public VideoSummary() {
    }

    protected VideoSummary(Parcel in) {
        videoId = in.readString();
        videoTitle = in.readString();
        isPostroll = in.readByte() != 0;
        orientation = in.readInt();
        isOrientationChanged = in.readByte() != 0;
        duration = in.readInt();
        maxPosition = in.readInt();
        // Reads with Integer's class loader, matching the boxed Integers that writeList stored.
        in.readList(segmentsViewed, Integer.class.getClassLoader());
        completed = in.readByte() != 0;
        didShare = in.readByte() != 0;
        hasBeenPaused = in.readByte() != 0;
        pauseCount = in.readInt();
        hasBeenScrubbed = in.readByte() != 0;
        scrubbedCount = in.readInt();
        // Any value other than -1 indexes ExitReason.values(), and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        int reason = in.readInt();
        exitReason = reason == -1 ? null : ExitReason.values()[reason];
    }

    public static final Creator<VideoSummary> CREATOR = new Creator<VideoSummary>() {
        @Override
        public VideoSummary createFromParcel(Parcel in) {
            return new VideoSummary(in);
        }

        @Override
        public VideoSummary[] newArray(int size) {
            return new VideoSummary[size];
        }
    };

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setIsPostroll(boolean isPostroll) {
        this.isPostroll = isPostroll;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setIsOrientationChanged(boolean isOrientationChanged) {
        this.isOrientationChanged = isOrientationChanged;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Keeps the furthest position reached, so seeking back does not lower it.
     */
    public void setMaxPosition(int position) {
        // Example: calls with 30 and then 10 leave 30; since the field starts at 0, a negative
        // position is never stored.
        maxPosition = Math.max(maxPosition, position);
    }

    /**
     * Records a progress percentage as seen, once.
     */
    public void setSegmendViewed(int segment) {
        // contains compares boxed Integers with equals, so calling setSegmendViewed(25) twice
        // stores 25 only once.
        if (!segmentsViewed.contains(segment)) {
            segmentsViewed.add(segment);
        }
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setDidShare(boolean didShare) {
        this.didShare = didShare;
    }

    public void setHasBeenPaused(boolean hasBeenPaused) {
        this.hasBeenPaused = hasBeenPaused;
    }

    public void incrementPauseCount() {
        pauseCount++;
    }

    public void setHasBeenScrubbed(boolean hasBeenScrubbed) {
        this.hasBeenScrubbed = hasBeenScrubbed;
    }

    public void incrementScrubbedCount() {
        scrubbedCount++;
    }

    public ExitReason getExitReason() {
        return exitReason;
    }

    public void setExitReason(ExitReason exitReason) {
        this.exitReason = exitReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoTitle);
        dest.writeByte((byte) (isPostroll ? 1 : 0));
        dest.writeInt(orientation);
        dest.writeByte((byte) (isOrientationChanged ? 1 : 0));
        dest.writeInt(duration);
        dest.writeInt(maxPosition);
        dest.writeList(segmentsViewed);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (didShare ? 1 : 0));
        dest.writeByte((byte) (hasBeenPaused ? 1 : 0));
        dest.writeInt(pauseCount);
        dest.writeByte((byte) (hasBeenScrubbed ? 1 : 0));
        dest.writeInt(scrubbedCount);
        // -1 stands for no exit reason yet
        dest.writeInt(exitReason == null ? -1 : exitReason.ordinal());
    }

    @Override
    public String toString() {
        // Leaves out the two boolean flags hasBeenPaused and hasBeenScrubbed and prints their
        // counts instead.
        return "VideoSummary{" +
                "videoId='" + videoId + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", isPostroll=" + isPostroll +
                ", orientation=" + orientation +
                ", isOrientationChanged=" + isOrientationChanged +
                ", duration=" + duration +
                ", maxPosition=" + maxPosition +
                ", segmentsViewed=" + segmentsViewed +
                ", completed=" + completed +
                ", didShare=" + didShare +
                ", pauseCount=" + pauseCount +
                ", scrubbedCount=" + scrubbedCount +
                ", exitReason=" + exitReason +
                '}';
    }
}
