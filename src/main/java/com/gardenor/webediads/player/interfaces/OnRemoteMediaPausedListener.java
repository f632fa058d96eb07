/*
 * Has one callback with no arguments, carrying no position or media details.
 */
package com.gardenor.webediads.player.interfaces;

/**
 * Told when the media playing on a cast receiver was paused from the receiver side.
 */
public interface OnRemoteMediaPausedListener {
    void onRemoteMediaPaused();
}
