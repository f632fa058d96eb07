/*
 * Names two user collection kinds, each with a fixed integer index, and maps an index back to its
 * constant.
 */
package com.galbelix.homesdk.model.utils;

import androidx.annotation.Nullable;

public enum CollectionContentType {

    WISHLIST(0), RATINGS(1);

    int index;

    CollectionContentType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }


    /**
     * Linear search over the constants; any index other than 0 or 1 gives null.
     */
    @Nullable
    public static CollectionContentType fromIndex(int index) {
        CollectionContentType[] values = values();
        for (CollectionContentType value : values) {
            if (value.index == index) {
                return value;
            }
        }
        return null;
    }

}
