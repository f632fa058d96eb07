/*
 * Stores the top and bottom margins shared by every discovery image config, each given either as a
 * raw pixel value or as a dimension resource id. Subclass builders create the concrete config in
 * _build(). The final build() then copies the four margin fields onto it, so the margin setters
 * behave the same for every config type. The view checks hasTopMargin/hasBottomMargin and then
 * calls the pixel getters, which read the resource only when a Resources object is given.
 */
package com.gardenor.core.discovery.models;

import android.content.res.Resources;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

public abstract class EasyDiscoveryConfig {

    @DimenRes
    private int topMarginResId;
    private int topMargin;
    @DimenRes
    private int bottomMarginResId;
    private int bottomMargin;


    /**
     * True when either form is non-zero, so a 0 px margin with no resource counts as absent and
     * the view keeps whatever margin it already had.
     */
    public boolean hasTopMargin() {
        return topMarginResId != 0 || topMargin != 0;
    }

    public boolean hasBottomMargin() {
        return bottomMarginResId != 0 || bottomMargin != 0;
    }

    public int getTopMarginPixelSize(@Nullable Resources resources) {
        return getMarginPixelSize(resources, topMargin, topMarginResId);
    }

    public int getBottomMarginPixelSize(@Nullable Resources resources) {
        return getMarginPixelSize(resources, bottomMargin, bottomMarginResId);
    }

    public abstract static class Builder<T extends EasyDiscoveryConfig> {

        @DimenRes
        private int topMarginResId;
        private int topMargin;
        @DimenRes
        private int bottomMarginResId;
        private int bottomMargin;

        Builder() {
        }

        public Builder<T> topMarginRes(@DimenRes int topMarginResId) {
            this.topMarginResId = topMarginResId;
            return this;
        }

        public Builder<T> topMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder<T> bottomMarginRes(@DimenRes int bottomMarginResId) {
            this.bottomMarginResId = bottomMarginResId;
            return this;
        }

        public Builder<T> bottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        protected abstract T _build();

        /**
         * Final so subclasses cannot skip the margin copy; the four setters run after _build(),
         * overwriting any margin _build() might have set.
         */
        public final T build() {
            final T _config = _build();
            _config.setTopMarginResId(topMarginResId);
            _config.setTopMargin(topMargin);
            _config.setBottomMarginResId(bottomMarginResId);
            _config.setBottomMargin(bottomMargin);
            return _config;
        }
    }

    public void setTopMarginResId(@DimenRes int topMarginResId) {
        this.topMarginResId = topMarginResId;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setBottomMarginResId(@DimenRes int bottomMarginResId) {
        this.bottomMarginResId = bottomMarginResId;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * Raw pixels win over the resource: margin 12 with a resource id set returns 12 without
     * reading the resource. With margin 0, a null Resources or a zero id gives 0.
     */
    private int getMarginPixelSize(Resources resources, int margin, int marginResId) {
        if (margin != 0) {
            return margin;
        } else if (resources != null && marginResId != 0) {
            return resources.getDimensionPixelSize(marginResId);
        }
        return 0;
    }
}
