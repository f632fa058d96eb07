/*
 * Groups account data in public fields that callers set directly and Gson maps to the listed JSON
 * keys: names, email, password, birth date, gender code, captcha data and acceptance of
 * conditions. It implements Parcelable so a partly filled instance can move between Android
 * components.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Account implements Parcelable {

    @SerializedName("captchaEncrypted")
    public String captchaEncrypted;

    @SerializedName("captchaImage")
    public String captchaImage;

    @SerializedName("captchaInput")
    public String captchaInput;

    @SerializedName("acceptConditions")
    public boolean acceptConditions;

    @SerializedName("birthDate")
    public String birthDate;

    @SerializedName("email")
    public String email;

    /**
     * The JSON key familyName lands in lastName, and givenName lands in firstName below.
     */
    @SerializedName("familyName")
    public String lastName;

    /**
     * Gender is an int here, while AccountResult keeps it as a String.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("givenName")
    public String firstName;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("password")
    public String password;

    @SerializedName("userID")
    public String userID;

    public Account() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.captchaEncrypted);
        dest.writeString(this.captchaImage);
        dest.writeString(this.captchaInput);
        // The boolean is written as one byte, 1 for true; the constructor treats any non-zero byte
        // as true.
        dest.writeByte(this.acceptConditions ? (byte) 1 : (byte) 0);
        dest.writeString(this.birthDate);
        dest.writeString(this.email);
        dest.writeString(this.lastName);
        dest.writeInt(this.gender);
        dest.writeString(this.firstName);
        dest.writeString(this.nickName);
        dest.writeString(this.password);
        dest.writeString(this.userID);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone would
     * shift every later field onto the wrong value.
     */
    protected Account(Parcel in) {
        this.captchaEncrypted = in.readString();
        this.captchaImage = in.readString();
        this.captchaInput = in.readString();
        this.acceptConditions = in.readByte() != 0;
        this.birthDate = in.readString();
        this.email = in.readString();
        this.lastName = in.readString();
        this.gender = in.readInt();
        this.firstName = in.readString();
        this.nickName = in.readString();
        this.password = in.readString();
        this.userID = in.readString();
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
