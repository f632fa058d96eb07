/*
 * Holds an in-memory bitmap as the image source for a discovery view, together with the margins
 * kept by the base config. The nested builder stores the bitmap given to with() and sets it on a
 * new config in _build(). The base build() then copies the margins onto that config.
 */
package com.gardenor.core.discovery.models;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EasyDiscoveryBitmapConfig extends EasyDiscoveryConfig {

    private Bitmap mBitmap;

    @Nullable
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap _bitmap) {
        this.mBitmap = _bitmap;
    }

    EasyDiscoveryBitmapConfig() {
    }

    /**
     * @deprecated Use {@link com.gardenor.core.discovery.models.EasyDiscoveryBitmapConfig.Builder} instead.
     */
    @Deprecated()
    public EasyDiscoveryBitmapConfig(@NonNull Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public static class Builder extends EasyDiscoveryConfig.Builder<EasyDiscoveryBitmapConfig> {

        private Bitmap bitmap;

        @Override()
        public EasyDiscoveryBitmapConfig _build() {
            final EasyDiscoveryBitmapConfig _config = new EasyDiscoveryBitmapConfig();
            _config.setBitmap(bitmap);
            return _config;
        }

        /**
         * The margin setters return Builder<EasyDiscoveryBitmapConfig>, so chain them after with()
         * and finish with build(), not _build(), or the margins are dropped.
         */
        public static EasyDiscoveryBitmapConfig.Builder with(Bitmap bitmap) {
            Builder _builder = new EasyDiscoveryBitmapConfig.Builder();
            _builder.bitmap = bitmap;
            return _builder;
        }
    }
}
