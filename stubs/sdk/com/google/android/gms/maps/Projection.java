/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.Projection): the real client
 * needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/**
 * What part of the world the camera shows.
 */
public final class Projection {

    private final VisibleRegion mVisibleRegion;

    Projection(VisibleRegion visibleRegion) {
        mVisibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return mVisibleRegion;
    }
}
