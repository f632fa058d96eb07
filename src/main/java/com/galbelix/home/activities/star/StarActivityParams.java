/*
 * Carries the arguments of the person page: either a full Person or only its code, plus an
 * optional production type. from fills all three fields from BundleManager extras. The Parcelable
 * methods write and read them in the same order after the superclass's own fields, so the object
 * can be passed to StarFragment.
 */
package com.galbelix.home.activities.star;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.home.model.ActivityParams;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.utils.ProductionType;

public class StarActivityParams extends ActivityParams {

    public static final Parcelable.Creator<StarActivityParams> CREATOR = new Parcelable.Creator<StarActivityParams>() {
        @Override
        public StarActivityParams createFromParcel(Parcel source) {
            return new StarActivityParams(source);
        }

        @Override
        public StarActivityParams[] newArray(int size) {
            return new StarActivityParams[size];
        }
    };

    private Person mPerson;
    private String mPersonCode;
    private ProductionType mProductionType;

    public StarActivityParams() {
    }

    public ProductionType getProductionType() {
        // A missing type falls back to MOVIE, so this getter never returns null.
        return mProductionType == null ? ProductionType.MOVIE : mProductionType;
    }

    public Person getPerson() {
        return mPerson;
    }

    public String getPersonCode() {
        return mPersonCode;
    }

    public boolean isStarObjectAvailable() {
        return mPerson != null;
    }

    public static StarActivityParams from(BundleManager bundleManager) {
        StarActivityParams starActivityParams = new StarActivityParams();
        starActivityParams.mPerson = bundleManager.extractPerson();
        starActivityParams.mPersonCode = bundleManager.extractPersonCode();
        starActivityParams.mProductionType = bundleManager.extractProductionType();
        return starActivityParams;
    }

    /**
     * Prefers the Person's code when a Person was passed. For example, a Person present returns
     * mPerson.getCode(), while only a code given returns mPersonCode.
     */
    public String getCode() {
        if (isStarObjectAvailable()) {
            return mPerson.getCode();
        }

        return mPersonCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mPerson, flags);
        dest.writeString(this.mPersonCode);
        // Stores the enum as its ordinal, with -1 for null. The constructor maps -1 back to null
        // and any other value through ProductionType.values(), so both sides rely on the same enum
        // order.
        dest.writeInt(this.mProductionType == null ? -1 : this.mProductionType.ordinal());
    }

    protected StarActivityParams(Parcel in) {
        super(in);
        this.mPerson = in.readParcelable(Person.class.getClassLoader());
        this.mPersonCode = in.readString();
        int tmpMProductionType = in.readInt();
        this.mProductionType = tmpMProductionType == -1 ? null : ProductionType.values()[tmpMProductionType];
    }
}
