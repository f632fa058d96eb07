/*
 * Maps each catalog kind to two Android string resource ids, a short and a long description, so
 * callers can get display text from the constant without switching on it.
 */
package com.galbelix.homesdk.model.utils;

import androidx.annotation.StringRes;

import com.galbelix.homesdk.R;

public enum CatalogType {
    VOD(R.string.catalog_vod_small_description, R.string.catalog_vod_large_description),
    SVOD(R.string.catalog_svod_small_description, R.string.catalog_svod_large_description),
    REPLAY_FREE(R.string.catalog_free_replay_small_description, R.string.catalog_free_replay_large_description),
    REPLAY_SUBSCRIPTION(R.string.catalog_paying_replay_small_description, R.string.catalog_paying_replay_large_description);


    /**
     * Holds raw resource ids, not text; callers resolve them through Android resources.
     */
    @StringRes
    int smallDescriptionId;
    @StringRes
    int largeDescriptionId;

    CatalogType(@StringRes int smallDescriptionId, @StringRes int largeDescriptionId) {
        this.smallDescriptionId = smallDescriptionId;
        this.largeDescriptionId = largeDescriptionId;
    }

    public int getSmallDescriptionId() {
        return smallDescriptionId;
    }

    public int getLargeDescriptionId() {
        return largeDescriptionId;
    }
}
