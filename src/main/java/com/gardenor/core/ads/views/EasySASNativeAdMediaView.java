/*
 * Native ad media view that can let the screen follow device rotation while its video plays full
 * screen. enableRotationOnFullScreen registers a video listener that holds the host activity, the
 * orientation the activity requested before full screen, and a sensor listener. The sensor
 * listener is switched on when full screen starts and off when it ends, and the saved orientation
 * is then put back.
 */
package com.gardenor.core.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.OrientationEventListener;

import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.ui.SASNativeAdMediaView;
import com.gardenor.util.context.ContextUtil;

public class EasySASNativeAdMediaView extends SASNativeAdMediaView {

	public EasySASNativeAdMediaView(Context context) {
		super(context);
	}

	public EasySASNativeAdMediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableRotationOnFullScreen() {
		addVideoEventListener(new SASAdView.OnVideoEventListener() {

			Activity activity = ContextUtil.scanForActivity(getContext());

			int orientation;
			int newOrientation;
			OrientationEventListener mOrientationEventListener = new OrientationEventListener(getContext()) {
				@Override
				public void onOrientationChanged(int orientation) {
					// Sensor degrees map to screen orientations. For example, 90 gives reverse
					// landscape, 270 gives landscape, and 0 or 350 gives portrait, while 180 falls
					// in neither inner branch, so the previous choice stays.
					if ((orientation <= 315) && (orientation > 45)) {
						if (orientation <= 135) {
							newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
						} else if ((orientation > 225) && (orientation <= 315)) {
							newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						}
					} else {
						newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					}
					if (orientation != newOrientation) {
						activity.setRequestedOrientation(newOrientation);
					}
				}
			};

			@Override
			public void onVideoEvent(int i) {
				switch (i) {
					// entering full screen
					case 9:
						// The requested orientation is saved here so that leaving full screen can
						// restore what the activity asked for before.
						orientation = activity.getRequestedOrientation();
						mOrientationEventListener.enable();
						break;
					// leaving full screen
					case 10:
						mOrientationEventListener.disable();
						if (activity.getRequestedOrientation() != orientation) {
							activity.setRequestedOrientation(orientation);
						}
						break;
					default:
						break;
				}
			}
		});
	}
}
