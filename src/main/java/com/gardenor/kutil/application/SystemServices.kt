/*
 * Context extension properties that each fetch and cast one system service. The getters run on
 * every access and cache nothing. A service that is absent or of another type makes the cast, or
 * the !! on shortcutManager, throw instead of returning null.
 */
package com.gardenor.kutil.application

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.ShortcutManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Typed access to the system services that kutil uses.
 */
val Context.connectivityManager get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

val Context.inputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

val Context.locationManager get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

val Context.telephonyManager get() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

val Context.windowManager get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

val Context.shortcutManager get() = getSystemService(ShortcutManager::class.java)!!

val Context.appWidgetManager: AppWidgetManager get() = AppWidgetManager.getInstance(this)
