/*
 * Items get a context only through onClick, so they need not hold one.
 */
package com.gardenor.core.discovery.models;

import android.content.Context;

/**
 * A discovery item that {@link EasyDiscoveryView} draws and opens on click.
 */
public interface IEasyDiscovery {

    /**
     * Url of the image to draw, or null when there is none.
     */
    String getImageURL();

    /**
     * Called when the image starts being drawn.
     */
    void onStartDrawing();

    void onClick(Context context);
}
