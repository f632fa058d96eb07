/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.model.Marker): the real client
 * needs Google Play services on the device, which this host lacks.
 */
package com.google.android.gms.maps.model;

/**
 * A pin on the map; its map is told of each change that shows.
 */
public final class Marker {

    private final String mId;
    private final Runnable mOnChange;
    private final String mTitle;
    private LatLng mPosition;
    private boolean mVisible;
    private BitmapDescriptor mIcon;

    public Marker(String id, MarkerOptions options, Runnable onChange) {
        mId = id;
        mOnChange = onChange;
        mTitle = options.mTitle;
        mPosition = options.mPosition;
        mVisible = options.mVisible;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mOnChange.run();
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    /** A null icon stands for the default pin. */
    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mOnChange.run();
    }

    /** The title is always shown beside the pin here. */
    public void showInfoWindow() {
    }
}
