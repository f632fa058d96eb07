/*
 * Has one callback for each direction of the crossing; no volume level is passed.
 */
package com.gardenor.webediads.player.interfaces;

/**
 * Told when the hardware volume crosses zero.
 */
public interface OnVolumeChangedListener {
    void onMute();

    void onUnmute();
}
