/*
 * Full-screen error panel whose whole surface acts as a reload button. init inflates the layout,
 * builds an endless spinning animation and wires a click handler. A tap starts the spinner on the
 * loader image and notifies the registered listener. The animation attached to the loader doubles
 * as the reload-in-progress flag, so further taps are ignored until a setVisibility call detaches
 * it.
 */
package com.galbelix.home.views.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;

public class ErrorView extends CustomLayout {

    protected RotateAnimation rotateAnimation;
    protected ImageView loader;
    private OnErrorButtonReloadClickedListener mOnErrorButtonReloadClickedListener;

    public ErrorView(Context context)
    {
        super(context);
    }

    public ErrorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr)
    {

        super(context, attrs, defStyleAttr);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs)
    {
        // Because this view is passed as the parent, inflate returns this view itself, so the
        // click listener covers the whole panel.
        View rootView = inflate(getContext(), R.layout.error_layout_full_screen, this);

        // Turns from 0 to 350 degrees about the image's centre (half its own width and height),
        // taking 700 ms per turn at linear speed and never ending; each loop restarts at 0
        // degrees.
        rotateAnimation = new RotateAnimation(0f, 350f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(700);

        loader = (ImageView) findViewById(R.id.error_view_loader);

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore clicks while a reload is already in progress
                if (loader.getAnimation() == null) {
                    startRotateImageLoader();
                    // Without a listener, the spinner still starts and keeps turning until
                    // visibility is set again.
                    if(mOnErrorButtonReloadClickedListener != null)
                        mOnErrorButtonReloadClickedListener.onErrorButtonReloadClickedListener();
                }
            }
        });
    }

    protected void startRotateImageLoader()
    {
        // Attaching the animation makes getAnimation non-null, which blocks further reload taps.
        loader.startAnimation(rotateAnimation);
    }

    protected void stopRotateImageLoader()
    {
        // Detaching the animation both stops the spin and clears the flag checked by the click
        // handler.
        loader.setAnimation(null);
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        // Any visibility change, shown or hidden, ends the spinner, so setting visibility after a
        // reload also re-enables taps.
        stopRotateImageLoader();
    }

    public void setOnErrorButtonReloadClickedListener(OnErrorButtonReloadClickedListener listener)
    {
        this.mOnErrorButtonReloadClickedListener = listener;
    }

    public interface OnErrorButtonReloadClickedListener {
        void onErrorButtonReloadClickedListener();
    }

}
