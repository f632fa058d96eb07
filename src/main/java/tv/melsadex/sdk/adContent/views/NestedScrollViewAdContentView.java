/*
 * Embeds an animated ad view at the top of a NestedScrollView's content and sizes it against that
 * scroll view. attachToScrollView wraps the scroll view's content in a vertical LinearLayout with
 * this view first, or, for any other container, appends this view and uses a separately given
 * scroll view. updateSize then always measures against scrollView. Touch handling goes through a
 * lazily created TouchController that is told about size changes.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;

public class NestedScrollViewAdContentView extends AnimatedAdContentView {

    public static final String TAG = "NestedScrollViewAdContentView";
    protected NestedScrollView scrollView;
    protected TouchController touchController;

    public NestedScrollViewAdContentView(Context context) {
        super(context);
    }

    /**
     * Call before relying on updateSize, which measures against the scrollView set here.
     * customScrollView is used only when layout is not itself a NestedScrollView.
     */
    public void attachToScrollView(ViewGroup layout, NestedScrollView customScrollView) {
        super.init();
        // A NestedScrollView hosts a single direct child, so the content is moved into a vertical
        // wrapper that becomes that child.
        if (layout instanceof NestedScrollView) {

            LinearLayout contentLayout = new LinearLayout(layout.getContext());
            contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            contentLayout.setOrientation(LinearLayout.VERTICAL);

            // This view is added first so it sits above the publisher's content.
            contentLayout.addView(this);

            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                // A child is detached from layout before being added, since a view can have only
                // one parent.
                layout.removeView(view);
                contentLayout.addView(view);
            }

            layout.removeAllViews();
            layout.addView(contentLayout);

            scrollView = (NestedScrollView) layout;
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
        // The argument is ignored; scrollView, which may be null in the customScrollView case, is
        // always the reference.
        super.updateSize(scrollView);
    }

    /**
     * Separate from the parent's private lastOrientation; it only records the latest orientation.
     */
    protected int lastOrientation2;

    @Override
    public void onLayoutChange() {
        super.onLayoutChange();

        if (lastOrientation2 == getOrientation()) {
            return;
        }

        lastOrientation2 = getOrientation();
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
        // Repeats the parent's handling: any end notification from the cleared animation calls
        // setCollapsed instead of the original listener.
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
