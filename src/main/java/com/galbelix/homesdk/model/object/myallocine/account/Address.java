/*
 * Holds one postal address of a user: names, phone numbers, street, city, state, zip code and
 * country. Gson maps it from JSON, and it travels through Parcels inside AccountResult. Address
 * type and country are Term objects written as nested Parcelables, so reading them uses Term's
 * class loader. Only id and mobilePhone have setters.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.Term;
import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {

    @SerializedName("additionalField1")
    private String additionalField1;

    @SerializedName("additionalField2")
    private String additionalField2;

    @SerializedName("addressName")
    private String addressName;

    @SerializedName("addressType")
    private Term addressType;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private Term country;

    @SerializedName("familyName")
    private String lastName;

    @SerializedName("givenName")
    private String firstName;

    /**
     * The id is numeric, while userId is kept as a String.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("phone")
    private String phone;

    @SerializedName("phoneMobile")
    private String mobilePhone;

    @SerializedName("state")
    private String state;

    @SerializedName("street")
    private String street;

    @SerializedName("userId")
    private String userId;

    @SerializedName("zipCode")
    private String zipCode;

    public String getAdditionalField1() {
        return additionalField1;
    }

    public String getAdditionalField2() {
        return additionalField2;
    }

    public String getAddressName() {
        return addressName;
    }

    public Term getAddressType() {
        return addressType;
    }

    public String getCity() {
        return city;
    }

    public Term getCountry() {
        return country;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public void setId(int pId) {
        id = pId;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String pMobilePhone) {
        mobilePhone = pMobilePhone;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getUserId() {
        return userId;
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.additionalField1);
        dest.writeString(this.additionalField2);
        dest.writeString(this.addressName);
        // writeParcelable records the Term's class name before its data and accepts null, so a
        // missing address type reads back as null.
        dest.writeParcelable(this.addressType, flags);
        dest.writeString(this.city);
        dest.writeParcelable(this.country, flags);
        dest.writeString(this.lastName);
        dest.writeString(this.firstName);
        dest.writeInt(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.state);
        dest.writeString(this.street);
        dest.writeString(this.userId);
        dest.writeString(this.zipCode);
    }

    /**
     * Reads in write order. Each Term field is rebuilt through Term's class loader, which must
     * find the class named in the Parcel.
     */
    protected Address(Parcel in) {
        this.additionalField1 = in.readString();
        this.additionalField2 = in.readString();
        this.addressName = in.readString();
        this.addressType = in.readParcelable(Term.class.getClassLoader());
        this.city = in.readString();
        this.country = in.readParcelable(Term.class.getClassLoader());
        this.lastName = in.readString();
        this.firstName = in.readString();
        this.id = in.readInt();
        this.phone = in.readString();
        this.mobilePhone = in.readString();
        this.state = in.readString();
        this.street = in.readString();
        this.userId = in.readString();
        this.zipCode = in.readString();
    }

    /**
     * Parcel and typed readers use this to rebuild single addresses and arrays of them.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
