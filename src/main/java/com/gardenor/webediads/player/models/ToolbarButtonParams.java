/*
 * Describes a toolbar button by its view id, drawable resource, TOP or BOTTOM position, and
 * whether it may be tinted. The object can be written to a Parcel and rebuilt from one.
 */
package com.gardenor.webediads.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToolbarButtonParams implements Parcelable {

    public static final int TOP = 0;
    public static final int BOTTOM = 1;

    /**
     * Limits annotated parameters to TOP or BOTTOM only through source-level lint checks, and
     * setPosition takes a plain int.
     */
    @IntDef({TOP, BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {}

    @IdRes
    private int mId;
    @DrawableRes
    private int mButtonRes;
    private int mPosition;
    /**
     * Starts as true for every constructor, so only setCanColor or a parcel can turn it off.
     */
    private boolean mCanColor = true;

    public ToolbarButtonParams(@IdRes int id) {
        // Leaves the drawable and position at 0, so the position is TOP.
        mId = id;
    }

    public ToolbarButtonParams(@IdRes int id, @DrawableRes int buttonRes) {
        this(id, buttonRes, TOP);
    }

    public ToolbarButtonParams(@IdRes int id, @DrawableRes int buttonRes, @Position int position) {
        mId = id;
        mButtonRes = buttonRes;
        mPosition = position;
    }

    protected ToolbarButtonParams(Parcel in) {
        // Reads the fields in the exact order writeToParcel writes them. Changing one side without
        // the other scrambles the rebuilt fields.
        mId = in.readInt();
        mButtonRes = in.readInt();
        mPosition = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        mCanColor = in.readByte() != 0;
    }

    public int getId() {
        return mId;
    }

    public int getButtonRes() {
        return mButtonRes;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean canColor() {
        return mCanColor;
    }

    public void setCanColor(boolean canColor) {
        mCanColor = canColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ToolbarButtonParams that = (ToolbarButtonParams) o;
        // Equality uses the id alone, matching hashCode, so two buttons with the same id but
        // different icons or positions count as equal and collide in sets.
        return mId == that.mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mButtonRes);
        dest.writeInt(mPosition);
        dest.writeByte((byte) (mCanColor ? 1 : 0));
    }

    public static final Creator<ToolbarButtonParams> CREATOR = new Creator<ToolbarButtonParams>() {
        @Override
        public ToolbarButtonParams createFromParcel(Parcel in) {
            return new ToolbarButtonParams(in);
        }

        @Override
        public ToolbarButtonParams[] newArray(int size) {
            return new ToolbarButtonParams[size];
        }
    };
}
