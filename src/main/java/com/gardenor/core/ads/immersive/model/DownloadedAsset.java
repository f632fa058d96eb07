/*
 * Base for downloaded image and video files, holding only the local path, which is set once at
 * construction.
 */
package com.gardenor.core.ads.immersive.model;

/**
 * A downloaded file of an immersive ad.
 */
public abstract class DownloadedAsset {
    private final String mPath;

    protected DownloadedAsset(String path) {
        mPath = path;
    }

    /**
     * @return the local path of the file
     */
    public String getPath() {
        return mPath;
    }
}
