/*
 * Static helpers that query the package manager about this app and others, open apps or their
 * store pages, pick a cache directory, and classify the current launch. Launch classification
 * stores this app's version code in default shared preferences under LAST_APP_VERSION. It also
 * caches the result in a static field, so the result is computed at most once per process, and
 * each computation overwrites the stored version. Store links are built from a market URI carrying
 * the package id and an optional referrer made by CampaignParameters; when no app handles market
 * links, the web store URI is used instead.
 */
package com.gardenor.util.application;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;

import com.gardenor.util.compat.CompatUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for getting application information from the system.
 */
public final class AppsUtil {

    // TAG
    private static final String TAG = "AppsUtil";


    /**
     * Url to launch the play store.
     */
    private static final Uri MARKET_URI = Uri.parse("market://details");
    /**
     * Fallback target, used when no installed app handles the market scheme.
     */
    private static final Uri MARKET_WEB_URI = Uri.parse("https://play.google.com/store/apps/details");

    /**
     * Param name to define the package id.
     */
    private static final String PACKAGE_NAME_PARAM = "id";

    /**
     * Param name to define campaign parameters.
     */
    private static final String REFERRER_PARAM = "referrer";

    /**
     * Preference key for the version code saved by the previous computation. checkAppStart reads a
     * missing key as -1.
     */
    private static final String LAST_APP_VERSION = "last_app_version";

    /**
     * Constructor.
     */
    private AppsUtil() {
    }

    /**
     * Tells if a given package is installed.
     *
     * @param context     The context.
     * @param packageName The package name to check.
     * @return <code>true</code> if the package is installed; <code>false</code> otherwise.
     */
    public static boolean isAppInstalled(final Context context, final String packageName) {
        // Stays false for a null context or package name, and when the package manager reports the
        // name as unknown.
        boolean app = false;
        if (context != null && packageName != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // Only whether the lookup succeeds matters; the returned info is discarded.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                app = true;
            } catch (PackageManager.NameNotFoundException nnfe) {
                // not found

            }
        }
        return app;
    }

    /**
     * Launches an application using a launch intent.
     *
     * @param context     The context.
     * @param packageName The package name to open.
     * @return <code>true</code> if the intent has been launched; <code>false</code> otherwise.
     */
    public static boolean launchApp(final Context context, final String packageName) {
        boolean run = false;
        if (context != null && packageName != null) {
            // The launch intent is null when the package is not installed or has no launcher
            // activity; then nothing starts and the method returns false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                try {
                    // An ActivityNotFoundException here is caught and reported as false.
                    context.startActivity(intent);
                    run = true;
                } catch (ActivityNotFoundException anfe) {
                    // nothing to do
                }
            }
        }
        return run;
    }

    /**
     * Launches the play store on the application details page.
     *
     * @param context     The context.
     * @param packageName The package name to be shown.
     */
    public static void launchPlayStore(final @NonNull Context context, final @NonNull String packageName) {
        launchPlayStore(context, packageName, null);
    }

    /**
     * Launches the play store on the application details page with UTM tracking.
     *
     * @param context            The context.
     * @param packageName        The package name to be shown.
     * @param campaignParameters The UTM campaign parameters.
     */
    public static void launchPlayStore(final @NonNull Context context, final @NonNull String packageName, final @Nullable CampaignParameters campaignParameters) {
        try {
            // Tries the market scheme first; if no activity handles it, the same query is rebuilt
            // on the https store page. A failure of that second start is not caught and reaches
            // the caller.
            launchPlayStore(context, packageName, campaignParameters, MARKET_URI);
        } catch (ActivityNotFoundException e) {
            launchPlayStore(context, packageName, campaignParameters, MARKET_WEB_URI);
        }
    }

    private static void launchPlayStore(final Context context, final String packageName, final CampaignParameters campaignParameters, final Uri marketUri) {
        Uri.Builder builder = marketUri.buildUpon()
                .appendQueryParameter(PACKAGE_NAME_PARAM, packageName);
        if (campaignParameters != null) {
            String referrer = campaignParameters.toParams();
            if (referrer != null) {
                // appendQueryParameter encodes the whole joined referrer string again, so its &
                // and = characters stay inside the single referrer value.
                builder.appendQueryParameter(REFERRER_PARAM, referrer);
            }
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
    }

    /**
     * Tells if the given application package is running.
     *
     * @param context     Required context.
     * @param packageName The target application package.
     * @return {@code true} if the given package is running ; {@code false} otherwise.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        if (context == null || packageName == null) {
            // Invalid context
            return false;
        }

        return context.getPackageName().equals(packageName);
    }

    /**
     * Returns informations about the current package.
     *
     * @param context The context.
     * @return A note empty package informations.
     */
    public static PackageInfo getPackageInfo(final Context context) {
        PackageInfo packageInfo;
        try {
            // Get the application's PackageInfo object
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning an empty PackageInfo spares callers a null check; versionName is then null
            // and versionCode is 0.
            packageInfo = new PackageInfo();
        }

        return packageInfo;
    }

    /**
     * Checks if an intent can be opened (an application handled it)
     *
     * @param context The used context
     * @param intent  The intent to check.
     * @return <code>true</code> if an application can handle this intent, <code>false</code> otherwise.
     */
    public static boolean canBeOpened(Context context, Intent intent) {
        // A null intent is rejected here before the package manager is queried.
        return intent != null && IntentUtil.isIntentAvailable(context, intent);
    }

    /**
     * Checks if a permission has been declared in the manifest.
     *
     * @param context    The used context.
     * @param permission The permission to find (fully qualified name).
     * @return <code>true</code> if the permission has been declared; <code>false</code> otherwise.
     */
    public static boolean declaresPermission(Context context, String permission) {

        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled. The array lists the
            // manifest's uses-permission entries and is null when there are none.
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestedPermission : requestedPermissions) {
                    // The match is exact and case-sensitive on the full permission name.
                    if (TextUtils.equals(requestedPermission, permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Find the cache directory that's publicly available, preferring to use external storage
     * over internal {@link Context#getCacheDir()}. This ensures that we can always use the cache regardless of the user scenario.
     * In the case user owns a large image bank, and we can not offer internal storage alternative, we must allow user to utilize external storage for this.
     *
     * @param context               the source context for determining the cache directory
     * @param allowFallbackInternal true to fall back to the internal cache directory, false otherwise
     * @return the cache directory as a {@link File} instance. null if either failed retrieval or fallback is disabled
     */
    @WorkerThread
    @Nullable
    public static File findBestCacheDir(final Context context, final boolean allowFallbackInternal) {
        // Returns one entry per storage volume, primary first; an entry may be null when its
        // volume is not available.
        File[] externalCaches = ContextCompat.getExternalCacheDirs(context);
        File captorDirExternal = null;
        if (externalCaches != null) {
            // Each qualifying mounted entry overwrites the previous choice, so the last one in the
            // array wins.
            for (File cache : externalCaches) {
                if (cache != null) {
                    try {
                        // Only select a mounted external cache
                        final String cacheState = EnvironmentCompat.getStorageState(cache);
                        if (Environment.MEDIA_MOUNTED.equals(cacheState)) {
                            if (CompatUtil.getAvailableSpace(cache) > Long.MIN_VALUE) {
                                captorDirExternal = cache;
                            }
                        }
                    } catch (Exception ex) {
                        // Protect against leading to Android bug crash...
                        // One of known cases include when storage is disconnected
                        Log.e(TAG, "Unable to analyze cache dir " + cache.getName(), ex);

                        // Don't return - utilize internal cache first
                    }
                }
            }
        }

        // Return cache path. If no external object caching is given and we allow falling back to internal, then do so.
        if (captorDirExternal == null) {
            // The result is null only when no external cache qualified and fallback is disabled.
            return allowFallbackInternal ? context.getCacheDir() : null;
        }

        return captorDirExternal;
    }

    /**
     * Returns the name of the current application.
     *
     * @param context The context.
     * @return The name of the application.
     */
    public static String getApplicationName(final Context context) {
        return (context.getString(context.getApplicationInfo().labelRes));
    }

    /**
     * Returns the version name of the current application.
     *
     * @param context The context.
     * @return The version name of the application.
     */
    public static String getApplicationVersionName(final Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Returns the code version of the current application.
     *
     * @param context The context.
     * @return The code version of the application.
     */
    public static int getApplicationVersionCode(final Context context) {
        // Returns 0 when the package lookup fails, because getPackageInfo then returns an empty
        // PackageInfo.
        return getPackageInfo(context).versionCode;
    }

    /**
     * Process-wide cache of the launch mode, where UNKNOWN means not yet computed. It is never
     * reset, so the first call fixes the answer until the process ends.
     */
    @AppStart
    private static int APP_START = AppStart.UNKNOWN;

    /**
     * Value representing the launch mode of the app.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AppStart.UNKNOWN, AppStart.NORMAL, AppStart.FIRST_TIME, AppStart.FIRST_TIME_VERSION})
    public @interface AppStart {
        /**
         * App start unknown.
         */
        int UNKNOWN = -1;

        /**
         * App's has been launched normally (not a first time launch).
         */
        int NORMAL = 2;

        /**
         * App's first time launch.
         */
        int FIRST_TIME = 0;

        /**
         * First app's launch since an update of the app.
         */
        int FIRST_TIME_VERSION = 1;
    }

    /**
     * @return Value representing the app's launch mode.
     */
    @SuppressLint("WrongConstant")
    public static int getAppStart(final Context context) {
        // Computing only once matters because checkAppStart overwrites the stored version. A
        // second computation in the same process would find the stored code equal to the current
        // one and report NORMAL.
        if (APP_START == AppStart.UNKNOWN) {
            APP_START = checkAppStart(context);
        }
        return APP_START;
    }

    /**
     * @return {@code true} if the application is being launched for the first time,
     * {@code false} otherwise.
     */
    public static boolean isFirstLaunch(final Context context) {
        // Only FIRST_TIME counts here; FIRST_TIME_VERSION, a first launch after an update, returns
        // false.
        return getAppStart(context) == AppStart.FIRST_TIME;
    }

    /**
     * Checks the application's launch mode.
     *
     * @param context The context.
     * @return The value representing the app's launch mode.
     */
    @AppStart
    private static int checkAppStart(final Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // -1 means no version was ever stored in these preferences.
        int lastVersionCode = prefs.getInt(LAST_APP_VERSION, -1);
        int currentVersionCode = getApplicationVersionCode(context);

        // Classification happens before the current version is saved, so it compares against the
        // previous value, and the next process compares against this one.
        @AppStart int appStart = checkAppStart(context, currentVersionCode, lastVersionCode);
        // Update version in preferences
        prefs.edit().putInt(LAST_APP_VERSION, currentVersionCode).apply();

        return appStart;
    }

    /**
     * Checks the application's launch mode.
     *
     * @param context            The context.
     * @param currentVersionCode current app version code
     * @param lastVersionCode    last app version code
     * @return The value representing the app's launch mode.
     */
    @AppStart
    private static int checkAppStart(Context context, int currentVersionCode, int lastVersionCode) {
        // Worked cases: stored -1 with install time equal to update time gives FIRST_TIME. Stored
        // -1 after an update, when the times differ, falls to -1 < current and gives
        // FIRST_TIME_VERSION. Stored 12 with current 13 gives FIRST_TIME_VERSION. Stored 13 with
        // current 13, or a stored code above the current one, gives NORMAL.
        if (lastVersionCode == -1 && isFirstInstall(context)) {
            return AppStart.FIRST_TIME;
        } else if (lastVersionCode < currentVersionCode) {
            return AppStart.FIRST_TIME_VERSION;
        } else {
            return AppStart.NORMAL;
        }
    }

    /**
     * Is first install install.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isFirstInstall(final Context context) {
        try {
            // firstInstallTime equals lastUpdateTime until the package is first updated, so
            // equality means the installed build has never been replaced.
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime
                    ==
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as not a first install.
            return false;
        }
    }

    /**
     * A POJO for containing all the UTM tracking informations
     * for click tracking in market URI.
     */
    public static class CampaignParameters {
        private String mSource;
        private String mMedium;
        private String mContent;
        private String mCampaign;

        /**
         * Builder.
         */
        public static class Builder {
            private String mSource;
            private String mMedium;
            private String mContent;
            private String mCampaign;

            /**
             * Defines the utm param source.
             *
             * @param source The source.
             * @return This builder instance.
             */
            public Builder source(String source) {
                mSource = source;
                return this;
            }

            /**
             * Defines the utm param medium.
             *
             * @param medium The medium.
             * @return This builder instance.
             */
            public Builder medium(String medium) {
                mMedium = medium;
                return this;
            }

            /**
             * Defines the utm param content.
             *
             * @param content The content.
             * @return This builder instance.
             */
            public Builder content(String content) {
                mContent = content;
                return this;
            }

            /**
             * Defines the utm param campaign
             *
             * @param campaign The campaign.
             * @return This builder instance.
             */
            public Builder campaign(String campaign) {
                mCampaign = campaign;
                return this;
            }

            /**
             * Builds the campaign.
             *
             * @return The campaign instance.
             */
            public CampaignParameters build() {
                // Fields never set stay null and are left out of the referrer by toParams.
                return new CampaignParameters(mSource, mMedium, mContent, mCampaign);
            }
        }

        /**
         * Constructor.
         *
         * @param source   The utm source.
         * @param medium   The utm medium.
         * @param content  The utm content.
         * @param campaign The utm campaign.
         */
        public CampaignParameters(String source,
                                  String medium,
                                  String content,
                                  String campaign) {
            mSource = source;
            mMedium = medium;
            mContent = content;
            mCampaign = campaign;
        }

        /**
         * Converts the parameters to a string compatible with google market referrer.
         *
         * @return referrer The referrer to be used to generated the market uri.
         */
        public String toParams() {
            // Each non-empty field becomes a utm_ pair with a URL-encoded value, in the fixed
            // order source, medium, content, campaign, joined with &. For example, source "news
            // letter" with campaign "spring" gives "utm_source=news+letter&utm_campaign=spring".
            try {
                List<String> params = new ArrayList<>();
                if (!TextUtils.isEmpty(mSource)) {
                    params.add("utm_source=" + URLEncoder.encode(mSource, "UTF-8"));
                }
                if (!TextUtils.isEmpty(mMedium)) {
                    params.add("utm_medium=" + URLEncoder.encode(mMedium, "UTF-8"));
                }
                if (!TextUtils.isEmpty(mContent)) {
                    params.add("utm_content=" + URLEncoder.encode(mContent, "UTF-8"));
                }
                if (!TextUtils.isEmpty(mCampaign)) {
                    params.add("utm_campaign=" + URLEncoder.encode(mCampaign, "UTF-8"));
                }
                return TextUtils.join("&", params);
            } catch (UnsupportedEncodingException e) {
                // Java guarantees UTF-8 support, so this branch does not run for these calls; if
                // it did, launchPlayStore would omit the referrer.
                return null;
            }
        }
    }

}
