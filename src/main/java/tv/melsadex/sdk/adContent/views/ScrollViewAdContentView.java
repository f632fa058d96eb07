/*
 * Places an animated ad view at the top of a ScrollView's content and sizes it against that scroll
 * view. attachToScrollView either wraps the ScrollView's content in a vertical LinearLayout or
 * appends this view to another container and uses a given scroll view. updateSize always measures
 * against scrollView. A lazily created TouchController receives size changes, and cleanView
 * releases it and drops the scroll view reference.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;

public class ScrollViewAdContentView extends AnimatedAdContentView {

    public static final String TAG = "ScrollViewAdContentView";
    protected ScrollView scrollView;
    protected TouchController touchController;

    public ScrollViewAdContentView(Context context) {
        super(context);
    }

    @Override
    public void cleanView() {
        super.cleanView();
        scrollView = null;
        if (touchController != null) {
            touchController.release();
            touchController = null;
        }
    }

    /**
     * Call before relying on updateSize. customScrollView is used only when layout is not itself a
     * ScrollView.
     */
    public void attachToScrollView(ViewGroup layout, ScrollView customScrollView) {
        super.init();
        // when attached to a ScrollView, this view and the existing children are wrapped
        // in a vertical contentLayout, with this view first
        if (layout instanceof ScrollView) {

            LinearLayout contentLayout = new LinearLayout(layout.getContext());
            contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            contentLayout.setOrientation(LinearLayout.VERTICAL);

            contentLayout.addView(this);

            // A child is detached from layout before being added, since a view can have only one
            // parent.
            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                layout.removeView(view);
                contentLayout.addView(view);
            }

            // The ScrollView is emptied so the wrapper is its only child, which ScrollView
            // requires.
            layout.removeAllViews();
            layout.addView(contentLayout);

            scrollView = (ScrollView) layout;
        } else {
            // Other containers are set to wrap content at full width and get this view appended
            // after their existing children.
            layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.addView(this);
            layout.requestLayout();
            scrollView = customScrollView;
        }
    }

    @Override
    public void updateSize(@Nullable View refView) {
        // The argument is ignored; scrollView, which may be null or cleared by cleanView, is
        // always the reference.
        super.updateSize(scrollView);
    }

    /**
     * Separate from the parent's private lastOrientation; it only records the latest orientation.
     */
    protected int lastOrientation3;

    @Override
    public void onLayoutChange() {
        super.onLayoutChange();

        if (lastOrientation3 == getOrientation()) {
            return;
        }

        lastOrientation3 = getOrientation();
    }

    @Override
    public void setTouchListener(ViewGroup attachedView, TouchEventListener touchEventListener) {
        // When a controller already exists only its listener is replaced; attachedView is ignored.
        if (touchController != null) {
            touchController.setListener(touchEventListener);
        } else {
            touchController = new TouchController(attachedView, touchEventListener);
        }
    }

    @Override
    public void removeTouchListener() {
        if (touchController != null) {
            touchController.removeListener();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super keeps the parent's width-change notification before the controller hears about the
        // size change.
        super.onSizeChanged(w, h, oldw, oldh);

        if (touchController != null) {
            touchController.onViewSizeChanged();
        }
    }

    @Override
    public void resetViews(boolean cleanBlackBitmapCache) {
        super.resetViews(cleanBlackBitmapCache);
        // Same as the parent: any end notification from the cleared animation calls setCollapsed
        // instead of the original listener.
        if (getAnimation() != null) {
            getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // No transformation required here
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setCollapsed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // No transformation required here
                }
            });

            clearAnimation();
        }
    }

}
