/*
 * Maps each player font to a fixed asset path under fonts/, which getFontPath hands back
 * unchanged.
 */
package com.gardenor.webediads.player.util;

/**
 * Fonts the player applies to its texts, as asset paths for TypeFacedTextView.setTypeface.
 */
public enum Font {
    ROBOTO_REGULAR("fonts/Roboto-Regular.ttf"),
    ROBOTO_MEDIUM("fonts/Roboto-Medium.ttf");

    private final String fontPath;

    Font(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }
}
