/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.model.BitmapDescriptor): the
 * real client needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The image of a pin.
 */
public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
