/*
 * Parcelable Gson model of one credit: a person, an activity, a picture and an optional role. The
 * role predicates test the activity code against code lists in CastingActivityCodes with
 * IterUtil.contains. buildPerson passes this credit to the Person constructor, and the parcel
 * constructor reads fields in the order writeToParcel writes them.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.constant.CastingActivityCodes;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

public class CastMember implements Parcelable {

    @SerializedName("person")
    private MinimalEntity person;

    @SerializedName("activity")
    private MinimalEntity activity;

    @SerializedName("picture")
    private Poster picture;

    @SerializedName("role")
    private String role;

    /**
     * Each call builds a new Person from this credit.
     */
    public Person buildPerson() {
        return new Person(this);
    }

    // Getter
    public MinimalEntity getPerson() {
        return person;
    }

    public MinimalEntity getActivity() {
        return activity;
    }

    public Poster getPicture() {
        return picture;
    }

    public boolean hasValidPicture() {
        return picture != null && !TextUtils.isEmpty(picture.getHref());
    }

    public String getPictureUrl() {
        // Returns null, not an empty string, when the picture or its href is missing.
        return hasValidPicture() ? picture.getHref() : null;
    }

    @Nullable
    public String getRole() {
        return role;
    }



    // public methods
    protected boolean isRealisator() {
        // Each of the five predicates returns false when activity is null; otherwise list
        // membership of the code decides, so a code found in several lists matches several roles.
        return getActivity() != null && IterUtil.contains(CastingActivityCodes.CODE_REALISATOR, getActivity().getCode());
    }

    protected boolean isCreator() {
        return getActivity() != null && IterUtil.contains(CastingActivityCodes.CODE_CREATOR, getActivity().getCode());
    }

    public boolean isActor() {
        return getActivity() != null && IterUtil.contains(CastingActivityCodes.CODE_ACTOR, getActivity().getCode());
    }

    public boolean isProducer() {
        return getActivity() != null && IterUtil.contains(CastingActivityCodes.CODES_PRODUCTION, getActivity().getCode());
    }

    public boolean isScenarist() {
        return getActivity() != null && IterUtil.contains(CastingActivityCodes.CODES_SCENARIST, getActivity().getCode());
    }

    // Constructor
    public CastMember() {
    }

    @Override
    public String toString() {
        // The role is not included in this string form.
        return "CastMember{" +
                "person=" + person +
                ", activity=" + activity +
                ", picture=" + picture +
                '}';
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.person, 0);
        dest.writeParcelable(this.activity, 0);
        dest.writeParcelable(this.picture, 0);
        // role is written last, so CastMember(Parcel) must read it last as well.
        dest.writeString(this.role);
    }

    protected CastMember(Parcel in) {
        this.person = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.activity = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.picture = in.readParcelable(Poster.class.getClassLoader());
        this.role = in.readString();
    }

    public static final Parcelable.Creator<CastMember> CREATOR = new Parcelable.Creator<CastMember>() {
        @Override
        public CastMember createFromParcel(Parcel source) {
            return new CastMember(source);
        }

        @Override
        public CastMember[] newArray(int size) {
            return new CastMember[size];
        }
    };
}
