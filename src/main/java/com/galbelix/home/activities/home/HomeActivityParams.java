/*
 * Holds the starting state of the home screen and carries it across a Parcel. from() copies four
 * values out of a BundleManager. writeToParcel and the Parcel constructor must keep the same field
 * order and the same encoding: each enum is written as its ordinal, with -1 meaning null, and the
 * catalogue id as a nullable string.
 */
package com.galbelix.home.activities.home;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.homesdk.model.utils.CollectionContentType;
import com.galbelix.homesdk.model.utils.ProductionType;

/**
 * What the home screen opens on: the first tab, and for the catalogue or collection tab the
 * provider, type and content shown first. Every field may be null (the tab's default).
 */
public class HomeActivityParams implements Parcelable {

    /**
     * Parcelable needs this static field to rebuild instances when reading from a Parcel. It hands
     * each Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<HomeActivityParams> CREATOR = new Parcelable.Creator<HomeActivityParams>() {
        @Override
        public HomeActivityParams createFromParcel(Parcel source) {
            return new HomeActivityParams(source);
        }

        @Override
        public HomeActivityParams[] newArray(int size) {
            return new HomeActivityParams[size];
        }
    };

    private BottomNavbar.HomeTabs mFirstSelectedHomeTabs;
    private String mFirstSelectedCatalogId;
    private ProductionType mProductionType;
    private CollectionContentType mCollectionContentType;

    /**
     * Leaves every field null.
     */
    public HomeActivityParams() {
    }

    /**
     * Fills all four fields from the bundle, one extract call each. It does no checking of its
     * own, so whatever a call returns, including null, is stored as it is.
     */
    public static HomeActivityParams from(BundleManager bundleManager) {
        HomeActivityParams params = new HomeActivityParams();
        params.mFirstSelectedHomeTabs = bundleManager.extractHomeTabs();
        params.mFirstSelectedCatalogId = bundleManager.extractCatalogCode();
        params.mProductionType = bundleManager.extractProductionType();
        params.mCollectionContentType = bundleManager.extractCollectionContentType();
        return params;
    }

    @Nullable
    public BottomNavbar.HomeTabs getFirstSelectedHomeTabs() {
        return mFirstSelectedHomeTabs;
    }

    @Nullable
    public String getFirstSelectedCatalogId() {
        return mFirstSelectedCatalogId;
    }

    @Nullable
    public ProductionType getProductionType() {
        return mProductionType;
    }

    @Nullable
    public CollectionContentType getCollectionContentType() {
        return mCollectionContentType;
    }

    @Override
    public int describeContents() {
        // Zero: no field is a file descriptor.
        return 0;
    }

    /**
     * The enums travel as their ordinals, -1 for null, in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An enum is stored as its position in values(). For example, a tab at index 2 is written
        // as 2 and read back as values()[2], so both sides must use the same enum order.
        dest.writeInt(mFirstSelectedHomeTabs == null ? -1 : mFirstSelectedHomeTabs.ordinal());
        // writeString accepts null, and readString in the constructor gives it back as null.
        dest.writeString(mFirstSelectedCatalogId);
        dest.writeInt(mProductionType == null ? -1 : mProductionType.ordinal());
        dest.writeInt(mCollectionContentType == null ? -1 : mCollectionContentType.ordinal());
    }

    protected HomeActivityParams(Parcel in) {
        // The reads follow the write order exactly: tab int, catalogue string, production int,
        // collection int. Swapping any two would mix up the fields.
        int tab = in.readInt();
        // Only -1 is mapped to null. Any other value is used directly as an index into values().
        mFirstSelectedHomeTabs = tab == -1 ? null : BottomNavbar.HomeTabs.values()[tab];
        mFirstSelectedCatalogId = in.readString();
        int productionType = in.readInt();
        mProductionType = productionType == -1 ? null : ProductionType.values()[productionType];
        int collectionContentType = in.readInt();
        mCollectionContentType = collectionContentType == -1 ? null : CollectionContentType.values()[collectionContentType];
    }
}
