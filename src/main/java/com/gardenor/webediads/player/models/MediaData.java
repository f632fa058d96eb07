/*
 * Mutable bean filled through setters and then read back through getters. getId returns the
 * content URL, so two instances with the same URL have the same id, and duration stays 0 until it
 * is set.
 */
package com.gardenor.webediads.player.models;

/**
 * What the TV media session shows about the video playing: title, posters and duration. The
 * content URL identifies the media.
 */
public class MediaData {
    /**
     * Read only through getId; there is no getter under its own name.
     */
    private String contentUrl;
    private String title;
    private String posterUrl;
    private String posterHdUrl;
    private int duration;

    public MediaData() {
    }

    public String getId() {
        return contentUrl;
    }

    /**
     * Setting this also changes the value getId returns.
     */
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPosterHdUrl() {
        return posterHdUrl;
    }

    public void setPosterHdUrl(String posterHdUrl) {
        this.posterHdUrl = posterHdUrl;
    }

    /**
     * Duration in milliseconds.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
