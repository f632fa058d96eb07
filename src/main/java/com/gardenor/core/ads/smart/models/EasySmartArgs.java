/*
 * Collects the parameters of an ad request: page and format ids, an optional site id, targeting as
 * a list or a raw string, a master flag and a location. Instances come from the Builder, since the
 * main constructor is private, or from a Parcel. getJoinedTargets and getMasterValue turn the
 * state into string values, and isRequiredDataSet checks that page and format ids are both
 * present.
 */
package com.gardenor.core.ads.smart.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EasySmartArgs implements Parcelable {
    private Integer mSiteId;
    private String mPageId;
    private Integer mFormatId;
    private List<String> mTargets;
    /**
     * Defaults to master, matching Builder.DEFAULT_MASTER_VALUE.
     */
    private boolean mIsMaster = true;
    private Location mLocation;
    private String mRawTargets;


    private EasySmartArgs(@NonNull final String pageId, final int formatId) {
        mPageId = pageId;
        mFormatId = formatId;
    }

    public Integer getSiteId() {
        return mSiteId;
    }
    public void setSiteId(final Integer siteId) {
        mSiteId = siteId;
    }

    public String getPageId() {
        return mPageId;
    }
    /**
     * Unboxes mFormatId, so it throws NullPointerException after setFormatId(null);
     * isRequiredDataSet reports that case.
     */
    public int getFormatId() {
        return mFormatId;
    }

    /**
     * Converts to decimal text, e.g. 123 becomes "123"; null stays null.
     */
    public void setPageId(final Integer pageId) {
        mPageId = pageId == null ? null : Integer.toString(pageId);
    }
    public void setPageId(final String pageId) {
        mPageId = pageId;
    }

    public void setFormatId(final Integer formatId) {
        mFormatId = formatId;
    }

    /**
     * Keeps the caller's list itself, so later addTarget or addTargets calls append to that same
     * list.
     */
    public void setTargets(final List<String> targets) {
        mTargets = targets;
    }

    public void addTarget(@NonNull final String target) {
        if (mTargets == null) mTargets = new ArrayList<>();

        mTargets.add(target);
    }
    public void addTargets(@NonNull final Collection<String> targets) {
        if (mTargets == null) mTargets = new ArrayList<>();

        mTargets.addAll(targets);
    }
    public boolean containsTarget(final String target) {
        return mTargets != null && mTargets.contains(target);
    }

    public void setMaster(final boolean master) {
        mIsMaster = master;
    }
    public boolean isMaster() {
        return mIsMaster;
    }

    public List<String> getTargets() {
        return mTargets;
    }

    public Location getLocation() {
        return mLocation;
    }
    public void setLocation(final Location location) {
        mLocation = location;
    }

    public String getRawTargets() {
        return mRawTargets;
    }

    public void setRawTargets(final String rawTargets) {
        mRawTargets = rawTargets;
    }

    /**
     * Raw targets take priority over the list: raw "a=1" with list [x, y] gives "a=1"; empty raw
     * with [x, y] gives "x;y"; with neither, the empty string is returned.
     */
    public String getJoinedTargets() {
        String joinedTargets = "";
        if (!TextUtils.isEmpty(mRawTargets)) {
            joinedTargets = mRawTargets;
        } else if (isContainingTargets()) {
            joinedTargets = TextUtils.join(";", mTargets);
        }
        return joinedTargets;
    }
    public boolean isContainingTargets() {
        return !TextUtils.isEmpty(mRawTargets) || !IterUtil.isEmpty(mTargets);
    }
    /**
     * "M" when master, "S" otherwise.
     */
    public String getMasterValue() {
        return mIsMaster ? "M" : "S";
    }

    /**
     * True only when both the page id and the format id are non-null.
     */
    public boolean isRequiredDataSet() {
        return mPageId != null
           & mFormatId != null;
    }
    /**
     * True whenever any site id has been set, whatever its value.
     */
    public boolean isDifferentSiteIdDefined() {
        // for now a basic test, but we could test against all the possible site id
        return mSiteId != null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Parcelable
    ///////////////////////////////////////////////////////////////////////////
    @Override public int describeContents() {
        return 0;
    }
    /**
     * writeValue is used for the boxed ids so that null survives the round trip; the Parcel
     * constructor reads fields in this same order.
     */
    @Override public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(mSiteId);
        dest.writeString(mPageId);
        dest.writeValue(mFormatId);
        dest.writeStringList(mTargets);
        dest.writeByte(mIsMaster ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mLocation, flags);
        dest.writeString(mRawTargets);
    }
    protected EasySmartArgs(final Parcel in) {
        mSiteId = (Integer) in.readValue(Integer.class.getClassLoader());
        mPageId = in.readString();
        mFormatId = (Integer) in.readValue(Integer.class.getClassLoader());
        // After unparceling, mTargets is never null (empty when none were written), unlike a built
        // instance, whose list stays null if no target was added.
        final List<String> targets = in.createStringArrayList();
        if (targets != null) {
            mTargets = new ArrayList<>(targets);
        } else {
            mTargets = new ArrayList<>();
        }
        mIsMaster = in.readByte() != 0;
        mLocation = in.readParcelable(Location.class.getClassLoader());
        mRawTargets = in.readString();
    }
    public static final Creator<EasySmartArgs> CREATOR = new Creator<EasySmartArgs>() {
        @Override public EasySmartArgs createFromParcel(final Parcel in) {
            return new EasySmartArgs(in);
        }
        @Override public EasySmartArgs[] newArray(final int size) {
            return new EasySmartArgs[size];
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Builder
    ///////////////////////////////////////////////////////////////////////////
    public static class Builder {
        /**
         * Gathers values that build copies into a new EasySmartArgs; master defaults to true.
         */
        public static final boolean DEFAULT_MASTER_VALUE = true;
        private Integer siteId;
        private String pageId;
        private Integer formatId;
        private List<String> targets;
        private Boolean isMaster = DEFAULT_MASTER_VALUE;
        private Location mLocation;
        private String mRawTargets;

        /**
         * The int page id is stored as its decimal string, e.g. 42 becomes "42".
         */
        public static Builder with(int pageId, int formatId) {
            return new Builder(pageId, formatId);
        }

        public static Builder with(String pageId, int formatId) {
            return new Builder(pageId, formatId);
        }

        private Builder(int pageId, int formatId) {
            this.pageId = Integer.toString(pageId);
            this.formatId = formatId;
        }

        private Builder(String pageId, Integer formatId) {
            this.pageId = pageId;
            this.formatId = formatId;
        }

        /**
         * The first call copies the given list, so the caller's list is not changed later; further
         * calls append to that copy.
         */
        public Builder targets(List<String> targets) {
            if (this.targets == null) {
                this.targets = new ArrayList<>(targets);
            } else {
                this.targets.addAll(targets);
            }
            return this;
        }

        public Builder target(String target) {
            if (this.targets == null) {
                this.targets = new ArrayList<>();
            }
            this.targets.add(target);
            return this;
        }

        public Builder rawTarget(String rawTargets) {
            mRawTargets = rawTargets;
            return this;
        }

        public Builder master(boolean master) {
            isMaster = master;
            return this;
        }

        public Builder siteId(@NonNull Integer siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder location(Location location) {
            mLocation = location;
            return this;
        }

        /**
         * The site id is set only when non-null. The builder's target list is handed over by
         * reference, so adding targets after build also changes the built instance.
         */
        public EasySmartArgs build() {
            final EasySmartArgs smartArgs = new EasySmartArgs(pageId, formatId);
            if (siteId != null) smartArgs.setSiteId(siteId);
            smartArgs.setTargets(targets);
            smartArgs.setMaster(isMaster);
            smartArgs.mLocation = mLocation;
            smartArgs.mRawTargets = mRawTargets;

            return smartArgs;
        }
    }
}
