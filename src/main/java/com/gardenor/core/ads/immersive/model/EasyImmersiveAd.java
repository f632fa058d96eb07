/*
 * Gson and Parcelable model of one immersive ad campaign. getAssets walks the loader and the
 * panels to list each file to fetch exactly once. writeToParcel and the Parcel constructor handle
 * the fields in one fixed order, which both sides must keep.
 */
package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An immersive ad campaign: its id and name, when it runs, its colors, its loading screen and its
 * panels.
 */
public class EasyImmersiveAd implements Parcelable {
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("period")
    private Period mPeriod;
    @SerializedName("skin")
    private Skin mSkin;
    @SerializedName("loader")
    private Loader mLoader;
    @SerializedName("panels")
    private List<Panel> mPanels;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Period getPeriod() {
        return mPeriod;
    }

    public Skin getSkin() {
        return mSkin;
    }

    public Loader getLoader() {
        return mLoader;
    }

    public List<Panel> getPanels() {
        return mPanels;
    }

    /**
     * The files to download before the ad can open: the loader images, the panel images and the
     * panel videos. Web pages are not downloaded.
     */
    public Set<DownloadableAsset> getAssets() {
        // A LinkedHashSet drops repeats by url and kind while keeping first-seen order: loader
        // background, loader image, then each panel's image and video.
        Set<DownloadableAsset> assets = new LinkedHashSet<>();
        if (mLoader != null) {
            addAsset(assets, mLoader.getBackground(), DownloadableAsset.IMAGE);
            addAsset(assets, mLoader.getImage(), DownloadableAsset.IMAGE);
        }
        if (mPanels != null) {
            // A panel image with the same url as the loader background is listed only once, at the
            // earlier place.
            for (Panel panel : mPanels) {
                addAsset(assets, panel.getImage(), DownloadableAsset.IMAGE);
                // A bottom asset is fetched only when isVideo is true; other bottom assets add
                // nothing.
                if (panel.getBottomAsset() != null && panel.getBottomAsset().isVideo()) {
                    addAsset(assets, panel.getBottomAsset().getUrl(), DownloadableAsset.VIDEO);
                }
            }
        }
        return assets;
    }

    private static void addAsset(Set<DownloadableAsset> assets, String url, int assetType) {
        // Null and empty urls are skipped, so a missing loader image adds no entry.
        if (!TextUtils.isEmpty(url)) {
            assets.add(new DownloadableAsset(url, assetType));
        }
    }

    public EasyImmersiveAd() {
        // nop
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeParcelable(mPeriod, flags);
        dest.writeParcelable(mSkin, flags);
        dest.writeParcelable(mLoader, flags);
        // writeTypedList writes a null list as a marker, which createTypedArrayList reads back as
        // null.
        dest.writeTypedList(mPanels);
    }

    /**
     * Reads in exactly the write order: id, name, period, skin, loader, panels. Each class loader
     * lets the matching nested type be found.
     */
    protected EasyImmersiveAd(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mPeriod = in.readParcelable(Period.class.getClassLoader());
        mSkin = in.readParcelable(Skin.class.getClassLoader());
        mLoader = in.readParcelable(Loader.class.getClassLoader());
        mPanels = in.createTypedArrayList(Panel.CREATOR);
    }

    public static final Creator<EasyImmersiveAd> CREATOR = new Creator<EasyImmersiveAd>() {
        @Override
        public EasyImmersiveAd createFromParcel(Parcel source) {
            return new EasyImmersiveAd(source);
        }

        @Override
        public EasyImmersiveAd[] newArray(int size) {
            return new EasyImmersiveAd[size];
        }
    };
}
