/*
 * Lists four bundled Roboto asset fonts, each paired with an integer attribute value and an asset
 * path. Typefaces are loaded on demand and cached through FontsProvider, and getFontByValue maps
 * an integer back to its constant.
 */
package com.galbelix.home.data.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

public enum Fonts {
    ROBOTO_REGULAR(0, "fonts/Roboto-Regular.ttf"),
    ROBOTO_MEDIUM(1, "fonts/Roboto-Medium.ttf"),
    ROBOTO_BOLD(2, "fonts/Roboto-Bold.ttf"),
    ROBOTO_LIGHT(3, "fonts/Roboto-Light.ttf");

    private int attrValue;
    private String fontPath;

    Fonts(final int value, final String fontPath) {
        this.attrValue = value;
        this.fontPath = fontPath;
    }

    /**
     * Delegates to the shared provider, which loads this constant's asset once and then reuses it;
     * returns null if the asset could not be loaded.
     */
    @Nullable
    public Typeface getTypeFace(Context context) {
        return FontsProvider.get().getFont(context, this);
    }

    protected String getFontPath() {
        return fontPath;
    }

    public int getAttrValue() {
        return attrValue;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose attrValue matches,
     * so 2 gives ROBOTO_BOLD; a value with no match, such as 7, gives null.
     */
    @Nullable
    public static Fonts getFontByValue(int valueToFind) {
        for (Fonts font : Fonts.values()) {
            if (font.attrValue == valueToFind) {
                return font;
            }
        }
        return null;
    }
}
