/*
 * Adds NativeAdOptions to the AdMob args for native ad loading. Its Builder inherits every request
 * setter and keeps the native settings on a separate NativeAdOptions.Builder. Its build() combines
 * the unit id, the built request and the built options into one object. Inherited setters return
 * the base Builder type, so in a chain the native setters must come before them.
 */
package com.gardenor.core.ads.google.admob.models;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

public class EasyAdMobNativeArgs extends EasyAdMobArgs {
    @NonNull
    private NativeAdOptions mNativeAdOptions;

    public EasyAdMobNativeArgs(String unitId, AdRequest adRequest, @NonNull NativeAdOptions nativeAdOptions) {
        super(unitId, adRequest);
        mNativeAdOptions = nativeAdOptions;
    }

    @NonNull
    public NativeAdOptions getNativeAdOptions() {
        return mNativeAdOptions;
    }

    public static class Builder extends EasyAdMobArgs.Builder {
        private NativeAdOptions.Builder mNativeAdOptionsBuilder;

        public Builder(String unitId) {
            super(unitId);
            // Returning URLs instead of image assets is turned off from the start, and no setter
            // here turns it back on.
            mNativeAdOptionsBuilder = new NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(false);
        }

        public Builder setImageOrientation(int orientation) {
            mNativeAdOptionsBuilder.setImageOrientation(orientation);
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            mNativeAdOptionsBuilder.setRequestMultipleImages(requestMultipleImages);
            return this;
        }

        public Builder setAdChoicesPlacement(@NativeAdOptions.AdChoicesPlacement int adChoicesPlacement) {
            mNativeAdOptionsBuilder.setAdChoicesPlacement(adChoicesPlacement);
            return this;
        }

        public Builder setStartVideoMuted(boolean startMuted) {
            // Each call replaces the whole VideoOptions, so the mute flag is the only video
            // setting it carries.
            mNativeAdOptionsBuilder.setVideoOptions(new VideoOptions.Builder()
                    .setStartMuted(startMuted).build());
            return this;
        }

        @Override
        public EasyAdMobNativeArgs build() {
            // The covariant return type lets callers of this Builder get native args without a
            // cast.
            return new EasyAdMobNativeArgs(mUnitId, mAdRequestBuilder.build(), mNativeAdOptionsBuilder.build());
        }
    }
}
