/*
 * Lists the opinion values, as half-step ratings from 0.5 to 5 plus a want-to-see flag. Each
 * constant's @SerializedName string is the value used by the API. fromApiValue and getApiValue
 * read that string back by reflection, so Gson mapping and manual filter building share one
 * source. Numeric notes map both ways through fromNote and getNote.
 */
package com.galbelix.homesdk.model.object.myallocine.constant;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Values corresponding to possible value for an Opinion
 */
public enum OpinionValue {

    @SerializedName("Rating_0_5")
    Rating_0_5(0.5),
    @SerializedName("Rating_1")
    Rating_1(1),
    @SerializedName("Rating_1_5")
    Rating_1_5(1.5),
    @SerializedName("Rating_2")
    Rating_2(2),
    @SerializedName("Rating_2_5")
    Rating_2_5(2.5),
    @SerializedName("Rating_3")
    Rating_3(3),
    @SerializedName("Rating_3_5")
    Rating_3_5(3.5),
    @SerializedName("Rating_4")
    Rating_4(4),
    @SerializedName("Rating_4_5")
    Rating_4_5(4.5),
    @SerializedName("Rating_5")
    Rating_5(5),
    @SerializedName("WantToSee")
    WANT_TO_SEE;

    /**
     * Stays null for WANT_TO_SEE, which uses the no-argument constructor; each rating constant
     * gets its numeric note.
     */
    private Double note;

    OpinionValue() {
    }

    OpinionValue(double note) {
        this.note = note;
    }

    public Double getNote() {
        return note;
    }

    @Nullable
    public static OpinionValue fromNote(double note) {
        for (OpinionValue value : values()) {
            if (value.getNote() != null &&
                value.getNote() == note) {
                return value;
            }
        }
        return null;
    }

    public static OpinionValue fromApiValue(String opinionValueApi) {
        try {
            for (OpinionValue value : values()) {
                // Reads the @SerializedName on the constant's field, so "Rating_4_5" maps to
                // Rating_4_5; an unmatched string falls through to null.
                if (OpinionValue.class.getDeclaredField(value.name()).getAnnotation(SerializedName.class).value().equals(opinionValueApi)) {
                    return value;
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getApiValue() {
        try {
            return OpinionValue.class.getDeclaredField(name())
                    .getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a new array on each call, in ascending note order, which callers use for membership
     * checks and filters.
     */
    public static OpinionValue[] getRatingOpinionValue() {
        return new OpinionValue[]{
            Rating_0_5,
            Rating_1,
            Rating_1_5,
            Rating_2,
            Rating_2_5,
            Rating_3,
            Rating_3_5,
            Rating_4,
            Rating_4_5,
            Rating_5
        };
    }

    public static OpinionValue[] getWantToSeeOpinionValue() {
        return new OpinionValue[]{
            WANT_TO_SEE
        };
    }
}
