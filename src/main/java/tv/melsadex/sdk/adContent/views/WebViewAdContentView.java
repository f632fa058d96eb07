package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.sdk.adContent.views.webview.NativeViewProxyListener;
import tv.melsadex.sdk.adContent.views.webview.NativeWebViewProxy;
import tv.melsadex.sdk.adContent.views.webview.MelsadexJavascriptInterface;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexObservableWebView;
import tv.melsadex.sdk.publisher.MelsadexWebViewClientListener;
import tv.melsadex.utils.MelsadexError;

/**
 * Ad content view for a proxied WebView
 *
 */
@SuppressWarnings({"WeakerAccess"})
public class WebViewAdContentView extends AnimatedAdContentView implements NativeViewProxyListener {

    protected TouchController touchController;
    protected TouchEventListener touchListener;
    protected int orientation;
    /**
     * Optional container view given on bind. Touches are forwarded to it and its height
     * bounds the placeholder max height. If no container view is given, this is null.
     *
     */
    @Nullable
    public ViewGroup containerView;
    /**
     * The container view to insert {@link WebViewAdContentView} into. If null, a suitable parent
     * of the WebView is searched instead.
     */
    @Nullable
    public ViewGroup fallbackContainer;
    @Nullable
    protected Animation.AnimationListener expandListener;
    @Nullable
    protected Animation.AnimationListener collapseListener;
    private static final String TAG = "WebViewAdContentView";
    private MelsadexConfiguration mConf;
    /**
     * The original WebView on page this {@link WebViewAdContentView} is proxying.
     * We get it in order to insert <code>this</code> in the WebView parent view hierarchy.
     */
    @Nullable
    private WebView webView;
    private NativeWebViewProxy webViewProxy;
    private float lastTouchY;
    private int placeholderLeft;
    private int placeholderTop;
    private int placeholderHeight;
    private int placeholderWidth;
    private boolean showOnInsert;
    private boolean placeholderReady;
    private boolean placeholderPending;
    private boolean slotNotified;
    private boolean noSlotAvailable;
    private boolean jsReady;

    public WebViewAdContentView(Context context) {
        super(context);
    }

    /**
     * Bind the WebView and configurate the current class
     * @param webView Original webView used for the the proxy
     * @param conf Internal library conf
     * @param existingPublisherClient WebViewClient passed to the proxy
     */
    public void bind(WebView webView, MelsadexConfiguration conf, WebViewClient existingPublisherClient,
                     @Nullable ViewGroup containerView, @Nullable ViewGroup optimalContainer) {
        super.init();

        this.webView = webView;
        this.mConf = conf;
        jsReady = false;
        orientation = getOrientation();
        this.containerView = containerView;
        this.fallbackContainer = optimalContainer;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setClipChildren(true);

        webViewProxy = new NativeWebViewProxy(this.webView, this, mConf, existingPublisherClient);
        webViewProxy.setProxyListener(this);
        setupProxy();

        if (mConf != null && mConf.webViewSelector != null) {
            webViewProxy.setSelector(mConf.webViewSelector);
        }
    }

    private void setupProxy() {
        webViewProxy.setup();
    }

    /**
     * Reset the view in preparation to receive another ad
     */
    public void reset() {
        resetViews(false);
        showOnInsert = false;
        jsReady = false;
        placeholderReady = false;
        // Unlike resetViews, reset leaves a placeholder insertion pending, so the next onJsReady
        // inserts one.
        placeholderPending = true;
        // The proxy is reset and then set up again, so the WebView is wired for the next ad.
        webViewProxy.reset();
        setupProxy();
    }

    /**
     * When the orientation has changed, the placeholder is updated after a delay.
     */
    @Override
    public void onLayoutChange() {
        super.onLayoutChange();

        // Orientation is only tracked once JS is ready. Changes before that are picked up by the
        // next comparison after JS becomes ready.
        if (jsReady && orientation != getOrientation()) {
            orientation = getOrientation();
            scheduleOrientationUpdate();
        }
    }

    /**
     * Return true if a placeholder is ready, i.e. when js has called onPlaceholderUpdated()
     *
     */
    @Override
    public boolean isReady() {
        return placeholderReady;
    }

    @Override
    public void setTouchListener(ViewGroup view, TouchEventListener listener) {
        touchController = new TouchController(view, listener);
        touchListener = listener;
    }

    @Override
    public void removeTouchListener() {
        touchListener = null;
        touchController.detach();
    }

    @Override
    public void updateSize(@Nullable View view) {
        if (webView != null) {
            viewHeight = webView.getHeight();
        }

        if (brandLogo != null) {
            brandLogo.updateSize(mediaContainerOptimalHeight);
        }
    }

    @Override
    public void setRatio(float ratio) {
        super.setRatio(ratio);
        // The header and footer height is passed in density-independent units.
        webViewProxy.setRatio(ratio, (int) (getHeaderFooterHeight() / mDensity));
    }

    @Override
    public void expand(Animation.AnimationListener listener) {
        // The listener is stored after the call. If JS is ready, it is expected to be used by the
        // onPlaceholderStartShow callback.
        expandPlaceholder(true);
        expandListener = listener;
    }

    @Override
    public void collapse(Animation.AnimationListener listener) {
        // The listener is stored after the call. If JS is ready, it is expected to be used by the
        // onPlaceholderStartHide callback.
        collapsePlaceholder(true);
        collapseListener = listener;
    }

    /**
     * Refresh the placeholder by updating it, or by inserting one if there is no already created placeholder.
     * If js is not ready yet, the insertion is deferred until it is.
     */
    public void refreshPlaceholder() {
        // Before JS is ready nothing can reach the page. The request is remembered through
        // placeholderPending and replayed by onJsReady. A no-slot result already received is
        // reported again to the layout listener.
        if (!jsReady) {
            if (noSlotAvailable && layoutListener != null) {
                layoutListener.onError(MelsadexError.NoSlotAvailable);
            }
            placeholderPending = true;
            return;
        }
        // Once a placeholder exists only its header and footer height is updated, in
        // density-independent units. Otherwise a new placeholder is inserted.
        if (placeholderReady) {
            webViewProxy.updatePlaceholder((int)(getHeaderFooterHeight() / mDensity));
        } else {
            webViewProxy.insertPlaceholder();
        }
    }

    /**
     * Show the placeholder, animated if shouldAnimate is true
     * @param shouldAnimate whether the expand is animated
     */
    public void expandPlaceholder(boolean shouldAnimate) {
        // Before JS is ready the show is deferred and performed by onPlaceholderUpdated once the
        // placeholder is inserted.
        if (!jsReady) {
            showOnInsert = true; // We will show when it inserted
            return;
        }
        if (shouldAnimate) {
            webViewProxy.showPlaceholder(getExpandDuration());
        } else {
            webViewProxy.showPlaceholder(0);
        }
    }

    /**
     * Collapse the view and animate it if shouldAnimate is true.
     * Important: this doesn't make the AdContentView gone, i.e. the view still exists.
     *
     * @param shouldAnimate whether the collapse is animated
     */
    public void collapsePlaceholder(boolean shouldAnimate) {
        // Before JS is ready there is no placeholder to hide, so the call is ignored.
        if (!jsReady) {
            return;
        }
        if (shouldAnimate) {
            webViewProxy.hidePlaceholder(getCollapseDuration());
        } else {
            webViewProxy.hidePlaceholder(0);
        }
    }

    /**
     * Remove the placeholder view from the DOM.
     */
    public void removePlaceholder() {
        // Before JS is ready there is no placeholder to remove, so the call is ignored.
        if (!jsReady) {
            return;
        }
        webViewProxy.removePlaceholder();
    }

    /**
     * Is the placeholder ready to be interacted with ?
     * @return true if a placeholder is ready
     */
    public boolean isPlaceholderReady() {
        return placeholderReady;
    }

    @Override
    public void resetViews(boolean keepLayout) {
        super.resetViews(keepLayout);
        ConsoleLog.d(TAG, "resetView");
        slotNotified = false;
        placeholderPending = false;
        noSlotAvailable = false;
        collapseListener = null;
        expandListener = null;

        // With keepLayout false the placeholder is also hidden without animation. This does
        // nothing if JS is not ready.
        if (!keepLayout) {
            collapsePlaceholder(false);
        }
    }

    @Override
    public void cleanView() {
        super.cleanView();

        // The placeholder is removed while webViewProxy and jsReady are still intact. Afterwards
        // the proxy is cleaned and the WebView reference dropped.
        removePlaceholder();
        slotNotified = false;
        placeholderPending = false;
        webViewProxy.clean();
        noSlotAvailable = false;
        showOnInsert = false;
        touchListener = null;
        placeholderReady = false;
        placeholderHeight = 0;
        placeholderWidth = 0;
        placeholderTop = 0;
        placeholderLeft = 0;
        collapseListener = null;
        expandListener = null;

        if (webView != null) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }

            webView = null;
        }

        if (touchController != null) {
            touchController.destroy();
            touchController = null;
        }
    }

    /**
     * Callback from {@link NativeViewProxyListener}
     * Called on JS ready. Means that the WebView can respond to JS interface.
     * We can then set the max height and insert a pending placeholder.
     */
    @Override
    public void onJsReady() {
        jsReady = true;
        ConsoleLog.d(TAG, "onJsReady");
        // The max height can only be sent once JS is ready. updateMaxHeight returns early
        // otherwise.
        updateMaxHeight();

        if (placeholderPending) {
            ConsoleLog.d(TAG, "insertPlaceholder");
            refreshPlaceholder();
        }
    }

    /**
     * Callback from {@link NativeViewProxyListener}
     * Called after a placeholder has been inserted or updated, i.e. ready
     *
     * @param left The placeholder left offset
     * @param top The placeholder top offset
     * @param width The new view width
     * @param height The new view height
     */
    @Override
    public void onPlaceholderUpdated(int left, int top, int width, int height) {
        ConsoleLog.v(TAG, "onPlaceholderUpdated left:" + Integer.toString(left) + " top: " + top + " width: " + width + " height: " + height + " requestShow? " + showOnInsert);

        placeholderHeight = height;
        placeholderLeft = left;
        placeholderTop = top;
        placeholderWidth = width;

        // A height of 0 is raised to 1. Elsewhere a height of 1 means collapsed but present, so
        // getHeight() > 1 means shown and <= 1 means hidden.
        if (placeholderHeight == 0) {
            placeholderHeight = 1;
        }

        updateGradientWidths();

        // We need to insert view if it's the first call
        if (getParent() == null) {
            ConsoleLog.d(TAG, "onPlaceholderUpdated: addView");
            ViewGroup parentContainer = findParentContainer(webView);

            if (parentContainer != null) {
                parentContainer.addView(this);
            } else {
                ConsoleLog.e(TAG, "onPlaceholderUpdated: Unable to add Ad View to the layout. Is there any FrameLayout as a parent of the WebView ?");
            }

            requestLayout();
        } else {
            setViewLayoutParams(left, top, width, placeholderHeight);
        }

        // Show the view if showing was requested before the placeholder was ready
        if (showOnInsert) {
            ConsoleLog.d(TAG, "mRequestShowPlaceholderOnInsert");
            showOnInsert = false;
            expand(expandListener);
        }

        if (touchListener != null) {
            touchListener.onViewPositionChanged();
        }

        // onSlotReady fires once per ad. slotNotified is cleared by resetViews and cleanView.
        if (layoutListener != null && !slotNotified) {
            layoutListener.onSlotReady();
            slotNotified = true;
        }

        // Update the state
        placeholderReady = true;
    }

    /**
     * onPlaceholderStartShow is called from js when the placeholder starts showing.
     * Expands this view if it is still collapsed.
     */
    @Override
    public void onPlaceholderStartShow() {
        if (mediaContainer == null) {
            return;
        }

        mediaContainer.setVisibility(VISIBLE);
        // A height above 1 means the view is already expanded, so no expand animation is started.
        if (getHeight() > 1) {
            ConsoleLog.d(TAG, "onPlaceholderStartShow no need to call expand");
            return;
        }

        super.expand(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (expandListener != null) {
                    expandListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (expandListener != null) {
                    expandListener.onAnimationEnd(animation);
                }

                // The listener is cleared after one use so a later expand does not notify a stale
                // caller.
                expandListener = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (expandListener != null) {
                    expandListener.onAnimationRepeat(animation);
                }
            }
        });
    }

    /**
     * onPlaceholderStartHide is called from js when the placeholder starts hiding.
     * Collapses this view if it is not already collapsed.
     */
    @Override
    public void onPlaceholderStartHide() {
        // A height of 1 or less means the view is already collapsed.
        if (getHeight() <= 1) {
            ConsoleLog.d(TAG, "onPlaceholderStartHide no need to call expand");
            return;
        }

        super.collapse(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (collapseListener != null) {
                    collapseListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (collapseListener != null) {
                    collapseListener.onAnimationEnd(animation);
                }

                // The listener is cleared after one use so a later collapse does not notify a
                // stale caller.
                collapseListener = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (collapseListener != null) {
                    collapseListener.onAnimationRepeat(animation);
                }
            }
        });
    }

    /**
     * Called when the proxied WebView scrolls; moves this view along with it.
     * @param x The current horizontal scroll origin.
     * @param y The current vertical scroll origin.
     */
    @Override
    public void onWebViewScroll(int x, int y, int x2, int y2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The vertical scroll offset becomes a translation, which avoids a relayout. The
            // horizontal offset goes into the left margin. Below API 11 both offsets are written
            // as margins.
            setTranslationY(y);

            MarginLayoutParams marginLayoutParams = getMarginLayoutParams();
            marginLayoutParams.setMargins(x, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            setLayoutParams(marginLayoutParams);

        } else {

            MarginLayoutParams marginLayoutParams = getMarginLayoutParams();
            marginLayoutParams.setMargins(x, y, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            setLayoutParams(marginLayoutParams);
        }

        if (touchListener != null) {
            touchListener.onViewPositionChanged();
        }

    }

    /**
     * Callback from {@link NativeViewProxyListener} when no placeholder could be inserted in the page.
     */
    @Override
    public void onNoSlotAvailable() {
        noSlotAvailable = true;

        if (layoutListener != null) {
            layoutListener.onError(MelsadexError.NoSlotAvailable);
        }

        // With no slot the ad is closed for the listener.
        if (layoutListener != null) {
            layoutListener.onClose();
        }
    }

    /**
     * Called when the WebView url changes: reset the view and detach it from its parent.
     */
    @Override
    public void onUrlChanged() {
        resetViews(false);

        // The view is detached so the next onPlaceholderUpdated re-inserts it into the new page's
        // container.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void scheduleOrientationUpdate() {
        Handler handler = new Handler();
        // The 300 ms delay is meant to let the new orientation's layout settle before heights are
        // read.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConsoleLog.d(TAG, "orientationChanged");

                // While force-collapsed, the placeholder is hidden instantly instead of being
                // resized.
                if (forcedCollapse) {
                    webViewProxy.hidePlaceholder(0);
                }
                else {
                    // If the view is currently shown, show it again once the placeholder is updated
                    if (getHeight() > 1) {
                        showOnInsert = true;
                    }

                    updateMaxHeight();
                    webViewProxy.updatePlaceholder((int) (getHeaderFooterHeight() / mDensity));
                }
            }
        }, 300);
    }

    @Override
    public void onScaleChanged() {}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            // Consuming ACTION_DOWN is required to receive the later ACTION_MOVE events of the
            // same gesture.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_MOVE:
                // When a container view is given, moves go to it instead of scrolling the WebView,
                // and false is returned so this view does not consume them.
                if (mConf != null && containerView != null) {
                    MotionEvent domTouch = MotionEvent.obtain(event);

                    // Compute screen to parentView location
                    int[] parentLocation = new int[2];
                    containerView.getLocationOnScreen(parentLocation);
                    // The raw screen Y minus the container's screen top gives a Y in the
                    // container's coordinates. X is kept as the event's local X. Example: rawY=900
                    // with the container top at 300 gives y=600.
                    domTouch.setLocation(domTouch.getX(), domTouch.getRawY() - parentLocation[1]);

                    // Forward the move to the container view
                    containerView.onTouchEvent(domTouch);
                    return false;
                }

                if (webView != null) {
                    // The stored lastTouchY is the ACTION_DOWN position. This view translates with
                    // the WebView's scroll, so event.getY() already gives back what was scrolled and
                    // the delta from the down point is the distance still to scroll.
                    int deltaY = (int) ((int) lastTouchY - event.getY());

                    // Clamp so the WebView never scrolls above its top. Example: scrollY=5 and
                    // deltaY=-20 gives deltaY=-5, leaving scrollY at 0.
                    if (webView.getScrollY() + deltaY < 0) {
                        deltaY = -webView.getScrollY();
                    }

                    webView.scrollBy(0, deltaY);
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Forward the touch to the container view
        if (mConf != null && containerView != null) {
            MotionEvent domTouch = MotionEvent.obtain(event);

            // Compute screen to parentView location
            int[] parentLocation = new int[2];
            containerView.getLocationOnScreen(parentLocation);
            domTouch.setLocation(event.getX(), domTouch.getRawY() - parentLocation[1]);

            containerView.onTouchEvent(domTouch);
        }

        // Records where the gesture started. onTouchEvent measures the WebView scroll delta from
        // this point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (webView != null) {
            // Set view Params to force update the position.
            setViewLayoutParams(placeholderLeft, placeholderTop - webView.getScrollY(), placeholderWidth, placeholderHeight);
        }
    }

    public MelsadexObservableWebView.OnScrollChangedCallback getScrollListener() {
        return webViewProxy;
    }

    /**
     * Return webViewProxy as {@link MelsadexWebViewClientListener}.
     *
     */
    public MelsadexWebViewClientListener getWebViewClientListener() {
        return webViewProxy;
    }

    /**
     * Return webViewProxy as {@link MelsadexJavascriptInterface}, or null if no WebView is bound.
     *
     */
    public MelsadexJavascriptInterface getMelsadexJavascriptInterface() {
        // With no WebView bound, null is returned even though the proxy may still exist.
        if (webView == null) {
            return null;
        }

        return webViewProxy;
    }

    /**
     * Set View margin and size unless the view is force collapsed.
     * From API 11 the top offset is applied as TranslationY, otherwise as top margin.
     * We then call requestLayout() and notify the layout listener.
     *
     * @param left left offset
     * @param top top offset
     * @param width width of the view
     * @param height height of the view
     */
    private void setViewLayoutParams(int left, int top, int width, int height) {
        // Nothing is applied while force-collapsed, including the layout listener notification.
        if (forcedCollapse) {
            return;
        }

        ConsoleLog.d(TAG, "given : top:" + top + " width:" + width + " height:" + height);

        // update the local copy of height
        optimalHeight = height;

        // update the local copy of mediacontainer height
        mediaContainerOptimalHeight = height;

        getMarginLayoutParams().leftMargin = left;

        // Layout
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        // The media container gets the placeholder height minus the header and footer. Example:
        // 300 px with a 40 px header and footer gives 260 px.
        mediaContainerOptimalHeight -= getHeaderFooterHeight();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setTranslationY(top);
        } else {
            getMarginLayoutParams().topMargin = top;
        }

        // If the view is collapsed to a height of 1 and the media container is empty,
        // update the view height to the media container optimal height
        if (getHeight() == 1 && mediaContainer.getHeight() == 0) {
            setHeight(getHeight(), mediaContainerOptimalHeight);
        }

        requestLayout();
        ConsoleLog.d(TAG, "setViewLayoutParams width: " + width + " height: " + height + " left: " + left + " top: " + top + " mMediaContainerOptimalHeight: " + mediaContainerOptimalHeight + " mOptimalHeight: " + optimalHeight + " getHeight(): " + this.getHeight());

        if (layoutListener != null) {
            layoutListener.onLayoutUpdated();
        }
    }

    /**
     * Find the container to add this view to: the fallback container if set, otherwise the first
     * FrameLayout or RelativeLayout parent of the WebView that is not a ScrollView.
     * @param webView the WebView
     * @return The container, or null if none was found
     */
    @Nullable
    private ViewGroup findParentContainer(@Nullable ViewGroup webView) {
        if (webView == null) {
            return null;
        }

        ViewGroup parent = ((ViewGroup) webView.getParent());

        // The fallback container wins, but only if the WebView itself is not null.
        if (fallbackContainer != null) {
            return fallbackContainer;
        }

        if (parent == null) {
            return null;
        }

        // Loop over the WebView parent to find any container which we can use to add the ad
        while (!(parent instanceof FrameLayout) && !(parent instanceof RelativeLayout) || parent instanceof ScrollView) {
            if (parent == null || parent.getParent() == null) {
                return null;
            }

            parent = ((ViewGroup) parent.getParent());
        }
        return parent;
    }

    private void updateMaxHeight() {
        if (!jsReady) {
            return;
        }
        int maxHeight = 0;

        if (webView != null && containerView == null) {
            // The height is divided by scale and then by density before being sent to JS. Example:
            // 1200 px at scale 1 and density 2 gives 600.
            maxHeight = (int) ((double) webView.getHeight() / scale);
        }
        else if (containerView != null) {
            maxHeight = (int) ((double) containerView.getHeight() / scale);
        }
        webViewProxy.setMaxHeight((int) (maxHeight / mDensity));
    }
}
