/*
 * Names a drawable resource as the image source for a discovery view, which the view decodes into
 * a bitmap off the main thread. The builder keeps the id passed to with() and sets it on a new
 * config in _build(). The base build() then adds the margins.
 */
package com.gardenor.core.discovery.models;

import androidx.annotation.DrawableRes;

public class EasyDiscoveryDrawableResConfig extends EasyDiscoveryConfig {

    /**
     * Starts at 0, which is what a config built without with() or the deprecated constructor
     * keeps.
     */
    private int mBitmapResId = 0;

    EasyDiscoveryDrawableResConfig() {
    }

    /**
     * @deprecated Use {@link com.gardenor.core.discovery.models.EasyDiscoveryDrawableResConfig.Builder} instead.
     */
    @Deprecated()
    public EasyDiscoveryDrawableResConfig(@DrawableRes int bitmapResId) {
        this.mBitmapResId = bitmapResId;
    }

    @DrawableRes
    public int getBitmapResId() {
        return mBitmapResId;
    }

    public void setBitmapResId(@DrawableRes int bitmapResId) {
        this.mBitmapResId = bitmapResId;
    }

    public static class Builder extends EasyDiscoveryConfig.Builder<EasyDiscoveryDrawableResConfig> {

        private int bitmapResId;

        @Override()
        public EasyDiscoveryDrawableResConfig _build() {
            final EasyDiscoveryDrawableResConfig _config = new EasyDiscoveryDrawableResConfig();
            _config.setBitmapResId(bitmapResId);
            return _config;
        }

        /**
         * Call build() rather than _build() on the returned builder, since only build() copies the
         * margins chained onto it.
         */
        public static EasyDiscoveryDrawableResConfig.Builder with(@DrawableRes int bitmapResId) {
            Builder _builder = new EasyDiscoveryDrawableResConfig.Builder();
            _builder.bitmapResId = bitmapResId;
            return _builder;
        }
    }
}
