/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.model.LatLng): the real client
 * needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the earth in degrees: the latitude kept within -90 to 90, the longitude wrapped into
 * -180 (included) to 180.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
    }
}
