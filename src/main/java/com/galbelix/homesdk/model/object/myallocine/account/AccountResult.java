/*
 * Models an account returned as JSON, including a nested address, badge and statistics object and
 * any validation errors, and passes it between Android components as a Parcelable. getErrorMessage
 * turns the validation errors into one text, one line per error. The Parcel form starts with the
 * error list, then the address, then the plain fields, and the Parcel constructor reads them back
 * in that same sequence.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountResult implements Parcelable {

    @SerializedName("addresses")
    private Address addresses;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("badges")
    private Badge badges;

    @SerializedName("email")
    private String email;

    @SerializedName("familyName")
    private String lastName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("givenName")
    private String firstName;

    @SerializedName("isEmailValidated")
    private boolean isEmailValidated;

    @SerializedName("mainAddress")
    private int mainAddress;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("signature")
    private String signature;

    @SerializedName("smallAvatar")
    private String smallAvatar;

    @SerializedName("statistics")
    private Statistics statistics;

    @SerializedName("theaterKeys")
    private String theaterKeys;

    @SerializedName("token")
    private String token;

    @SerializedName("userId")
    private String userId;

    /**
     * Stays null when the JSON has no validationErrorInfos key; getErrorMessage treats null as no
     * errors.
     */
    @SerializedName("validationErrorInfos")
    private List<ErrorInfos> validationErrorInfos;

    /**
     * Appends each error as "property: message" followed by a newline. For example, errors (email,
     * "taken") and (password, "short") give "email: taken\npassword: short\n". A null or empty
     * list gives "", and a null part is printed as the text null through string concatenation.
     */
    public String getErrorMessage() {
        if (validationErrorInfos == null) return "";
        String lErrorMessage = "";
        for (ErrorInfos errorInfos : validationErrorInfos) {
            lErrorMessage += errorInfos.getPropertyName() + ": " + errorInfos.getMessage() + "\n";
        }
        return lErrorMessage;
    }

    public Address getAddresses() {
        return addresses;
    }

    public String getAvatar() {
        return avatar;
    }

    public Badge getBadges() {
        return badges;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean isEmailValidated() {
        return isEmailValidated;
    }

    public int getMainAddress() {
        return mainAddress;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public String getTheaterKeys() {
        return theaterKeys;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public List<ErrorInfos> getValidationErrorInfos() {
        return validationErrorInfos;
    }

    public void setValidationErrorInfos(List<ErrorInfos> validationErrorInfos) {
        this.validationErrorInfos = validationErrorInfos;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list and createTypedArrayList returns null for it, so a
        // missing error list stays null after a round trip.
        dest.writeTypedList(this.validationErrorInfos);
        // writeParcelable stores the class name before the data, so reading needs a class loader
        // that can find Address.
        dest.writeParcelable(this.addresses, flags);
        dest.writeString(this.avatar);
        dest.writeString(this.email);
        dest.writeString(this.lastName);
        dest.writeString(this.gender);
        dest.writeString(this.firstName);
        // The boolean is written as one byte, 1 for true; the constructor treats any non-zero byte
        // as true.
        dest.writeByte(this.isEmailValidated ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mainAddress);
        dest.writeString(this.nickName);
        dest.writeString(this.signature);
        dest.writeString(this.smallAvatar);
        dest.writeString(this.theaterKeys);
        dest.writeString(this.userId);
        dest.writeString(this.token);
    }

    /**
     * Reads in write order: error list, address, then the plain fields, with userId before token
     * on both sides.
     */
    protected AccountResult(Parcel in) {
        this.validationErrorInfos = in.createTypedArrayList(ErrorInfos.CREATOR);
        this.addresses = in.readParcelable(Address.class.getClassLoader());
        this.avatar = in.readString();
        this.email = in.readString();
        this.lastName = in.readString();
        this.gender = in.readString();
        this.firstName = in.readString();
        this.isEmailValidated = in.readByte() != 0;
        this.mainAddress = in.readInt();
        this.nickName = in.readString();
        this.signature = in.readString();
        this.smallAvatar = in.readString();
        this.theaterKeys = in.readString();
        this.userId = in.readString();
        this.token = in.readString();
    }

    /**
     * Parcel and typed readers use this to rebuild single results and arrays of them.
     */
    public static final Creator<AccountResult> CREATOR = new Creator<AccountResult>() {
        @Override
        public AccountResult createFromParcel(Parcel source) {
            return new AccountResult(source);
        }

        @Override
        public AccountResult[] newArray(int size) {
            return new AccountResult[size];
        }
    };
}
