package com.gardenor.util.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;

import com.gardenor.util.R;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Object for a Gardenor application with all the necessary metadata.
 */
public class GardenorApp {

    /**
     * 0 means no icon was given in the resource array.
     */
    private int iconResId;
    private String name;
    private String packageName;
    private String trackedUrl;

    protected GardenorApp() {
    }

    public GardenorApp(final String name, final String packageName, final int iconResId, final String trackedUrl) {
        this.name = name;
        this.packageName = packageName;
        this.iconResId = iconResId;
        this.trackedUrl = trackedUrl;
    }

    public int getIconId() {
        return iconResId;
    }

    protected void setIconResId(final int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTrackedStoreUrl() {
        return trackedUrl;
    }

    protected void setTrackedStoreUrl(final String trackedUrl) {
        // An empty URL is stored as null, so the launchTrackedPlayStore methods fall back to the
        // plain store page.
        this.trackedUrl = TextUtils.isEmpty(trackedUrl) ? null : trackedUrl;
    }

    /**
     * Get the package name of this app.
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Get the name of this app.
     */
    public String getName() {
        return name;
    }

    protected void setName(final String name) {
        this.name = name;
    }

    protected void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    /**
     * Get a Drawable containing the icon associated with this app.
     */
    public Drawable getIcon(final Context context) {
        // Throws Resources.NotFoundException when iconResId is 0 or does not exist.
        return context.getResources().getDrawable(iconResId);
    }

    /**
     * Finds out whether the app is installed on user's device.
     */
    public boolean isInstalled(final Context context) {
        // Every check and launch here uses the package name, so an app with a null package name
        // cannot be found.
        return AppsUtil.isAppInstalled(context, getPackageName());
    }

    /**
     * Finds out whether the app is currently running on user's device.
     */
    public boolean isRunning(final Context context) {
        return AppsUtil.isAppRunning(context, getPackageName());
    }

    /**
     * Launches the app.
     *
     * @return true if the app was successfully launched; false if the app is not installed.
     */
    public boolean launch(final Context context) {
        return AppsUtil.launchApp(context, getPackageName());
    }

    /**
     * Opens the app's page in Google Play store.
     */
    public void launchPlayStore(final Context context, AppsUtil.CampaignParameters parameters) {
        AppsUtil.launchPlayStore(context, getPackageName(), parameters);
    }

    /**
     * Opens the app's page in Google Play store.
     */
    public void launchPlayStore(final Context context) {
        AppsUtil.launchPlayStore(context, getPackageName());
    }

    /**
     * Open the app's page in Google Play store with tracking.
     *
     */
    public void launchTrackedPlayStore(final Context context,
                                       AppsUtil.CampaignParameters parameters) {
        final String url = getTrackedStoreUrl();
        // With no tracked URL this opens the untracked store page, still passing the campaign
        // parameters on.
        if (TextUtils.isEmpty(url)) {
            launchPlayStore(context, parameters);
            return;
        }

        // The tracked URL opens as a plain VIEW intent, so whichever app handles that URL receives
        // it, not always the store.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Context has no new-task flag here, so a non-activity context may not be able to start
        // this activity.
        context.startActivity(intent);
    }

    /**
     * Open the app's page in Google Play store with tracking.
     *
     */
    public void launchTrackedPlayStore(final Context context) {
        final String url = getTrackedStoreUrl();
        if (TextUtils.isEmpty(url)) {
            launchPlayStore(context);
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Helper class able to return {@link GardenorApp} objects from the values declared
     * in the application's XML files.
     */
    public static class Listing {

        /**
         * Lazily built cache of package names in the same order as R.array.all_apps; it is never
         * refreshed afterwards.
         */
        private static String[] sPackageNames;

        /**
         * Returns the list of all Gardenor apps declared in the resources.
         */
        public static List<GardenorApp> getGardenorApps(final Context context) {
            if (context == null) {
                // A null context gives null rather than an empty list.
                return null;
            }

            final Resources res = context.getResources();
            final TypedArray allApps = res.obtainTypedArray(R.array.all_apps);
            final List<GardenorApp> gardenorApps = new ArrayList<>(allApps.length());

            for (int i = 0; i < allApps.length(); ++i) {
                // A missing entry reads as id 0, which createGardenorApp turns into null, so that
                // entry is left out.
                final GardenorApp app = createGardenorApp(context, allApps.getResourceId(i, 0));
                if (app != null) {
                    gardenorApps.add(app);
                }
            }

            // TypedArray objects are pooled, so each one is recycled once its values have been
            // read.
            allApps.recycle();
            return gardenorApps;
        }

        /**
         * Create a {@link GardenorApp} instance from the application's XML.
         *
         * @param context A context.
         * @param resid   The id of the array resource describing the app in details.
         */
        protected static GardenorApp createGardenorApp(final Context context,
                                                     @ArrayRes final int resid) {
            if (context == null || resid <= 0) {
                return null;
            }
            final Resources res = context.getResources();
            final TypedArray theApp = res.obtainTypedArray(resid);

            // Entry layout is fixed: index 0 name, 1 package name, 2 icon resource, and an
            // optional 3 tracked URL.
            final String appName = theApp.getString(0);
            final String appPackageName = theApp.getString(1);
            final int appIconResId = theApp.getResourceId(2, 0);
            String appTrackedUrl = null;
            // Arrays with only three items leave the tracked URL null.
            if (theApp.length() >= 4) {
                appTrackedUrl = theApp.getString(3);
            }
            theApp.recycle();

            final GardenorApp result = new GardenorApp(appName, appPackageName, appIconResId, appTrackedUrl);
            return result;
        }

        /**
         * Synchronized so that concurrent first calls build the cache only once.
         */
        private synchronized static String[] getPackageNames(@NonNull final Context context) {
            if (sPackageNames == null) {
                final Resources res = context.getResources();
                final TypedArray allApps = res.obtainTypedArray(R.array.all_apps);
                final int length = allApps.length();
                sPackageNames = new String[length];

                TypedArray theApp;
                for (int i = 0; i < length; ++i) {
                    theApp = res.obtainTypedArray(allApps.getResourceId(i, 0));
                    // Index i here matches index i in all_apps, so getGardenorApp can use a found
                    // position to read the same array.
                    sPackageNames[i] = theApp.getString(1);
                    theApp.recycle();
                }
                allApps.recycle();
            }
            return sPackageNames;
        }

        /**
         * Get a {@link GardenorApp} instance based on the package name.
         *
         * @param packageName the package name of the app to look up
         * @return the GardenorApp instance or {@code null} if unknown
         */
        public static GardenorApp getGardenorApp(final Context context, final String packageName) {
            if (context == null || TextUtils.isEmpty(packageName)) {
                return null;
            }

            final String[] packageNames = getPackageNames(context);
            // A package name that is not in the list gives a negative index and therefore null.
            final int index = IterUtil.indexOf(packageNames, packageName);
            GardenorApp result = null;
            if (index >= 0) {
                final Resources res = context.getResources();
                // The array is read again here because the cache keeps only package names, not
                // resource ids.
                final TypedArray allApps = res.obtainTypedArray(R.array.all_apps);
                final int resId = allApps.getResourceId(index, 0);
                allApps.recycle();

                result = createGardenorApp(context, resId);
            }
            return result;
        }
    }
}
