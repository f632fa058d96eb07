/*
 * Immutable pair of a url and an asset kind, IMAGE or VIDEO, with value equality. A hash set
 * therefore keeps one entry per url and kind.
 */
package com.gardenor.core.ads.immersive.model;

import androidx.annotation.NonNull;

/**
 * A file of an immersive ad to download before the ad can open: its url and its kind. Two assets
 * with the same url and kind are equal.
 */
public class DownloadableAsset {
    public static final int IMAGE = 0;
    public static final int VIDEO = 1;

    private final String mUrl;
    private final int mAssetType;

    public DownloadableAsset(@NonNull String url, int assetType) {
        mUrl = url;
        mAssetType = assetType;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * @return {@link #IMAGE} or {@link #VIDEO}
     */
    public int getAssetType() {
        return mAssetType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadableAsset that = (DownloadableAsset) o;

        // The url is compared with equals, so it must not be null, as the constructor's NonNull
        // states.
        return mAssetType == that.mAssetType && mUrl.equals(that.mUrl);
    }

    @Override
    public int hashCode() {
        // Mixes both fields as equals does; the same url as IMAGE and as VIDEO gives hashes that
        // differ by 1.
        return 31 * mUrl.hashCode() + mAssetType;
    }
}
