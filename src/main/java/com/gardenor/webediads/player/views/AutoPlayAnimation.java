/*
 * Drives an AutoPlayButton's angle from the time of an Animation, so running it with a duration
 * fills the ring at a steady rate.
 */
package com.gardenor.webediads.player.views;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Fills the ring of an AutoPlayButton from 0 to 360 degrees over the animation's duration.
 */
public class AutoPlayAnimation extends Animation {
    private final AutoPlayButton autoPlayButton;

    public AutoPlayAnimation(AutoPlayButton autoPlayButton) {
        this.autoPlayButton = autoPlayButton;
        // With a linear interpolator, interpolatedTime equals the elapsed fraction of the
        // duration.
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The clamp keeps the angle between 0 and 360 even if the time leaves 0..1; a time of 0.25
        // gives 90 degrees.
        autoPlayButton.setAngle(360f * Math.min(1f, Math.max(0f, interpolatedTime)));
    }
}
