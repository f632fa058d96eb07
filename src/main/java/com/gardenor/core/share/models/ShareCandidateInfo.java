package com.gardenor.core.share.models;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShareCandidateInfo {
    private String mLabel;
    private String mPackageName;
    private String mAppName;

    /**
     * Application's package name
     */
    public String   getPackageName() {
        return mPackageName;
    }

    /**
     * Application's name sharer
     */
    public String   getAppName() {
        return mAppName;
    }

    /**
     * Label when you choose the application
     */
    public String   getLabel() {
        return mLabel;
    }

    public ShareCandidateInfo(String packageName, String appName, String areaLabel) {
        mPackageName = packageName;
        mAppName = appName;
        mLabel = areaLabel;
    }

    /**
     * Builds the infos of an application we can share to, or null if none of its components is known
     */
    @Nullable
    public static ShareCandidateInfo from(@NonNull Context context, @NonNull ResolveInfo res) {
        PackageManager pm = context.getPackageManager();
        ComponentInfo  area = res.activityInfo;

        // Falls back from activity to service to provider info, the first one present naming the
        // package.
        if (area == null) {
            area = res.serviceInfo; }
        if (area == null) {
            area = getProviderInfo(res); }
        if (area != null) {
            // The app name comes from the component's label, while the area label comes from the
            // resolved entry, which may differ per activity.
            return new ShareCandidateInfo(
                    area.packageName
                    , area.loadLabel(pm).toString()
                    , res.loadLabel(pm).toString()
            );
        } else {
            return null;
        }
    }

    @Nullable
    public static ProviderInfo getProviderInfo(@Nullable ResolveInfo res) {
        // providerInfo is only available from KitKat
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && res != null ? res.providerInfo : null;
    }
}
