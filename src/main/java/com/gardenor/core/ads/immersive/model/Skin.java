/*
 * Describes a light or dark colour scheme, loaded by Gson from a color name and an optional map of
 * named colour strings, and carried across components as a Parcelable. getColor(String) resolves a
 * named entry through ColorUtil and falls back to black or white by the scheme name.
 * getBackgroundColor and getTextColor derive a contrasting pair from the name alone. The map is
 * parcelled with a size prefix so that a null map survives the round trip.
 */
package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.collection.ArrayMap;

import com.google.gson.annotations.SerializedName;
import com.gardenor.util.colors.ColorUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class Skin implements Parcelable {
    public static final String WHITE = "white";
    public static final String BLACK = "black";
    public static final String CTA = "callToAction";
    public static final String BOTTOM = "bottomArrow";

    @SerializedName("color")
    private String mColor;

    @SerializedName("colors")
    private Map<String, String> mColors;

    public String getColor() {
        return mColor;
    }

    /**
     * Resolves a named colour such as CTA or BOTTOM. An entry that is present and parses wins. A
     * missing map, a missing key or an unparsable string falls through to black for a black scheme
     * and to white otherwise.
     */
    public @ColorInt int getColor(String id) {
        if (mColors != null) {
            String color = mColors.get(id);
            if (color != null) {
                try {
                    return ColorUtil.parseColor(color);
                } catch (IllegalArgumentException ignored) {
                    // nop
                }
            }
        }
        if (BLACK.equalsIgnoreCase(mColor)) {
            return android.graphics.Color.BLACK;
        }
        return android.graphics.Color.WHITE;
    }

    public @ColorInt int getBackgroundColor() {
        // The comparison is case-sensitive here, unlike in getColor(String), so only the exact
        // string black yields a black background; any other value, or null, gives white.
        if (BLACK.equals(mColor)) {
            return android.graphics.Color.BLACK;
        }
        return android.graphics.Color.WHITE;
    }

    public int getTextColor() {
        // The text colour is the inverse of the background: white on black, black on white.
        if (BLACK.equals(mColor)) {
            return android.graphics.Color.WHITE;
        }
        return android.graphics.Color.BLACK;
    }

    public Skin() {
        // nop
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mColor);
        if (mColors == null) {
            // A size of -1 marks a null map, so the reader can tell it apart from an empty one.
            dest.writeInt(-1);
        } else {
            dest.writeInt(mColors.size());
            for (Map.Entry<String, String> entry : mColors.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    protected Skin(Parcel in) {
        mColor = in.readString();
        int mapSize = in.readInt();
        if (mapSize < 0) {
            mColors = null;
        } else {
            // Entries are read back as key, value pairs, matching the write loop; the rebuilt map
            // is always an ArrayMap.
            mColors = new ArrayMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                mColors.put(in.readString(), in.readString());
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Color {
        // nop
    }

    public static final Creator<Skin> CREATOR = new Creator<Skin>() {
        @Override
        public Skin createFromParcel(Parcel source) {
            return new Skin(source);
        }

        @Override
        public Skin[] newArray(int size) {
            return new Skin[size];
        }
    };
}
