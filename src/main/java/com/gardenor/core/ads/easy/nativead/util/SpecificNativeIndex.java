/*
 * Pairs a list position with a mode number; the one-argument constructor uses mode 0.
 */
package com.gardenor.core.ads.easy.nativead.util;

public class SpecificNativeIndex {
    public int index;
    public int mode;

    public SpecificNativeIndex(int index, int mode) {
        this.index = index;
        this.mode = mode;
    }

    public SpecificNativeIndex(int index) {
        this(index, 0);
    }
}
