/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.model.BitmapDescriptorFactory):
 * the real client needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes pin images.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
