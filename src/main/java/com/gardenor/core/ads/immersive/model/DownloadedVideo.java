/*
 * Downloaded video that keeps its thumbnail's local path beside the video path; both are fixed at
 * construction.
 */
package com.gardenor.core.ads.immersive.model;

/**
 * A downloaded video with the local path of its thumbnail (null when none was made).
 */
public class DownloadedVideo extends DownloadedAsset {
    private final String mThumbPath;

    public DownloadedVideo(String path, String thumbPath) {
        super(path);
        mThumbPath = thumbPath;
    }

    public String getThumbPath() {
        return mThumbPath;
    }
}
