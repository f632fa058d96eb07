/*
 * A LinearLayout that can draw a foreground drawable on every API level by forwarding its
 * drawable, layout, size, draw and touch callbacks to a ForegroundLayoutDelegate. Each override
 * runs the LinearLayout implementation first and the delegate after it, except touch, where the
 * delegate runs first.
 */
package com.gardenor.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public class ForegroundLinearLayout extends LinearLayout {

    /**
     * Has no initializer, so a delegate created while the super constructor runs is not reset to
     * null when field initializers run.
     */
    private ForegroundLayoutDelegate mDelegate;

    public ForegroundLinearLayout(Context context) {
        // This constructor skips init, so no XML attributes are read; the delegate is still
        // created on first use.
        super(context);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super returns, reading the foreground attributes into the delegate.
        getDelegate().init(attrs, defStyle);
    }

    private ForegroundLayoutDelegate getDelegate() {
        // Lazy creation serves overrides that the super constructor may call before this class's
        // constructor body has run.
        synchronized (this) {
            if (mDelegate == null) {
                mDelegate = new ForegroundLayoutDelegate(this, new ForegroundLayoutDelegate.ToSuperRouter() {
                    @Override
                    public void setForegroundGravity(int foregroundGravity) {
                        // Calls the platform method directly, since calling it on this would loop
                        // back into the delegate.
                        ForegroundLinearLayout.super.setForegroundGravity(foregroundGravity);
                    }

                    @Override
                    public void setForeground(Drawable drawable) {
                        ForegroundLinearLayout.super.setForeground(drawable);
                    }
                });
            }
            return mDelegate;
        }
    }

    @Override
    public void setForeground(Drawable drawable) {
        getDelegate().setForeground(drawable);
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        getDelegate().setForegroundGravity(foregroundGravity);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // The delegate widens super's answer to include its own foreground below API 23.
        return getDelegate().verifyDrawable(super.verifyDrawable(who), who);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        getDelegate().jumpDrawablesToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        getDelegate().drawableStateChanged();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        getDelegate().onLayout(changed);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getDelegate().onSizeChanged();
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first so the foreground ends up on top.
        super.draw(canvas);
        getDelegate().draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hotspot is placed before super handles the event and updates the pressed state.
        getDelegate().onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
