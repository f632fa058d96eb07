/*
 * Gets the url being opened; the void return gives it no way to stop the opening.
 */
package com.gardenor.core.ads.smart.interfaces;

/**
 * Told when a Smart ad view opens a link.
 */
public interface EasySASAdOpenListener {

    void onOpened(String url);
}
