/*
 * Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric): only the member the app calls. None
 * of the kits it is given reports anything off the device.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits; the stand-in kits need no start-up.
 */
public class Fabric {
    /**
     * Ignores the context and the kits and returns a new object on every call, unlike Fabric,
     * which initializes the given kits and keeps one shared instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
