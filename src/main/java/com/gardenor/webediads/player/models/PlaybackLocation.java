package com.gardenor.webediads.player.models;

/**
 * List of possible Casting Modes
 */
public enum PlaybackLocation {
    /**
     * Playback happens on this device.
     */
    LOCAL,
    /**
     * Playback happens on a cast receiver.
     */
    REMOTE
}
