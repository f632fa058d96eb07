/*
 * Downloaded image that adds its width and height to the local path; both are fixed at
 * construction.
 */
package com.gardenor.core.ads.immersive.model;

/**
 * A downloaded image with its size in pixels (0 when unknown).
 */
public class DownloadedImage extends DownloadedAsset {
    private final int mWidth;
    private final int mHeight;

    public DownloadedImage(String path, int width, int height) {
        super(path);
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
