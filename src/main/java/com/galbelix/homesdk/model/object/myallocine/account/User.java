/*
 * Models a user profile received as JSON, with a nested Statistics object, and passes it between
 * Android components as a Parcel. Dates are kept as the raw strings from the payload: getBirthDate
 * parses the birth date on demand, while getBirthDateStr returns it untouched. writeToParcel and
 * the Parcel constructor must list the fields in the same order. The email-validated flag travels
 * as a byte between label and email, and the statistics object comes last.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

public class User implements Parcelable {

    /**
     * Reflected Type for User, for Gson calls that take a Type rather than a Class.
     */
    public static final Type typeToken = new TypeToken<User>(){}.getType();

    @SerializedName("id")
    protected String id;

    @SerializedName("lastName")
    protected String lastName;

    @SerializedName("firstName")
    protected String firstName;

    @SerializedName("birthDate")
    protected String birthDate;

    @SerializedName("type")
    protected String type;

    @SerializedName("url")
    protected String url;

    @SerializedName("label")
    protected String label;

    @SerializedName("isEmailValidated")
    protected boolean isEmailValidated;

    @SerializedName("email")
    protected String email;

    @SerializedName("avatarProvider")
    protected String avatarProvider;

    @SerializedName("picture")
    protected String picture;

    @SerializedName("gender")
    protected String gender;

    @SerializedName("accountCreationDate")
    protected String accountCreationDate;

    @SerializedName("statistics")
    protected Statistics statistics;

    /**
     * The no-argument constructor leaves every field null or false, and the id-only form sets just
     * the identifier.
     */
    public User() {
    }

    public User(String id) {
        this.id = id;
    }

    protected User(Parcel in) {
        id = in.readString();
        lastName = in.readString();
        firstName = in.readString();
        birthDate = in.readString();
        type = in.readString();
        url = in.readString();
        label = in.readString();
        isEmailValidated = in.readByte() != 0;
        email = in.readString();
        avatarProvider = in.readString();
        picture = in.readString();
        gender = in.readString();
        accountCreationDate = in.readString();
        // readParcelable uses the Statistics class loader to find its CREATOR. A null statistics
        // written by writeParcelable comes back as null.
        statistics = in.readParcelable(Statistics.class.getClassLoader());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * getCode and getId both return id.
     */
    public String getCode() {
        return id;
    }

    /* getters */

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getBirthDateStr() {
        return birthDate;
    }

    /**
     * Returns null for a null or empty birthDate without parsing. Otherwise the shared
     * apiDateFormat parses the string, and on a ParseException the stack trace is printed and null
     * is returned. Callers must therefore handle null in both cases.
     */
    @Nullable
    public Date getBirthDate() {
        Date result = null;
        if (TextUtils.isEmpty(birthDate)) {
            return result;
        }
        try {
            result = DateTimeUtils.apiDateFormat.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEmailValidated() {
        return isEmailValidated;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarProvider() {
        return avatarProvider;
    }

    public String getPicture() {
        return picture;
    }

    public String getGender() {
        return gender;
    }

    public String getAccountCreationDate() {
        return accountCreationDate;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(lastName);
        dest.writeString(firstName);
        dest.writeString(birthDate);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(label);
        // Stored as one byte, 1 for true and 0 for false, and read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (isEmailValidated ? 1 : 0));
        dest.writeString(email);
        dest.writeString(avatarProvider);
        dest.writeString(picture);
        dest.writeString(gender);
        dest.writeString(accountCreationDate);
        // The nested Statistics is written with its class name followed by its own writeToParcel
        // output. It must stay last and be read with readParcelable to match.
        dest.writeParcelable(statistics, flags);
    }
}
