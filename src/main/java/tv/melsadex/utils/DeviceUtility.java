/*
 * Collects device, app and network facts through static getters. Most getters compute their value
 * once and keep it in a static field, so later calls return that first result even if the context
 * or device state has changed since. getAppDeviceFamily and getDeviceType instead recompute on
 * every call. getDeviceUserAgent builds on getAppId and getAppVersion. getAppDeviceFamily reads a
 * boolean resource located through MelsadexRes.
 */
package tv.melsadex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

public class DeviceUtility {

    public static final String LOG_TAG = "DeviceUtility";

    private static String deviceModel;
    /**
     * Starts as "mobile", but getAppDeviceFamily overwrites and returns it on every call.
     */
    private static String deviceFamily = "mobile";
    private static String osName = "Android";
    private static String appVersion;
    private static String supportedOrientations;
    private static String deviceLocale;
    private static String carrier;
    private static String appId;
    private static String platformVersion;
    private static DisplayMetrics displayMetrics;
    private static String country;
    private static String networkType;
    private static String userAgent;

    /**
     * Null or empty input yields ""; otherwise only the first character is uppercased, e.g.
     * "samsung" becomes "Samsung" and "Pixel" is returned as is.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getAppDeviceFamily(Context context) {
        // The resource is looked up by name in the app's package; if it does not exist the id is 0
        // and getBoolean throws Resources.NotFoundException.
        boolean isTablet = context.getResources().getBoolean(MelsadexRes.getResId(context, "bool", "melsadex_isTablet"));

        deviceFamily = isTablet ? "tablet" : "smartphone";

        return deviceFamily;
    }

    public static String getAppId(Context context) {
        if (appId == null) {
            appId = context.getPackageName();
        }
        return appId;
    }

    public static String getAppVersion(Context context) {
        if (appVersion == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // versionName may be null, in which case nothing is cached and the lookup repeats
                // on the next call.
                appVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // "?" is cached, so a failed lookup is not retried.
                appVersion = "?";
            }
        }

        return appVersion;
    }

    public static String getCarrier(Context context) {
        if (carrier == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only null triggers a lookup, so an empty operator name (for example with no SIM) is
            // cached as well.
            carrier = telephonyManager.getNetworkOperatorName();
        }

        return carrier;
    }

    public static String getCountry(Context context) {
        if (country == null) {
            // Country is the locale's region code, such as "FR"; an empty string is cached when
            // the locale has none.
            country = context.getResources().getConfiguration().locale.getCountry();
        }

        return country;
    }

    public static String getDeviceLocale(Context context) {
        if (deviceLocale == null) {
            // With no locale nothing is cached and null is returned, so the next call tries again.
            if (context.getResources().getConfiguration().locale != null) {
                deviceLocale = context.getResources().getConfiguration().locale.toString();
            }
        }

        return deviceLocale;
    }

    public static String getDeviceModel() {
        if (deviceModel == null) {
            // Manufacturer and model joined by a space, e.g. "Google Pixel 7"; unlike
            // getDeviceType, no de-duplication or capitalization.
            deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        }

        return deviceModel;
    }

    public static String getDeviceType() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case sensitive and avoids repeating the maker: a model "Google Pixel" from
        // maker "Google" gives "Google Pixel", and maker "samsung" with model "SM-G991B" gives
        // "Samsung SM-G991B".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getDeviceUserAgent(@Nullable Context context) {
        // Without a context and with nothing cached, the plain system agent is returned and not
        // stored, so a later call with a context still builds the full string.
        if (context == null && userAgent == null) {
            return System.getProperty("http.agent");
        }

        if (userAgent == null) {
            // Format is system agent, space, package name, "/", version name, e.g. "<system agent>
            // com.example.app/1.2".
            userAgent = System.getProperty("http.agent") + " " + getAppId(context) + "/" + getAppVersion(context);
        }

        return userAgent;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        return displayMetrics;
    }

    public static String getEnvironement() {
        return "sdk-inapp";
    }

    /**
     * Identify the type of the active network ("wifi", "2g", "3g", "4g", "unknown" or "none").
     * The result is cached after the first call.
     *
     * @return The network type
     */
    public static String getNetworkType(Context context) {
        // An empty value counts as not cached, while "none" and "unknown" are cached like any
        // other, so a device offline on the first call keeps reporting "none".
        if (networkType != null && !networkType.isEmpty()) {
            return networkType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            int type = activeNetwork.getType();
            int subType = activeNetwork.getSubtype();

            if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = "wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are grouped by generation; any subtype not listed, including
                // newer ones such as NR, falls to "unknown".
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
                    case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_IDEN: // ~25 kbps
                    case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
                        networkType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
                    case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                        networkType = "4g";
                        break;
                    default:
                        networkType = "unknown";
                        break;
                }
            } else {
                // Connected through something other than Wi-Fi or mobile, such as Ethernet or
                // Bluetooth.
                networkType = "unknown";
            }
        } else {
            networkType = "none";
        }

        return networkType;
    }

    public static String getPlatformVersion() {
        if (platformVersion == null) {
            // The API level as text, e.g. 30 becomes "30".
            platformVersion = android.os.Build.VERSION.SDK_INT + "";
        }

        return platformVersion;
    }

    public static String getSupportedOrientations() {
        if (supportedOrientations == null) {
            // A fixed value; nothing about the device or app is queried.
            supportedOrientations = "30";
        }

        return supportedOrientations;
    }
}
