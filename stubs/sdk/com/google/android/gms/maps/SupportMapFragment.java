/*
 * Stand-in for the Google Maps client (com.google.android.gms.maps.SupportMapFragment): the real
 * client needs Google Play services on the device, which this host lacks. Its view stands for the
 * map: each visible marker is a row with its pin and title, and a tap on a row is a tap on the pin;
 * above them, "+" and "−" zoom the camera in and out.
 */
package com.google.android.gms.maps;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

/**
 * A fragment holding one map, which is ready at once; the camera-idle listener is told once the
 * map is first shown.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();
    private final Runnable mShowPins = this::showPins;
    private LinearLayout mPins;
    private boolean mShown;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // The callback runs at once, within this call and even before the view exists; the real
        // fragment calls back only once its map is ready.
        callback.onMapReady(mMap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout zoom = new LinearLayout(inflater.getContext());
        for (String sign : new String[]{"+", "\u2212"}) {
            Button button = new Button(inflater.getContext());
            button.setText(sign);
            // Each step halves or doubles the spans that the camera shows.
            button.setOnClickListener(v -> mMap.zoom("+".equals(sign) ? 0.5 : 2));
            zoom.addView(button);
        }
        view.addView(zoom);
        ScrollView pins = new ScrollView(inflater.getContext());
        mPins = new LinearLayout(inflater.getContext());
        mPins.setOrientation(LinearLayout.VERTICAL);
        pins.addView(mPins);
        view.addView(pins);
        // Marker changes come in runs (a zoom level shows or hides them all): the rows are made
        // again once per run.
        mMap.setOnMarkersChanged(() -> {
            mPins.removeCallbacks(mShowPins);
            mPins.post(mShowPins);
        });
        showPins();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mShown) {
            mShown = true;
            mMap.cameraIdle();
        }
    }

    @Override
    public void onDestroyView() {
        mMap.setOnMarkersChanged(null);
        super.onDestroyView();
    }

    private void showPins() {
        mPins.removeAllViews();
        for (Marker marker : mMap.getMarkers()) {
            if (!marker.isVisible()) {
                continue;
            }
            TextView pin = new TextView(mPins.getContext());
            pin.setText(marker.getTitle());
            pin.setGravity(Gravity.CENTER_VERTICAL);
            pin.setPadding(32, 16, 32, 16);
            pin.setCompoundDrawablePadding(16);
            if (marker.getIcon() != null) {
                // A null icon leaves the row with no image, where the real map draws its default
                // pin.
                pin.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), marker.getIcon().getBitmap()), null, null, null);
            }
            pin.setOnClickListener(v -> mMap.tap(marker));
            mPins.addView(pin);
        }
    }
}
