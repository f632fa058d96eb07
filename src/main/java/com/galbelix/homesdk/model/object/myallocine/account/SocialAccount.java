/*
 * Holds a social login token and two flags. It is built from JSON through the Gson key names or
 * from one of the constructors, and travels between Android components as a Parcel. The Parcel
 * constructor reads the token, then the persistence flag, then the account-creation flag, in the
 * same order writeToParcel writes them.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocialAccount implements Parcelable {

    @SerializedName("token")
    private String mToken;

    @SerializedName("isPersistent")
    private boolean mIsPersistent;

    @SerializedName("shouldCreateAccount")
    private boolean mShouldCreateAccount;

    public SocialAccount(String token, boolean isPersistent, boolean shouldCreateAccount) {
        mToken = token;
        mIsPersistent = isPersistent;
        mShouldCreateAccount = shouldCreateAccount;
    }

    /**
     * With only a token, both flags are set to true, so this form always asks for a persistent
     * session and for account creation.
     */
    public SocialAccount(String token) {
        mToken = token;
        mIsPersistent = true;
        mShouldCreateAccount = true;
    }

    protected SocialAccount(Parcel in) {
        mToken = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        mIsPersistent = in.readByte() != 0;
        mShouldCreateAccount = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mToken);
        dest.writeByte((byte) (mIsPersistent ? 1 : 0));
        dest.writeByte((byte) (mShouldCreateAccount ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SocialAccount> CREATOR = new Creator<SocialAccount>() {
        @Override
        public SocialAccount createFromParcel(Parcel in) {
            return new SocialAccount(in);
        }

        @Override
        public SocialAccount[] newArray(int size) {
            return new SocialAccount[size];
        }
    };
}
