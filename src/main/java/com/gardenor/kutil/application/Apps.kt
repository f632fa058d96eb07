/*
 * Extension members on Context that query the package manager about other apps and this app,
 * launch apps or the store listing, pick a cache directory and classify the current launch.
 * Version and install data come from packageInfo, which queries the package manager again on every
 * read. appStart compares the version code stored in the default shared preferences with the
 * current one, writes the current one back, and keeps the result in APP_START so later reads skip
 * that work.
 */
package com.gardenor.kutil.application

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.os.Environment
import android.preference.PreferenceManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat

import com.gardenor.kutil.compat.availableSpace

import java.io.File

/**
 * Looks the label up by resource id, so the manifest label must be a string resource.
 */
inline val Context.applicationName: String
    get() = getString(applicationInfo.labelRes)

/**
 * An unknown package makes getPackageInfo throw NameNotFoundException, which is turned into false.
 */
fun Context.isAppInstalled(packageName: String) = try {
    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * False when the package has no launch intent or no activity accepts it; true only after
 * startActivity returns.
 */
fun Context.launchApp(packageName: String): Boolean = try {
    packageManager.getLaunchIntentForPackage(packageName)?.run {
        startActivity(this)
        true
    } ?: false
} catch (e: ActivityNotFoundException) {
    false
}

inline fun Context.isCurrentApp(packageName: String) = this.packageName == packageName

inline val Context.packageInfo: PackageInfo
    get() = packageManager.getPackageInfo(packageName, 0)

/**
 * Get Version Name
 *
 * @return the version name in the build.gradle
 */
val Context.versionName: String
    get() = packageInfo.versionName!!

/**
 * Get Version Code
 *
 * @return the version code in the build.gradle
 */
val Context.versionCode: Int
    get() = packageInfo.versionCode

val Context.longVersionCode: Long
    @RequiresApi(VERSION_CODES.P)
    get() = packageInfo.longVersionCode

/**
 * Determines whether a given [Intent] will open something.
 */
fun Context.canOpen(intent: Intent?) = getOpeningActivities(intent).isNotEmpty()

/**
 * Check if the desired permission is declared in the manifest.
 */
fun Context.declaresPermission(permission: String) =
    packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)?.requestedPermissions?.any { it == permission }
            ?: false

/**
 * Picks the mounted external cache dir with the most available space,
 * falling back to the internal cache dir if allowed.
 */
fun Context.findBestCacheDir(useInternalCache: Boolean = true): File? {
    // Null entries stand for unavailable storage; only non-null, mounted dirs remain, checked
    // lazily as the iterator advances.
    val dirs = ContextCompat.getExternalCacheDirs(this).asSequence()
            .filterNotNull()
            .filter { EnvironmentCompat.getStorageState(it) == Environment.MEDIA_MOUNTED }
            .iterator()

    var bestDir: File? = if (dirs.hasNext()) dirs.next() else null

    if (bestDir != null) {
        // Unreadable free space scores Long.MIN_VALUE, so any readable dir replaces it. For
        // example, if the first dir throws and the second has 500 bytes, the second wins. Ties
        // keep the earlier dir.
        var bestAvailableSpace: Long = try {
            bestDir.availableSpace
        } catch (ex: Exception) {
            Long.MIN_VALUE
        }

        while (dirs.hasNext()) {
            val directory = dirs.next()

            val directoryAvailableSpace: Long = try {
                directory.availableSpace
            } catch (ex: Exception) {
                Long.MIN_VALUE
            }

            if (bestAvailableSpace < directoryAvailableSpace) {
                bestDir = directory
                bestAvailableSpace = directoryAvailableSpace
            }
        }
    }

    // Internal cacheDir is used only when no mounted external dir exists; with useInternalCache
    // false that case returns null.
    return bestDir ?: if (useInternalCache) cacheDir else null
}

/**
 * Codes returned by appStart; UNKNOWN also marks APP_START as not computed yet.
 */
const val FIRST_TIME = 0
const val FIRST_TIME_VERSION = 1
const val NORMAL = 2
const val UNKNOWN = -1
private const val LAST_APP_VERSION = "lastAppVersion"

/**
 * Shared by every Context in the process, so the first computed value is returned afterwards.
 */
private var APP_START = UNKNOWN

/**
 * Tells whether this is the first launch ever, the first launch of the current version,
 * or a normal launch. The result is computed once per process.
 */
@AppStart
val Context.appStart: Int
    get() {
        if (APP_START == UNKNOWN) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val lastVersionCode = preferences.getInt(LAST_APP_VERSION, -1)
            val currentVersionCode = versionCode
            APP_START = when {
                // A stored -1 means no version was recorded. FIRST_TIME also needs an untouched
                // install; if the app was updated before its first launch, -1 < current gives
                // FIRST_TIME_VERSION. Stored 41 with current 42 gives FIRST_TIME_VERSION; stored
                // 42 or higher gives NORMAL.
                lastVersionCode == -1 && isFirstInstall -> FIRST_TIME
                lastVersionCode < currentVersionCode -> FIRST_TIME_VERSION
                else -> NORMAL
            }
            // Written on each compute so the next process sees NORMAL; apply writes
            // asynchronously.
            preferences.edit().putInt(LAST_APP_VERSION, currentVersionCode).apply()
        }
        return APP_START
    }

inline val Context.isFirstInstall
    get() = try {
        with(packageInfo) {
            // Equal times mean the package was never updated since install.
            firstInstallTime == lastUpdateTime
        }
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }


inline val Context.isFirstLaunch
    get() = appStart == FIRST_TIME

fun Context.getOpeningActivities(intent: Intent?): List<ResolveInfo> = intent?.let {
    // A null intent yields an empty list; MATCH_DEFAULT_ONLY keeps only activities accepting
    // CATEGORY_DEFAULT.
    packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY)
}.orEmpty()

/**
 * Checks if an [Intent] resolves to at least one activity.
 */
fun Context.isIntentAvailable(intent: Intent?) = getOpeningActivities(intent).isNotEmpty()

private fun Context.launchPlaystore(packageName: String, campaignParameters: CampaignParameters?, marketUri: Uri) {
    // Puts the package under id and, when campaign parameters are given, their query string under
    // referrer.
    val url = marketUri.buildUpon()
            .appendQueryParameter(PACKAGE_NAME_PARAM, packageName)
            .apply {
                if (campaignParameters != null) {
                    val referrerParam = campaignParameters.toParams()
                    if (referrerParam != null) {
                        appendQueryParameter(REFERRER_PARAM, referrerParam)
                    }
                }
            }
            .build()
    startActivity(Intent(Intent.ACTION_VIEW, url))
}

fun Context.launchPlaystore(packageName: String, campaignParameters: CampaignParameters? = null) {
    // If the web address also has no handler, the second ActivityNotFoundException reaches the
    // caller.
    try {
        this.launchPlaystore(packageName, campaignParameters, MARKET_URI)
    } catch (e:ActivityNotFoundException) {
        this.launchPlaystore(packageName, campaignParameters, MARKET_WEB_URI)
    }
}

private val MARKET_URI = Uri.parse("market://details")

private val MARKET_WEB_URI = Uri.parse("https://play.google.com/store/apps/details")

private const val PACKAGE_NAME_PARAM = "id"

private const val REFERRER_PARAM = "referrer"
