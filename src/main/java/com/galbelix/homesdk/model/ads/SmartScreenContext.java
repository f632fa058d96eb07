/*
 * Tells whether the smart screen shows its catalog button, gives each context an int value and
 * looks a context up from that int.
 */
package com.galbelix.homesdk.model.ads;

import androidx.annotation.Nullable;

public enum SmartScreenContext {
    /**
     * Show SmartScreen with Catalog button
     */
    SELECTION(0),

    /**
     * Show SmartScreen without Catalog button
     */
    CATALOG(1);

    SmartScreenContext(int value) {
        this.value = value;
    }

    int value;

    public int getValue() {
        return value;
    }

    @Nullable
    public static SmartScreenContext fromValue(int value) {
        SmartScreenContext result = null;
        // Scans every constant and keeps the last match; an unknown value such as 5 gives null.
        for (SmartScreenContext val : SmartScreenContext.values()) {
            if (val.getValue() == value)
                result = val;
        }
        return result;
    }

    public boolean isShowingCatalogButton() {
        return SELECTION.equals(this);
    }
}
