/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.model.VisibleRegion): the real
 * client needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps.model;

/**
 * The part of the world that the camera shows.
 */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
