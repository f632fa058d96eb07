/*
 * Holds the result of an authentication call: a token string, a user id, the provider it came from
 * and two flags about the account state. It is filled from JSON, from an AccountResult through the
 * public constructor, or from a Parcel. writeToParcel and the Parcel constructor share one field
 * order: the two flags, then the provider, token and user id.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.google.gson.annotations.SerializedName;

public class Token implements Parcelable {

    @SerializedName("isNewAccount")
    private boolean isNewAccount;

    @SerializedName("needsAdditionnalInformations")
    private boolean needsAdditionnalInformations;

    @SerializedName("provider")
    private SocialNetworkProvider provider;

    @SerializedName("token")
    private String token;

    @SerializedName("userId")
    private String userId;

    /**
     * Builds a token from a direct account result: it is always marked as a new account needing no
     * more information, with the GALBELIX provider.
     */
    public Token(AccountResult result) {
        isNewAccount = true;
        needsAdditionnalInformations = false;
        provider = SocialNetworkProvider.GALBELIX;
        // The token and user id are copied from the result as returned, so they are null if the
        // result holds null.
        token = result.getToken();
        userId = result.getUserId();
    }

    public boolean isNewAccount() {
        return isNewAccount;
    }

    public boolean isNeedsAdditionnalInformations() {
        return needsAdditionnalInformations;
    }

    public SocialNetworkProvider getProvider() {
        return provider;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(isNewAccount ? (byte) 1 : (byte) 0);
        dest.writeByte(needsAdditionnalInformations ? (byte) 1 : (byte) 0);
        // The enum travels as its ordinal, and -1 stands for a null provider. For example, a
        // provider at index 2 is written as 2 and read back as values()[2].
        dest.writeInt(provider == null ? -1 : provider.ordinal());
        dest.writeString(this.token);
        dest.writeString(this.userId);
    }

    protected Token(Parcel in) {
        this.isNewAccount = in.readByte() != 0;
        needsAdditionnalInformations = in.readByte() != 0;
        int tmpProvider = in.readInt();
        // values()[tmpProvider] only maps back to the right constant while SocialNetworkProvider
        // keeps the same constant order on the writing and the reading side. -1 restores null.
        this.provider = tmpProvider == -1 ? null : SocialNetworkProvider.values()[tmpProvider];
        this.token = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel source) {
            return new Token(source);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
