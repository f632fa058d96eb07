/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.model.LatLngBounds): the real
 * client needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps.model;

/**
 * The area between two corners; when the south-west corner lies east of the north-east one, the
 * area crosses the 180th meridian.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Unchecked here; the real constructor throws IllegalArgumentException if northeast lies south
     * of southwest.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) {
            return false;
        }
        return southwest.longitude <= northeast.longitude
                ? point.longitude >= southwest.longitude && point.longitude <= northeast.longitude
                : point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
    }
}
