/*
 * Holds the settings for placing native ads in a list. These cover the Smart and AdMob request
 * arguments, the Smart response class, and placement: either repeating (position type 0), set by
 * frequency and offset, or specific (position type 1), set by a list of indices. Callers usually
 * start from the static repeating or specific factories. The Builder fills defaults and calls the
 * nine-argument constructor in build(). getLoadThreshold works out a fallback threshold when none
 * was set.
 */
package com.gardenor.core.ads.easy.nativead.util;

import androidx.annotation.NonNull;

import com.gardenor.core.ads.google.admob.models.EasyAdMobNativeArgs;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class EasyNativeAdRecyclerConfiguration {

    /**
     * Shared preset with no ad arguments, position type 2, frequency 0 and no threshold, so its
     * getLoadThreshold gives 0 / 2 = 0.
     */
    public static EasyNativeAdRecyclerConfiguration NONE = new EasyNativeAdRecyclerConfiguration(null, null, null, 2, 0, 0, null, null);

    protected EasySmartArgs mSmartArgs;
    protected Class<? extends EasyBasicSmartResponse> mSmartResponseClass;
    protected EasyAdMobNativeArgs mAdMobArgs;
    /**
     * Set to 0 by the repeating Builder and to 1 by both specific Builders; getLoadThreshold
     * treats only 1 specially.
     */
    protected int mPositionType;
    protected int mFrequency;
    protected int mOffset;
    protected List<SpecificNativeIndex> mIndices;
    /**
     * Kept as an Integer so that null can mean "not set"; getLoadThreshold then computes a value
     * instead.
     */
    protected Integer mLoadThreshold;
    /**
     * True by default here, in the eight-argument constructor and in the Builder; only the
     * nine-argument constructor or a setter can make it false.
     */
    protected boolean shouldUseLegacySmartNative = true;

    /**
     * Leaves every field at its default: nulls, position type 0, frequency 0, offset 0 and the
     * legacy flag true.
     */
    public EasyNativeAdRecyclerConfiguration() {
    }

    public EasyNativeAdRecyclerConfiguration(EasySmartArgs smartArgs, Class<? extends EasyBasicSmartResponse> smartResponseClass,
                                             EasyAdMobNativeArgs adMobArgs, int positionType, int frequency,
                                             int offset, List<SpecificNativeIndex> indices, Integer loadThreshold) {
        this.mSmartArgs = smartArgs;
        this.mSmartResponseClass = smartResponseClass;
        this.mAdMobArgs = adMobArgs;
        this.mPositionType = positionType;
        this.mFrequency = frequency;
        this.mOffset = offset;
        this.mIndices = indices;
        this.mLoadThreshold = loadThreshold;
        // This form always turns the legacy flag on; use the nine-argument form to choose it.
        this.shouldUseLegacySmartNative = true;
    }

    public EasyNativeAdRecyclerConfiguration(EasySmartArgs smartArgs, Class<? extends EasyBasicSmartResponse> smartResponseClass,
                                             EasyAdMobNativeArgs adMobArgs, int positionType, int frequency,
                                             int offset, List<SpecificNativeIndex> indices, Integer loadThreshold,
                                             boolean shouldUseLegacySmartNative) {
        this.mSmartArgs = smartArgs;
        this.mSmartResponseClass = smartResponseClass;
        this.mAdMobArgs = adMobArgs;
        this.mPositionType = positionType;
        this.mFrequency = frequency;
        this.mOffset = offset;
        this.mIndices = indices;
        this.mLoadThreshold = loadThreshold;
        this.shouldUseLegacySmartNative = shouldUseLegacySmartNative;
    }

    public EasySmartArgs getSmartArgs() {
        return mSmartArgs;
    }

    public void setSmartArgs(EasySmartArgs smartArgs) {
        this.mSmartArgs = smartArgs;
    }

    public Class<? extends EasyBasicSmartResponse> getSmartResponseClass() {
        return mSmartResponseClass;
    }

    public void setSmartResponseClass(Class<? extends EasyBasicSmartResponse> smartResponseClass) {
        this.mSmartResponseClass = smartResponseClass;
    }

    public EasyAdMobNativeArgs getAdMobArgs() {
        return mAdMobArgs;
    }

    public void setAdMobArgs(EasyAdMobNativeArgs adMobArgs) {
        this.mAdMobArgs = adMobArgs;
    }

    public int getPositionType() {
        return mPositionType;
    }

    public void setPositionType(int positionType) {
        this.mPositionType = positionType;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public void setFrequency(int frequency) {
        this.mFrequency = frequency;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    public List<SpecificNativeIndex> getIndices() {
        return mIndices;
    }

    public void setIndices(List<SpecificNativeIndex> indices) {
        this.mIndices = indices;
    }

    /**
     * With no threshold set, any type other than 1 uses half the frequency with integer division.
     * For example, frequency 7 gives 3 and frequency 1 gives 0.
     */
    public int getLoadThreshold() {
        if (mLoadThreshold == null) {
            // position type 1: specific indices
            return mPositionType == 1 ? 3 : mFrequency / 2;
        }
        return mLoadThreshold;
    }

    public void setLoadThreshold(Integer loadThreshold) {
        mLoadThreshold = loadThreshold;
    }

    public boolean isShouldUseLegacySmartNative() {
        return shouldUseLegacySmartNative;
    }

    public void setShouldUseLegacySmartNative(boolean shouldUseLegacySmartNative) {
        this.shouldUseLegacySmartNative = shouldUseLegacySmartNative;
    }

    /**
     * Starts a Builder for position type 0 with the given frequency; the offset stays 0 unless
     * repeatingOffset is called.
     */
    public static Builder repeating(int frequency) {
        return new Builder(frequency);
    }

    /**
     * Starts a position-type-1 Builder whose list holds first and then others in the given order;
     * duplicates are kept.
     */
    public static Builder specific(@NonNull SpecificNativeIndex first, SpecificNativeIndex... others) {
        return new Builder(first, others);
    }

    /**
     * The Builder copies the collection into a new ArrayList, in its iteration order, so later
     * changes to the caller's collection do not reach it.
     */
    public static Builder specific(@NonNull Collection<SpecificNativeIndex> indices) {
        return new Builder(indices);
    }


    public static class Builder {
        protected EasySmartArgs mSmartArgs;
        /**
         * The Builder defaults the response class to EasyBasicSmartResponse, while the plain
         * constructors store whatever they are given, including null.
         */
        protected Class<? extends EasyBasicSmartResponse> mSmartResponseClass = EasyBasicSmartResponse.class;
        protected EasyAdMobNativeArgs mAdMobArgs;
        protected int mPositionType;
        protected int mFrequency;
        protected int mOffset;
        protected List<SpecificNativeIndex> mIndices;
        protected Integer mLoadThreshold;
        protected boolean shouldUseLegacySmartNative = true;

        protected Builder(int frequency) {
            // position type 0: repeating
            this.mPositionType = 0;
            this.mFrequency = frequency;
        }

        protected Builder(@NonNull SpecificNativeIndex first, SpecificNativeIndex... others) {
            this.mPositionType = 1;
            this.mIndices = new ArrayList<>();
            this.mIndices.add(first);
            // An explicit null varargs array is skipped here rather than passed to Arrays.asList.
            if (others != null) {
                this.mIndices.addAll(Arrays.asList(others));
            }
        }

        protected Builder(@NonNull Collection<SpecificNativeIndex> indices) {
            this.mPositionType = 1;
            this.mIndices = new ArrayList<>(indices);
        }

        public Builder repeatingOffset(int offset) {
            mOffset = offset;
            return this;
        }

        /**
         * Needs a Builder made by specific(...), the only path that creates mIndices. On a
         * repeating Builder the list is null and this call throws NullPointerException.
         */
        public Builder addSpecificIndices(@NonNull SpecificNativeIndex first, SpecificNativeIndex... others) {
            mIndices.add(first);
            if (others != null) {
                this.mIndices.addAll(Arrays.asList(others));
            }
            return this;
        }

        public Builder smartArgs(EasySmartArgs smartArgs) {
            mSmartArgs = smartArgs;
            return this;
        }

        public Builder smartNativeClass(Class<? extends EasyBasicSmartResponse> smartNativeClass) {
            mSmartResponseClass = smartNativeClass;
            return this;
        }

        public Builder adMobArgs(EasyAdMobNativeArgs adMobArgs) {
            mAdMobArgs = adMobArgs;
            return this;
        }

        /**
         * Any value, even 0, replaces the computed default, because getLoadThreshold then sees a
         * non-null Integer.
         */
        public Builder loadThreshold(int loadThreshold) {
            mLoadThreshold = loadThreshold;
            return this;
        }

        public Builder shouldUseLegacySmartNative(boolean shouldUseLegacySmartNative) {
            this.shouldUseLegacySmartNative = shouldUseLegacySmartNative;
            return this;
        }

        /**
         * Passes the Builder's own list, not a copy, so the built configuration and this Builder
         * share it.
         */
        public EasyNativeAdRecyclerConfiguration build() {
            return new EasyNativeAdRecyclerConfiguration(mSmartArgs, mSmartResponseClass, mAdMobArgs, mPositionType, mFrequency, mOffset, mIndices, mLoadThreshold, shouldUseLegacySmartNative);
        }
    }
}
