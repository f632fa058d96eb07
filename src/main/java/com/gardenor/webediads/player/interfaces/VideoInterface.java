/*
 * Through these calls a layer reports the end of a step, asks whether the fragment is added, and
 * passes on playback positions.
 */
package com.gardenor.webediads.player.interfaces;

/**
 * Callbacks a player layer makes to the fragment that runs the preroll, content and postroll
 * steps.
 */
public interface VideoInterface {
    void onStepCompleted();

    boolean isAdded();

    void onVideoAtPosition(int position);
}
