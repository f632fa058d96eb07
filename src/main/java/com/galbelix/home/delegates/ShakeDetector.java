package com.galbelix.home.delegates;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    /*
     * The gForce that is necessary to register as shake.
     * Must be greater than 1G (one earth gravity unit).
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 4F;
    private static final int SHAKE_SLOP_TIME_MS = 500;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 500;
    private static final int SHAKE_SESSION_ELAPSED_TIME = 250;

    private static ShakeDetector sShakeDetector;

    private OnShakeListener mListener;

    private long mShakeTimestamp;
    private int mShakeCount;

    private long mLastShake = 0;

    /**
     * Shared singleton: setting a listener replaces any previous listener.
     */
    public static ShakeDetector getInstance() {
        if (sShakeDetector == null) {
            sShakeDetector = new ShakeDetector();
        }
        return sShakeDetector;
    }

    private ShakeDetector() {
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (mListener == null) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        // gForce will be close to 1 when there is no movement.
        float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            final long now = System.currentTimeMillis();
            // Readings above threshold that arrive within 250 ms of the previous one belong to the
            // same physical shake and are dropped, and each one pushes the session window forward.
            if (mLastShake == 0) {
                mLastShake = now;
            } else {
                // still within the same shake session (< 250ms): skip
                if (mLastShake + SHAKE_SESSION_ELAPSED_TIME > now) {
                    mLastShake = now;
                    return;
                }
                mLastShake = now;
            }
            // ignore shake events too close to each other (500ms)
            if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                return;
            }

            // reset the shake count after 500ms of no shakes
            if (mShakeTimestamp + SHAKE_SLOP_TIME_MS < now) {
                mShakeCount = 0;
            }

            mShakeTimestamp = now;
            mShakeCount++;
            // The listener fires only on the first counted shake after a reset, so fast repeated
            // shakes trigger one callback.
            if (mShakeCount == 1) {
                mListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }

    public interface OnShakeListener {
        void onShake();
    }
}
