/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.OnMapReadyCallback): the real
 * client needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps;

/**
 * Told when a map is ready to be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
