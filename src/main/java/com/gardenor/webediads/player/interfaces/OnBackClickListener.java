/*
 * Has one callback with no arguments, so implementations get no key event.
 */
package com.gardenor.webediads.player.interfaces;

/**
 * Told when the back key is released on the video view.
 */
public interface OnBackClickListener {
    void onBackClicked();
}
