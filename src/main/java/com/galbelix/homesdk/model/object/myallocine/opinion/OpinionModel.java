/*
 * Opinion sent to or read from the API, holding a value, an optional review, a numeric rating and
 * a target key. The static factories build want-to-see or rating opinions and fill the target key
 * from a production. A rating comes either as a half-step OpinionValue or as the raw rating field,
 * and getNote and isRatingOpinion accept both. Parceling writes every field in a fixed order and
 * uses -1 as the missing marker for the value and the rating.
 */
package com.galbelix.homesdk.model.object.myallocine.opinion;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

public class OpinionModel implements Parcelable {

    public static final Creator<OpinionModel> CREATOR = new Creator<OpinionModel>() {
        @Override
        public OpinionModel createFromParcel(Parcel in) {
            return new OpinionModel(in);
        }

        @Override
        public OpinionModel[] newArray(int size) {
            return new OpinionModel[size];
        }
    };
    @SerializedName("value")
    private OpinionValue value;
    @SerializedName("id")
    private String id;
    @SerializedName("review")
    private OpinionReview opinionReview;
    @SerializedName("targetKey")
    private String targetKey;
    @SerializedName("rating")
    private Double rating = null;

    public OpinionModel() {
    }

    protected OpinionModel(Parcel in) {
        id = in.readString();
        int tmpValue = in.readInt();
        // The value is parceled by ordinal, so both sides depend on the enum's declaration order;
        // -1 stands for null.
        value = tmpValue == -1 ? null : OpinionValue.values()[tmpValue];
        opinionReview = in.readParcelable(OpinionReview.class.getClassLoader());
        targetKey = in.readString();

        // -1 marks a missing rating
        double doubleValue = in.readDouble();
        rating = doubleValue != -1 ? doubleValue : null;
    }

    public static OpinionModel createWantToSee(Production production) {
        OpinionModel opinionModel = new OpinionModel();
        opinionModel.setValue(OpinionValue.WANT_TO_SEE);
        opinionModel.setTarget(production);
        return opinionModel;
    }

    public static OpinionModel createRating(double rating, @Nullable String reviewValue, Production production) {
        OpinionModel opinionModel = new OpinionModel();
        // fromNote leaves the value null for notes off the half-step grid, such as 3.2.
        opinionModel.setValue(OpinionValue.fromNote(rating));
        opinionModel.setTarget(production);
        // Empty or null review text creates no OpinionReview, so isHavingReview stays false.
        if (!TextUtils.isEmpty(reviewValue)) {
            opinionModel.setReview(reviewValue);
        }

        return opinionModel;
    }

    public static OpinionModel createRating(double rating, @Nullable String reviewValue, CollectionProduction production) {
        OpinionModel opinionModel = new OpinionModel();
        opinionModel.setValue(OpinionValue.fromNote(rating));
        opinionModel.setTarget(production);
        if (!TextUtils.isEmpty(reviewValue)) {
            opinionModel.setReview(reviewValue);
        }

        return opinionModel;
    }

    public boolean isHavingReview() {
        return opinionReview != null && !TextUtils.isEmpty(opinionReview.getValue());
    }

    public boolean isRatingOpinion() {
        // && binds tighter than ||, so this reads (value is a rating constant) or (a raw rating is
        // set).
        return value != null && IterUtil.contains(OpinionValue.getRatingOpinionValue(), value)
                //OR
                || rating != null;
    }

    public boolean isRatingWantToSee() {
        return value != null && IterUtil.contains(OpinionValue.getWantToSeeOpinionValue(), value);
    }

    public void setValue(OpinionValue value) {
        this.value = value;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * Ignores empty text and creates the review object lazily, keeping an existing review when the
     * new text is empty.
     */
    public void setReview(String reviewValue) {
        if (TextUtils.isEmpty(reviewValue)) {
            return;
        }

        if (opinionReview == null) {
            opinionReview = new OpinionReview();
        }

        opinionReview.setValue(reviewValue);
    }

    public String getId() {
        return id;
    }

    public OpinionValue getValue() {
        return value;
    }

    public double getRating() {
        return rating;
    }

    /**
     * Prefers the raw rating, then the value's note, and falls back to 0: Rating_4 gives 4.0,
     * while WANT_TO_SEE with no rating gives 0.
     */
    public double getNote() {
        if (rating != null) {
            return rating;
        }
        if (value != null && value.getNote() != null) {
            return value.getNote();
        }
        return 0;
    }

    public OpinionReview getOpinionReview() {
        return opinionReview;
    }

    /**
     * Converts to a lightweight Movie or Serie so the key is built the same way as for a full
     * production; for neither kind the target key stays unchanged.
     */
    public void setTarget(CollectionProduction production) {
        if (production.isMovie()) {
            setTarget(production.toIncompleteMovie());
        } else if (production.isSerie()) {
            setTarget(production.toIncompleteSerie());
        }
    }

    public void setTarget(Movie movie) {
        // Key form "movie_" plus the production code, the same form the deserializer splits on.
        this.targetKey = TargetType.MOVIE.getParametrizedTargetKeyApiValue(movie);
    }

    public void setTarget(Serie serie) {
        this.targetKey = TargetType.SERIES.getParametrizedTargetKeyApiValue(serie);
    }

    /**
     * Casts by the production's own movie or series flag; for neither kind the target key stays
     * unchanged.
     */
    public void setTarget(Production production) {
        if (production.isMovie()) {
            setTarget((Movie) production);
        } else if (production.isSerie()) {
            setTarget((Serie) production);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the parcel constructor above.
        dest.writeString(id);
        dest.writeInt(value == null ? -1 : value.ordinal());
        dest.writeParcelable(opinionReview, flags);
        dest.writeString(targetKey);
        dest.writeDouble(rating == null ? -1 : rating);
    }
}
