/*
 * An image button that keeps a checked flag, flips it on each click, mirrors it into the selected
 * state and reports every change to an optional listener. Every constructor registers the view as
 * its own click listener. setChecked funnels into toggle, so programmatic changes and taps follow
 * one path.
 */
package com.gardenor.webediads.player.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;

public class CheckableImageButton extends ImageButton implements Checkable, View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableImageButton checkableImageButton, boolean isChecked);
    }

    private boolean isChecked = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckableImageButton(Context context) {
        super(context);
        // A view holds a single OnClickListener, so setting another one later replaces this and
        // stops clicks from toggling.
        setOnClickListener(this);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again is a no-op, so the listener fires only on a real change.
        if ( isChecked != checked ) {
            toggle();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        isChecked = !isChecked;
        refreshDrawableState();
        // The selected state lets selector drawables follow the flag, since this class adds no
        // checked state of its own to the drawable state.
        setSelected(isChecked);
        if(onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, isChecked());
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }
}
