/*
 * Carries one person entry from a search response as Gson maps it: code, display name, real name,
 * birth and death date strings, gender, activity and nationality entities, a picture and links.
 * Person(PersonSearch) turns it into a Person, keeping code, name, picture, nationality, activity,
 * birth date and gender. It can also travel through a Parcel, whose reading constructor must take
 * the fields in the exact order writeToParcel writes them.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonSearch implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("realName")
    private String realName;
    @SerializedName("birthDate")
    private String birthDate;
    @SerializedName("deathDate")
    private String deathDate;
    /**
     * This is a primitive, so a response without gender leaves it at 0.
     */
    @SerializedName("gender")
    private int gender;
    @SerializedName("activity")
    private List<MinimalEntity> activity;
    @SerializedName("nationality")
    private List<MinimalEntity> nationality;
    @SerializedName("picture")
    private Poster picture;
    @SerializedName("link")
    private List<Link> link;

    public List<MinimalEntity> getActivity() {
        return activity;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public int getGender() {
        return gender;
    }

    public List<MinimalEntity> getNationality() {
        return nationality;
    }

    public Poster getPicture() {
        return picture;
    }

    public List<Link> getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the five strings, then gender, the activity and nationality lists, the picture
        // and the links. PersonSearch(Parcel) reads the same sequence, and a null list is written
        // as a null marker and read back as null.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.realName);
        dest.writeString(this.birthDate);
        dest.writeString(this.deathDate);
        dest.writeInt(this.gender);
        dest.writeTypedList(this.activity);
        dest.writeTypedList(this.nationality);
        dest.writeParcelable(this.picture, 0);
        dest.writeTypedList(this.link);
    }

    public PersonSearch() {
    }

    protected PersonSearch(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.realName = in.readString();
        this.birthDate = in.readString();
        this.deathDate = in.readString();
        this.gender = in.readInt();
        this.activity = in.createTypedArrayList(MinimalEntity.CREATOR);
        this.nationality = in.createTypedArrayList(MinimalEntity.CREATOR);
        this.picture = in.readParcelable(Poster.class.getClassLoader());
        this.link = in.createTypedArrayList(Link.CREATOR);
    }

    public static final Creator<PersonSearch> CREATOR = new Creator<PersonSearch>() {
        @Override
        public PersonSearch createFromParcel(Parcel source) {
            return new PersonSearch(source);
        }

        @Override
        public PersonSearch[] newArray(int size) {
            return new PersonSearch[size];
        }
    };
}
