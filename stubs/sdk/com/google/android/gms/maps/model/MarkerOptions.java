/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.model.MarkerOptions): the real
 * client needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps.model;

/**
 * How a new marker starts: where, with which title, shown or not (shown by default).
 */
public final class MarkerOptions {

    LatLng mPosition;
    String mTitle;
    boolean mVisible = true;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }
}
