package com.gardenor.core.share.views;

/**
 * How the sharer shows the applications to share to.
 */
public enum EasySharerStyle {
    /**
     * A centered dialog.
     */
    DIALOG,
    /**
     * A bottom sheet.
     */
    BOTTOM_SHEET
}
