/*
 * A MediaRouteButton whose remote indicator drawable is swapped by writing the superclass's
 * private mRemoteIndicator field through reflection. Around the swap it does the callback, state
 * and visibility bookkeeping the view needs.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.mediarouter.app.MediaRouteButton;

import java.lang.reflect.Field;

public class CustomisableMediaRouteButton extends MediaRouteButton {

    public CustomisableMediaRouteButton(Context context) {
        super(context);
    }

    public CustomisableMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomisableMediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRemoteIndicatorDrawable(Drawable d) {
        try {
            // The indicator field is private in MediaRouteButton, so it is replaced by reflection
            Field f = MediaRouteButton.class.getDeclaredField("mRemoteIndicator");
            f.setAccessible(true);

            Drawable oldD = (Drawable) f.get(this);
            // Detaching the old drawable stops its invalidations and scheduled frames from
            // reaching this view.
            if(oldD != null) {
                oldD.setCallback(null);
                unscheduleDrawable(oldD);
            }

            f.set(this, d);

            if(d != null) {
                // The new drawable gets this view as its callback, plus the current state and
                // visibility, so it renders correctly at once.
                d.setCallback(this);
                d.setState(getDrawableState());
                d.setVisible(getVisibility() == VISIBLE, false);
            }
        } catch (Exception ex) {
            // If the field is missing or cannot be accessed, the error is only logged and the
            // previous drawable stays in place.
            Log.e("CustomisableMediaRoute", "problem changing drawable:" + ex.getMessage());
        }
        refreshDrawableState();
    }
}
