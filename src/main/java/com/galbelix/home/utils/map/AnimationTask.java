/*
 * Slides a map marker from one point to another with a decelerating ValueAnimator, and can hide
 * the marker when the slide ends. perform() starts the animator with this object as both update
 * and end listener, and each frame interpolates latitude and longitude from the animated fraction.
 */
package com.galbelix.home.utils.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class AnimationTask extends AnimatorListenerAdapter implements
		ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

	/**
	 * One static decelerating interpolator is shared by every task, so markers slow down as they
	 * reach their target.
	 */
	private static final TimeInterpolator ANIMATION_INTERP = new DecelerateInterpolator();

	private final Marker marker;
	private final LatLng from;
	private final LatLng to;
	/**
	 * Set through removeOnAnimationComplete() before perform(); read only when the animation ends.
	 */
	private boolean mRemoveOnComplete;

	public AnimationTask(final Marker marker, final LatLng from, final LatLng to) {
		this.marker = marker;
		this.from = from;
		this.to = to;
	}

	public void perform() {
		final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setInterpolator(ANIMATION_INTERP);
		valueAnimator.addUpdateListener(this);
		valueAnimator.addListener(this);
		valueAnimator.start();
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		// The marker is hidden, not removed from the map.
		if (mRemoveOnComplete) marker.setVisible(false);
	}

	public void removeOnAnimationComplete() {
		mRemoveOnComplete = true;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		final float v = animation.getAnimatedFraction();
		final double lngDelta = to.longitude - from.longitude;
		// Take the shorter way across the antimeridian
		final double lngStep = Math.abs(lngDelta) > 180 ? lngDelta - Math.signum(lngDelta) * 360 : lngDelta;
		final double lng = v * lngStep + from.longitude;
		final double lat = v * (to.latitude - from.latitude) + from.latitude;
		final LatLng newPosition = new LatLng(lat, lng);
		marker.setPosition(newPosition);
	}
}
