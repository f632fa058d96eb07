/*
 * Reports whether location is available, counting either the GPS provider or the network provider
 * being enabled as enough.
 */
package com.gardenor.kutil.location

import android.content.Context
import android.location.LocationManager
import com.gardenor.kutil.application.locationManager

fun Context.isGPSActivated(): Boolean =
    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
