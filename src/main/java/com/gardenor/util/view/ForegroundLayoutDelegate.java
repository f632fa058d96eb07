/*
 * Holds the foreground logic for a host view group that forwards its own callbacks here. On API 23
 * and up the platform View draws foregrounds itself, so setForeground and setForegroundGravity go
 * back to the host's super methods through ToSuperRouter and the other callbacks add nothing.
 * Below API 23 the delegate owns the drawable: init reads it from XML, the state, layout and size
 * callbacks keep it in step with the host, and draw paints it after the host's content. Bounds are
 * recomputed lazily in draw, only after onLayout reported a change or onSizeChanged ran.
 */
package com.gardenor.util.view;

import android.annotation.TargetApi;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.gardenor.util.R;

/**
 * Delegate that lets a view group draw a foreground drawable atop all its
 * child views, falling back to the native foreground on API 23 and up.
 *
 */
public class ForegroundLayoutDelegate {

    /**
     * Fixed once per process; picks between routing to the platform and drawing here.
     */
    private static final boolean HAS_NATIVE_FOREGROUND = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    /**
     * Scratch rectangles reused on every bounds update so draw does not allocate.
     */
    private final Rect mSelfBounds = new Rect();
    private final Rect mOverlayBounds = new Rect();

    @NonNull
    private View mView;
    @NonNull
    private ToSuperRouter mSuperRouter;

    private Drawable mForeground;
    /**
     * FILL stretches the drawable over the whole target rectangle.
     */
    private int mForegroundGravity = Gravity.FILL;
    /**
     * true lets the foreground cover the padding; false keeps it inside the padding.
     */
    private boolean mForegroundInPadding = true;
    /**
     * Set by the layout and size callbacks, cleared by draw once it has recomputed the bounds.
     */
    private boolean mForegroundBoundsChanged = false;

    public ForegroundLayoutDelegate(@NonNull View view, @NonNull ToSuperRouter superRouter) {
        mView = view;
        mSuperRouter = superRouter;
    }

    public void init(AttributeSet attrs, int defStyle) {
        if (!HAS_NATIVE_FOREGROUND) {
            TypedArray a = mView.getContext().obtainStyledAttributes(
                    attrs, R.styleable.ForegroundLayout, defStyle, 0);

            mForegroundGravity = a.getInt(R.styleable.ForegroundLayout_foregroundGravity, mForegroundGravity);

            final Drawable d = a.getDrawable(R.styleable.ForegroundLayout_foreground);
            if (d != null) {
                // Goes through setForeground so callback, state and willNotDraw are set up just as
                // for a call at runtime.
                setForeground(d);
            }

            mForegroundInPadding = a.getBoolean(R.styleable.ForegroundLayout_foregroundInsidePadding, true);
            a.recycle();
        }
    }

    /**
     * Describes how the foreground is positioned.
     *
     * @param foregroundGravity See {@link Gravity}
     */
    public void setForegroundGravity(int foregroundGravity) {
        if (HAS_NATIVE_FOREGROUND) {
            mSuperRouter.setForegroundGravity(foregroundGravity);
        } else if (mForegroundGravity != foregroundGravity) {
            // Missing axes get defaults: CENTER_VERTICAL alone gains START, so it becomes
            // start-aligned and vertically centred; FILL already covers both axes and stays as is.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            mForegroundGravity = foregroundGravity;

            if (mForegroundGravity == Gravity.FILL && mForeground != null) {
                final Rect padding = new Rect();
                mForeground.getPadding(padding);
            }

            mView.requestLayout();
        }
    }

    public boolean verifyDrawable(boolean superResult, Drawable who) {
        if (HAS_NATIVE_FOREGROUND) {
            return superResult;
        } else {
            // Claiming the foreground lets the view accept invalidations and scheduled frames the
            // drawable sends through its callback.
            return superResult || who == mForeground;
        }
    }

    public void jumpDrawablesToCurrentState() {
        if (!HAS_NATIVE_FOREGROUND) {
            if (mForeground != null) mForeground.jumpToCurrentState();
        }
    }

    public void drawableStateChanged() {
        if (!HAS_NATIVE_FOREGROUND) {
            if (mForeground != null && mForeground.isStateful()) {
                // Copies the host's current drawable states so a selector foreground follows the
                // host, e.g. when pressed.
                mForeground.setState(mView.getDrawableState());
            }
        }
    }

    /**
     * Supply a Drawable that is to be rendered on top of all of the child
     * views in the layout.
     *
     * @param drawable The Drawable to be drawn on top of the children.
     */
    public void setForeground(Drawable drawable) {
        if (HAS_NATIVE_FOREGROUND) {
            mSuperRouter.setForeground(drawable);
        } else {
            // Setting the same drawable again does nothing.
            if (mForeground != drawable) {
                if (mForeground != null) {
                    // Detaches the old drawable so it can no longer invalidate or schedule work on
                    // this view.
                    mForeground.setCallback(null);
                    mView.unscheduleDrawable(mForeground);
                }

                mForeground = drawable;

                if (drawable != null) {
                    // A view group skips its own draw pass while willNotDraw is set, so it is
                    // cleared for draw below to run and set again when the foreground is removed.
                    mView.setWillNotDraw(false);
                    drawable.setCallback(mView);
                    if (drawable.isStateful()) {
                        drawable.setState(mView.getDrawableState());
                    }
                    if (mForegroundGravity == Gravity.FILL) {
                        final Rect padding = new Rect();
                        //noinspection deprecation
                        drawable.getPadding(padding);
                    }
                } else {
                    mView.setWillNotDraw(true);
                }
                mView.requestLayout();
                mView.invalidate();
            }
        }
    }

    public void onLayout(boolean changed) {
        // OR keeps a change from an earlier pass that draw has not yet consumed.
        mForegroundBoundsChanged |= changed;
    }

    public void onSizeChanged() {
        mForegroundBoundsChanged = true;
    }

    public void draw(Canvas canvas) {
        if (!HAS_NATIVE_FOREGROUND) {
            if (mForeground != null) {
                final Drawable foreground = mForeground;

                // Example: a 200x100 view with padding 10 on each side and mForegroundInPadding
                // false gives selfBounds (10,10,190,90); with FILL the overlay equals that
                // rectangle.
                if (mForegroundBoundsChanged) {
                    mForegroundBoundsChanged = false;
                    final Rect selfBounds = mSelfBounds;
                    final Rect overlayBounds = mOverlayBounds;

                    final int w = mView.getRight() - mView.getLeft();
                    final int h = mView.getBottom() - mView.getTop();

                    if (mForegroundInPadding) {
                        selfBounds.set(0, 0, w, h);
                    } else {
                        selfBounds.set(mView.getPaddingLeft(), mView.getPaddingTop(),
                                w - mView.getPaddingRight(), h - mView.getPaddingBottom());
                    }

                    // Places the drawable's intrinsic size inside selfBounds by gravity; FILL
                    // ignores the intrinsic size and takes the whole rectangle.
                    Gravity.apply(mForegroundGravity, foreground.getIntrinsicWidth(),
                            foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                    foreground.setBounds(overlayBounds);
                }

                // Called after the host has drawn, so the foreground lands above the children.
                foreground.draw(canvas);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onTouchEvent(MotionEvent event) {
        if (!HAS_NATIVE_FOREGROUND) {
            // setHotspot exists only from API 21, and only ACTION_DOWN passes on the touch point
            // that ripples start from.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (mForeground != null) {
                        mForeground.setHotspot(event.getX(), event.getY());
                    }
                }
            }
        }
    }

    /**
     * Lets the delegate reach the host's super implementations, which the host's own overrides
     * would otherwise shadow and send back here.
     */
    @TargetApi(23)
    public interface ToSuperRouter {
        void setForegroundGravity(int foregroundGravity);

        void setForeground(Drawable drawable);
    }
}
