// Stand-in for the cast companion library's VideoCastConsumerImpl (discontinued, not served here).
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;

/**
 * Cast events, all ignored by default; the stand-in manager never connects, so it only tells that
 * no cast device is present.
 */
public class VideoCastConsumerImpl {

    public void onCastAvailabilityChanged(boolean castPresent) {
    }

    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
    }

    public void onApplicationDisconnected(int errorCode) {
    }

    public void onDisconnected() {
    }

    public void onRemoteMediaPlayerStatusUpdated() {
    }
}
