/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.GoogleMap): the real client
 * needs Google Play services on the device, which this host lacks. No map is drawn: the markers
 * are kept, SupportMapFragment's view lists the visible ones, and the camera, first on the whole
 * world, zooms around its centre and centres on a tapped pin.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers of a map and its listeners.
 */
public final class GoogleMap {

    /**
     * Told of a tap on a marker; true when the tap is consumed.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Told when the camera stops moving.
     */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** The camera's spans, in degrees of latitude and longitude, at its lowest zoom: the whole world. */
    private static final double WORLD_LATITUDES = 170;
    private static final double WORLD_LONGITUDES = 359.99;

    private final List<Marker> mMarkers = new ArrayList<>();
    private LatLng mCentre = new LatLng(0, 0);
    /** The share of the world's spans that the camera shows. */
    private double mSpan = 1;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraIdleListener mOnCameraIdleListener;
    private Runnable mOnMarkersChanged;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + mMarkers.size(), options, this::markersChanged);
        mMarkers.add(marker);
        markersChanged();
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public Projection getProjection() {
        // The region here comes only from mCentre and mSpan, not from a view's size: at mSpan 0.5
        // centred on (0, 0) it runs from latitude -42.5 to 42.5 and longitude -89.9975 to 89.9975,
        // and latitudes are cut at ±85.
        double latitudes = WORLD_LATITUDES * mSpan / 2;
        double longitudes = WORLD_LONGITUDES * mSpan / 2;
        return new Projection(new VisibleRegion(new LatLngBounds(
                new LatLng(Math.max(-85, mCentre.latitude - latitudes), mCentre.longitude - longitudes),
                new LatLng(Math.min(85, mCentre.latitude + latitudes), mCentre.longitude + longitudes))));
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    void setOnMarkersChanged(Runnable onMarkersChanged) {
        mOnMarkersChanged = onMarkersChanged;
    }

    /** A tap on the marker's pin: unless its listener consumes the tap, the camera centres on the pin. */
    void tap(Marker marker) {
        if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
            mCentre = marker.getPosition();
            cameraIdle();
        }
    }

    /** Narrows (a factor below 1) or widens the camera's spans around its centre, at most to the whole world. */
    void zoom(double factor) {
        // There is no lower limit, unlike the real map's maximum zoom: each halving narrows the
        // spans further.
        mSpan = Math.min(1, mSpan * factor);
        cameraIdle();
    }

    /** The camera has come to rest. */
    void cameraIdle() {
        if (mOnCameraIdleListener != null) {
            mOnCameraIdleListener.onCameraIdle();
        }
    }

    private void markersChanged() {
        if (mOnMarkersChanged != null) {
            mOnMarkersChanged.run();
        }
    }
}
