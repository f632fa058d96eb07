/*
 * Animates an ad content view's height between a one-pixel collapsed state and optimalHeight, with
 * durations taken from the ad data. configure sets the expand and collapse durations, and
 * setViewHierarchy inflates the layout and sets mediaContainer, which expand needs. expand and
 * collapse build Animations that rewrite getLayoutParams().height on every frame and post
 * startAnimation to the main looper. setCollapsed and setExpanded jump straight to the end states.
 * Orientation, ratio and width changes trigger resizing or notify layoutListener, and resetViews
 * makes any running animation finish collapsed.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.utils.MelsadexRes;

public abstract class AnimatedAdContentView extends AdContentView {

    /**
     * Collapsed height in pixels; it is 1 rather than 0, and setRatio relies on this value through
     * its getHeight() > 1 test.
     */
    public static final int sCollapsedHeight = 1;

    /**
     * Durations in milliseconds; they keep these defaults until configure finds animation values,
     * and the setters below keep them at 1 or more.
     */
    protected int expandDuration = 1;
    protected int collapseDuration = 500;

    /**
     * Last seen width and orientation, so onSizeChanged and onLayoutChange react only when the
     * value actually changes.
     */
    private int lastWidth;
    private int lastOrientation;

    /**
     * Set true by setViewHierarchy and reset by cleanView.
     */
    protected boolean viewHierarchySetted = false;
    /**
     * Visibility used while hidden by setViewHierarchy and setCollapsed; BaseInReadTopAdView
     * changes it to VISIBLE.
     */
    protected int hiddenVisibility = View.INVISIBLE;

    public AnimatedAdContentView(Context context) {
        this(context, null);
    }

    public AnimatedAdContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedAdContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void configure(AdContentData adContentData) {
        super.configure(adContentData);

        // Each link of the chain is null-checked, so missing animation values keep the current
        // durations.
        if (adContentData != null
                && adContentData.getContentValues() != null
                && adContentData.getContentValues().getAnimationValues() != null) {
            // Animation values are in seconds and are converted to whole milliseconds, e.g.
            // mExpand 0.35 gives 350, then passed through setExpandDuration's bounds.
            setExpandDuration((int) (adContentData.getContentValues().getAnimationValues().mExpand * 1000.0F));
            setCollapseDuration((int) (adContentData.getContentValues().getAnimationValues().mCollapse * 1000.0F));
        }

    }

    /**
     * Inflates melsadex_ad_view into this view and must run before expand or collapse, which use
     * mediaContainer.
     */
    public void setViewHierarchy() {
        setVisibility(hiddenVisibility);
        setKeepScreenOn(true);
        // The layout is inflated with this view as its parent, so the returned ViewGroup is this
        // view itself and findViewById searches the new children.
        ViewGroup inflatedContainerFrameLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(MelsadexRes.getResId(getContext(), "layout", "melsadex_ad_view"), this);
        mediaContainer = (FrameLayout) inflatedContainerFrameLayout.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));
        setControlViews(inflatedContainerFrameLayout);
        requestLayout();
        viewHierarchySetted = true;
    }

    @Override
    public void setFullScreenViewHierarchy() {
        ConsoleLog.e("AnimatedNativeVideoLay", "setFullScreenViewHierarchy is not implemented for this layout");
    }

    @Override
    public void onLayoutChange() {
        super.onLayoutChange();

        // Only an orientation change goes on to recompute the size; other layout changes stop
        // after the superclass handling.
        if (lastOrientation == getOrientation()) {
            return;
        }

        lastOrientation = getOrientation();

        // send an update of optimalHeight and mediaContainerOptimalHeight depending on the new layout and ratio
        boolean isLandscape = lastOrientation == Configuration.ORIENTATION_LANDSCAPE;

        // lastOrientation is already updated here, so with no ratio the change is consumed and not
        // retried later.
        if (ratio == null) {
            return;
        }

        // Landscape content narrower than 0.95 is forced collapsed, e.g. ratio 0.8 in landscape
        // gives true, while the same ratio in portrait gives false.
        forcedCollapse = ratio < 0.95F && isLandscape;

        updateSize(null);
    }

    /**
     * Jumps to the collapsed state without animating: hidden with hiddenVisibility, screen allowed
     * to sleep, height 1, while mediaContainerOptimalHeight is kept.
     */
    public void setCollapsed() {
        setVisibility(hiddenVisibility);
        setKeepScreenOn(false);
        super.setHeight(sCollapsedHeight, mediaContainerOptimalHeight);
    }

    /**
     * Jumps to the fully expanded state without animating, using the optimal heights already
     * computed by updateSize.
     */
    public void setExpanded() {
        setKeepScreenOn(true);
        setVisibility(View.VISIBLE);
        super.setHeight(optimalHeight, mediaContainerOptimalHeight);
    }

    /**
     * Needs mediaContainer from setViewHierarchy. The listener receives the animation's start and
     * end callbacks.
     */
    public void expand(Animation.AnimationListener listener) {
        setVisibility(View.VISIBLE);
        // When a subclass hides the media container, it stays invisible until the first frame that
        // has grown the view.
        final boolean hideVideoContainer = shouldHideVideoContainer();
        if (hideVideoContainer) {
            mediaContainer.setVisibility(View.INVISIBLE);
        } else {
            mediaContainer.setVisibility(View.VISIBLE);
        }

        final Animation animation = new Animation() {
            int height = sCollapsedHeight;

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows linearly with interpolated time, e.g. optimalHeight 600 at 0.5
                // gives 300; frame 0 gives 0, which is clamped to 1 so the view never reaches zero
                // height.
                height = (int) (optimalHeight * interpolatedTime);
                if (height <= 0) {
                    height = sCollapsedHeight;
                }

                getLayoutParams().height = height;

                // isShown also checks the ancestors, so the container is made visible once it is
                // not already displayed.
                if (hideVideoContainer && !mediaContainer.isShown()) {
                    mediaContainer.setVisibility(View.VISIBLE);
                }

                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(expandDuration);
        animation.setAnimationListener(listener);

        // Starting is posted to the main looper, so it runs on the main thread after the current
        // message, with the duration and listener already set.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AnimatedAdContentView.this.startAnimation(animation);
            }
        });

        final View rootView = getRootView();
        if (rootView != null) {
            rootView.invalidate();
        }
    }

    /**
     * Hides the controls at once, then shrinks the view from optimalHeight to 1 over
     * collapseDuration.
     */
    public void collapse(Animation.AnimationListener listener) {
        setControlVisibility(View.INVISIBLE);

        final Animation animation = new Animation() {
            int height = sCollapsedHeight;

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height shrinks linearly, e.g. optimalHeight 600 at 0.25 gives 450; at 1.0 it
                // reaches 0 and is clamped to 1.
                height = optimalHeight - (int) (optimalHeight * interpolatedTime);
                if (height <= 0) {
                    height = sCollapsedHeight;
                }

                // On the last frame the collapsed height is set and the media container hidden;
                // the other frames set the height and request a layout.
                if (interpolatedTime == 1.0F) {
                    getLayoutParams().height = height;
                    if (mediaContainer != null) {
                        mediaContainer.setVisibility(View.INVISIBLE);
                    }
                } else {
                    getLayoutParams().height = height;
                    requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(collapseDuration);
        animation.setAnimationListener(listener);

        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AnimatedAdContentView.this.startAnimation(animation);
            }
        });
    }

    @Override
    public void updateSize(@Nullable View refView) {
        super.updateSize(refView);
    }

    /**
     * Recomputes the sizes for the new ratio and applies them only when no animation is running
     * and the view is taller than the collapsed 1 pixel, so a collapsed view stays collapsed.
     */
    @Override
    public void setRatio(float ratio) {
        super.setRatio(ratio);
        updateSize(null);

        if (getAnimation() == null && getHeight() > 1) {
            setHeight(optimalHeight, mediaContainerOptimalHeight);
        }
    }

    /**
     * A zero media container height is accepted, but the view height must be positive.
     */
    public boolean isSizeValid() {
        return mediaContainerOptimalHeight >= 0 && optimalHeight > 0;
    }

    public boolean isViewHierarchySetted() {
        return viewHierarchySetted;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Height-only changes are ignored; layoutListener hears only about width changes.
        if (lastWidth == getWidth()) {
            return;
        }

        lastWidth = getWidth();

        if (layoutListener != null) {
            layoutListener.onWidthChanged();
        }
    }

    @Override
    public void resetViews(boolean cleanBlackBitmapCache) {
        super.resetViews(cleanBlackBitmapCache);
        // The running animation's listener is replaced before clearAnimation, so any end
        // notification it sends calls setCollapsed instead of the listener passed to expand or
        // collapse.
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

    @Override
    public void cleanView() {
        super.cleanView();
        viewHierarchySetted = false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// Expand Duration //////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    private void setExpandDuration(int expandDuration) {

        // Negative durations are ignored and zero becomes 1 ms, e.g. 0 gives 1 and 250 stays 250.
        if (expandDuration < 0) {
            return;
        }

        this.expandDuration = expandDuration;
        this.expandDuration = this.expandDuration == 0 ? 1 : this.expandDuration;
    }

    public int getExpandDuration() {
        return expandDuration;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// Set Collapse Duration ///////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private void setCollapseDuration(int collapseDuration) {

        // Same bounds as setExpandDuration: a negative value is ignored and zero becomes 1 ms.
        if (collapseDuration < 0) {
            return;
        }

        this.collapseDuration = collapseDuration;
        this.collapseDuration = this.collapseDuration == 0 ? 1 : this.collapseDuration;
    }

    public int getCollapseDuration() {
        return collapseDuration;
    }

    /**
     * Tells whether the mediaContainer should stay hidden when the expand animation starts.
     * Subclasses may override it.
     *
     * @return true if mediaContainer (advertiser content) should be hidden
     */
    protected boolean shouldHideVideoContainer() {
        return false;
    }
}
