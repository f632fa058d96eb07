/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.GoogleMap): the real client
 * needs Google Play services on the device, which this host lacks. No map is drawn: the markers
 * are kept, SupportMapFragment's view lists the visible ones, and the camera shows the whole world.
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

    /** The camera's view: the whole world, as a map shows it at its lowest zoom. */
    private static final LatLngBounds WORLD = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 179.99));

    private final List<Marker> mMarkers = new ArrayList<>();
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
        return new Projection(new VisibleRegion(WORLD));
    }

    List<Marker> getMarkers() {
        return mMarkers;
    }

    void setOnMarkersChanged(Runnable onMarkersChanged) {
        mOnMarkersChanged = onMarkersChanged;
    }

    /** A tap on the marker's pin. */
    void tap(Marker marker) {
        if (mOnMarkerClickListener != null) {
            mOnMarkerClickListener.onMarkerClick(marker);
        }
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
