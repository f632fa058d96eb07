/*
 * Adds stopPlayback to TextureVideoView, so code written for a plain video view can stop this one
 * as well; it forwards to the inherited releaseLocal with true.
 */
package com.gardenor.core.ads.immersive.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.gardenor.webediads.player.views.TextureVideoView;

/**
 * The player's texture video view, with the stop of a plain video view.
 */
public class EasyTextureVideoView extends TextureVideoView {

    public EasyTextureVideoView(Context context) {
        super(context);
    }

    public EasyTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops playback and releases the player; a later {@link #setVideoURI} opens a new one.
     */
    public void stopPlayback() {
        releaseLocal(true);
    }
}
