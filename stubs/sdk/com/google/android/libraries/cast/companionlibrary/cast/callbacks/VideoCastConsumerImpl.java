// Stand-in for the cast companion library (com.google.android.libraries.cast.companionlibrary), not served here:
// cast session callbacks with empty defaults; the stand-in never calls them.
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;

/**
 * Cast callbacks a consumer overrides as needed.
 */
public class VideoCastConsumerImpl {
    public void onCastAvailabilityChanged(boolean castPresent) {
    }

    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
    }

    public void onDisconnected() {
    }

    public void onApplicationDisconnected(int errorCode) {
    }

    public void onRemoteMediaPlayerStatusUpdated() {
    }
}
