/*
 * Animates its own translationY between 0 (shown) and the subclass's height (hidden), tracking the
 * state in mExpanded. A touch listener on the handle moves the panel with the finger. On release
 * it calls collapse or expand depending on how far the panel was dragged. Visibility follows the
 * state: expand makes the panel visible before it slides in, and collapse hides it only when its
 * animation ends.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Panel that slides up from the bottom of its parent, like a bottom sheet: it starts collapsed
 * (moved down by its height), {@link #expand()} shows it, {@link #collapse()} hides it again, and
 * dragging its handle ({@link #getDraggingView()}) down by a third of its height or more collapses it.
 * Subclasses inflate their content in {@link #init(AttributeSet)}, then call super.
 */
public abstract class BottomSheetLikeView extends CustomLayout {

    /**
     * In milliseconds, as ViewPropertyAnimator expects.
     */
    private static final long ANIMATION_DURATION = 250;

    private boolean mExpanded = false;
    /**
     * Raw screen Y of the finger at ACTION_DOWN.
     */
    private float mTouchStartY;
    /**
     * Translation at ACTION_DOWN, so a drag continues from wherever the panel was.
     */
    private float mTranslationStart;

    public BottomSheetLikeView(Context context) {
        super(context);
    }

    public BottomSheetLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the CustomLayout constructor, before the field initializers of this class and its
     * subclasses. The three abstract methods must therefore not rely on instance fields set by
     * initializers.
     */
    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // Replaces the default params that CustomLayout set for a view created from code.
        if (attrs == null) {
            setLayoutParams(createLayoutParams());
        }
        // Touches on the panel must not reach the views behind it.
        setClickable(true);
        View draggingView = getDraggingView();
        if (draggingView != null) {
            draggingView.setOnTouchListener(new DragTouchListener());
        }
        // A fresh panel starts moved down by its full height and invisible, so it begins
        // collapsed.
        setTranslationY(getBottomSheetLikeViewHeight());
        setVisibility(INVISIBLE);
    }

    /**
     * Layout params of the panel in its parent when created from code.
     */
    protected abstract ViewGroup.LayoutParams createLayoutParams();

    /**
     * The handle that drags the panel; null for none.
     */
    protected abstract View getDraggingView();

    /**
     * Distance the panel moves down to collapse.
     */
    protected abstract int getBottomSheetLikeViewHeight();

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        // Made visible before the animation starts, so the slide in can be seen.
        setVisibility(VISIBLE);
        animate().translationY(0).setDuration(ANIMATION_DURATION).start();
    }

    public void collapse() {
        mExpanded = false;
        animate().translationY(getBottomSheetLikeViewHeight()).setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at the end because expand() may have been called while the panel
                        // was sliding down, and then it must stay visible.
                        if (!mExpanded) setVisibility(INVISIBLE);
                    }
                }).start();
    }

    /**
     * Moves the panel with the finger (downwards only) and settles it when released.
     */
    private class DragTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a running expand or collapse, so the finger takes over from the
                    // current position.
                    animate().cancel();
                    // Raw coordinates are used because the handle moves with the panel, which
                    // would shift coordinates measured relative to it.
                    mTouchStartY = event.getRawY();
                    mTranslationStart = getTranslationY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float translation = mTranslationStart + event.getRawY() - mTouchStartY;
                    // Clamped between 0 and the height, so the panel cannot rise above its shown
                    // place or drop below hidden. For example, with height 300 and start 0, moving
                    // the finger up 50 gives -50, which is clamped to 0.
                    setTranslationY(Math.max(0, Math.min(getBottomSheetLikeViewHeight(), translation)));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // With height 300 the threshold is 100: release at 120 collapses the panel,
                    // and release at 90 springs it back open.
                    if (getTranslationY() >= getBottomSheetLikeViewHeight() / 3f) {
                        collapse();
                    } else {
                        expand();
                    }
                    return true;
                default:
                    // Other actions are not consumed.
                    return false;
            }
        }
    }
}
