/*
 * Builds a NetworkInfo for the active network: a transport class (MOBILE, WIFI or OTHER), a
 * generation or type label, and, on GSM phones, the operator name. From API 23 the class comes
 * from the active Network's capabilities. Below that it comes from the legacy active NetworkInfo
 * type. Cellular labels come from toNetworkClass, and any lookup that yields null falls back to a
 * default NetworkInfo.
 */
package com.gardenor.kutil.network

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import androidx.annotation.RequiresPermission
import com.gardenor.kutil.application.connectivityManager
import com.gardenor.kutil.application.telephonyManager

// Use the same network types as ConnectivityManager.
const val MOBILE = 0
const val WIFI = 1
const val OTHER = 2
const val NONE = 3

/**
 * Information about the active network, or a default NetworkInfo if there is none.
 */
val Context.fullNetworkInfo: NetworkInfo
    /**
     * Callers must hold ACCESS_NETWORK_STATE. The annotation only lets lint check this and grants
     * nothing at run time.
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    get() = when {
            // Any null in this chain (no active network, no NetworkInfo or no capabilities) falls
            // through to the default NetworkInfo at the end.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                connectivityManager.activeNetwork?.let { net -> connectivityManager.getNetworkInfo(net)?.let { infos ->
                connectivityManager.getNetworkCapabilities(net)?.run {
                    // Cellular is tested first, so a network that reports both cellular and WiFi
                    // transports is classed as MOBILE.
                    when {
                        // The operator name is read only on GSM phones. For example, an LTE
                        // connection on a GSM phone gives MOBILE, "4G" and the operator's name.
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkInfo(
                            MOBILE,
                            toNetworkClass(telephonyManager.networkType),
                            if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_GSM) telephonyManager.networkOperatorName else null,
                            infos.isConnected
                        )
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkInfo(
                            WIFI,
                            connected = infos.isConnected
                        )
                        else -> NetworkInfo(
                            OTHER,
                            connected = infos.isConnected
                        )
                    }
                }}}
            else -> connectivityManager.activeNetworkInfo?.let { net -> when(net.type) {
                // Before API 23 the legacy type decides the class. Types other than WiFi and
                // mobile keep their typeName as the specific label.
                ConnectivityManager.TYPE_WIFI -> NetworkInfo(
                    WIFI,
                    connected = net.isConnected
                )
                ConnectivityManager.TYPE_MOBILE -> NetworkInfo(
                    MOBILE,
                    toNetworkClass(telephonyManager.networkType),
                    if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_GSM) telephonyManager.networkOperatorName else null,
                    net.isConnected
                )
                else -> NetworkInfo(
                    OTHER,
                    net.typeName,
                    null,
                    net.isConnected
                )
            }}
        } ?: NetworkInfo()

/**
 * Unlike fullNetworkInfo, this uses the legacy activeNetworkInfo on every API level, and it is
 * false when there is no active network.
 */
val Context.connected: Boolean
    @RequiresPermission(ACCESS_NETWORK_STATE)
    get() = connectivityManager.activeNetworkInfo?.isConnected == true

/**
 * Maps a TelephonyManager network type to a generation label. Any type not listed here yields
 * null.
 */
private fun toNetworkClass(networkType: Int): String? = when (networkType) {
    NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> "2G"
    NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> "3G"
    NETWORK_TYPE_LTE -> "4G"
    else -> null
}
