/*
 * Places an expandable ad view inside a publisher's scrolling host, either a ScrollView, a
 * NestedScrollView or a WebView, which is found from the given view group or its ancestors. The
 * constructor builds the matching AnimatedAdContentView in the collapsed state. Listeners are
 * installed by setViewListener once the view is attached (onViewAttached, or setAdContent after
 * attachment) and removed by removeViewListener on state save, reset or clean. Layout, surface and
 * screen-visibility events all lead to updateVisibility, which reports the slot as reached once,
 * drives the parallax offset and starts or stops playback by threshold. expandAdContainer and
 * collapseAdContainer animate the view and keep the expanded and animating flags, which gate
 * layout and visibility updates.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.activity.FullscreenActivity;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.display.DisplayAdContent;
import tv.melsadex.sdk.adContent.video.ui.views.VideoViewInterface;
import tv.melsadex.sdk.adContent.views.AnimatedAdContentView;
import tv.melsadex.sdk.adContent.views.NestedScrollViewAdContentView;
import tv.melsadex.sdk.adContent.views.ScrollViewAdContentView;
import tv.melsadex.sdk.adContent.views.WebViewAdContentView;
import tv.melsadex.sdk.adContent.views.webview.MelsadexJavascriptInterface;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexObservableWebView;
import tv.melsadex.sdk.publisher.MelsadexWebViewClientListener;
import tv.melsadex.sdk.util.ApplicationVisibility;
import tv.melsadex.sdk.util.VisibilityChecker;
import tv.melsadex.utils.MelsadexError;

public abstract class ExpandableAdContainer extends FullAdContainer implements VideoViewInterface.VideoViewCallback {

    private static String TAG = "ExpandableAdContainer";

    /**
     * Set by registerScrollParent; every switch below branches on it.
     */
    protected AdContainerType containerType;
    /**
     * registerScrollParent fills in only the host reference that matches the detected type.
     */
    protected ScrollView scrollView;
    protected NestedScrollView nestedScrollView;
    private WebView webView;
    protected AnimatedAdContentView adContentView;
    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Stored by onStateSaved and handed back to the view in restoreExternalView.
     */
    protected Bundle savedState;
    protected boolean viewReady;
    /**
     * Reused buffer; only index 1, the vertical screen position, is passed on for the parallax
     * offset.
     */
    protected int[] screenLocation = new int[2];
    protected Rect visibleRect = new Rect();
    /**
     * Parent of the media container, cached in initAdContentView. When expanded, a height above 1
     * means visibility is measured on the whole view rather than on the content.
     */
    protected View mediaContainerParent;
    /**
     * Created only when configuration.screenLockingReceiver is set.
     */
    protected @Nullable ApplicationVisibility applicationVisibility;
    protected @Nullable WebViewClient webViewClient;
    /**
     * Expanded becomes true only when the expand animation ends. Animating is true during an
     * animation and blocks layout updates and playback changes.
     */
    protected boolean expanded;
    protected boolean animating;
    /**
     * Makes setViewListener and removeViewListener no-ops when they are called twice in a row.
     */
    private boolean viewListenerSet;
    /**
     * True between onViewAttached and onStateSaved; it lets setAdContent install listeners on a
     * view that is already attached.
     */
    private boolean viewAttached;
    /**
     * Passed only to WebViewAdContentView.bind, for WebView hosts.
     */
    public @Nullable ViewGroup firstGroup;
    public @Nullable ViewGroup secondGroup;


    public ExpandableAdContainer(@NonNull Context context, @NonNull AdContainerCallbacks callbacks, ViewGroup viewGroup, @NonNull MelsadexConfiguration configuration, @Nullable WebViewClient webViewClient, @Nullable ViewGroup firstGroup, @Nullable ViewGroup secondGroup) {

        super(context, callbacks, configuration);
        // Uses the base-class context, which super has already set.
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();

        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.expanded = false;
        this.animating = false;
        this.webViewClient = webViewClient;

        // Must run before setCollapsed, because it creates adContentView.
        this.initAdContentView(viewGroup, configuration, this.firstGroup, this.secondGroup);

        adContentView.setCollapsed();

        // Kept in a field so that removeViewListener can remove this exact instance from the
        // ViewTreeObserver.
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        };
    }

    /**
     * Check the given ViewGroup and try to find a ScrollView, NestedScrollView or WebView in the hierarchy,
     * then create the matching ad content view
     * @param viewGroup The viewGroup given to the SDK
     * @param configuration The Melsadex configuration
     */
    protected void initAdContentView(ViewGroup viewGroup, @NonNull MelsadexConfiguration configuration, @Nullable ViewGroup firstGroup, @Nullable ViewGroup secondGroup) {
        boolean found = false;

        // ScrollView extends FrameLayout, so it is registered here. Any other FrameLayout,
        // NestedScrollView included, is not registered in this branch and falls through to the
        // ancestor search.
        if (viewGroup instanceof FrameLayout) {
            if (viewGroup instanceof ScrollView) {
                if (registerScrollParent(viewGroup)) {
                    found = true;
                }
            }
        }
        else if (registerScrollParent(viewGroup)) {
            found = true;
        }
        else {
            new RuntimeException("The view given to Melsadex SDK is not compatible with the container type. Unable to find a ScrollView").printStackTrace();
            return;
        }

        // Parse ViewGroup
        if (!found){
            // The loop first moves to the grandparent of viewGroup and then tests each ancestor up
            // to the root. The first match sets containerType and stops the search.
            ViewParent parent = viewGroup.getParent();
            while (parent.getParent() != null) {
                parent = parent.getParent();
                if (registerScrollParent(parent)) {
                    found = true;
                    break;
                }
            }
        }

        // Both scroll hosts mark the slot available at once. A WebView slot becomes available only
        // later, in onComplete.
        switch (this.containerType) {
            case ScrollView:
                try {
                    ScrollViewAdContentView scrollViewLayout = new ScrollViewAdContentView(context);
                    adContentView = scrollViewLayout;
                    scrollViewLayout.attachToScrollView(viewGroup, scrollView);
                    adContentView.setMaxHeight(configuration.maxHeight);
                    adContentView.setViewHierarchy();
                    slotAvailable = true;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            case WebView:
                try {
                    WebViewAdContentView webViewLayout = new WebViewAdContentView(context);
                    adContentView = webViewLayout;
                    // bind casts viewGroup itself to WebView. On a ClassCastException the error is
                    // only logged, and adContentView has already been assigned.
                    webViewLayout.bind((WebView)viewGroup, configuration, this.webViewClient, firstGroup, secondGroup);
                    adContentView.setMaxHeight(configuration.maxHeight);
                    adContentView.setViewHierarchy();
                } catch (ClassCastException e) {
                    ConsoleLog.e(TAG, "Unable to get WebView from the viewGroup given", e);
                }
                break;
            case NestedScrollView:
                try {
                    NestedScrollViewAdContentView scrollViewLayout = new NestedScrollViewAdContentView(context);
                    adContentView = scrollViewLayout;
                    scrollViewLayout.attachToScrollView(viewGroup, nestedScrollView);
                    adContentView.setMaxHeight(configuration.maxHeight);
                    adContentView.setViewHierarchy();
                    slotAvailable = true;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
            default:
                new ClassCastException("The view given to Melsadex SDK is not compatible with the container type").printStackTrace();
                break;
        }

        if (adContentView != null) {
            // Cached for isVisibleOnScreen and isAdVisible, which read its height.
            mediaContainerParent = (View) adContentView.getMediaContainer().getParent();
        }

    }

    /**
     * Checks ScrollView, then WebView, then NestedScrollView. On a match it records the type and
     * the host reference and returns true.
     */
    protected boolean registerScrollParent(ViewParent viewGroup) {
        if (viewGroup instanceof ScrollView) {
            containerType = AdContainerType.ScrollView;
            scrollView = ((ScrollView) viewGroup);
            return true;
        }
        else if (viewGroup instanceof WebView) {
            containerType = AdContainerType.WebView;
            webView = (WebView)viewGroup;
            return true;
        }
        else if (viewGroup instanceof NestedScrollView) {
            containerType = AdContainerType.NestedScrollView;
            nestedScrollView = ((NestedScrollView) viewGroup);
            return true;
        }
        return false;
    }

    @Override
    public String getContainerTypeName() {
        return this.containerType.toString();
    }

    @Override
    public void setViewListener() {
        // Keeps listeners from being added twice; viewListenerSet is cleared only in
        // removeViewListener.
        if (viewListenerSet) return;
        // Reports 0 first and then 1 at the end if the slot is available. For a WebView the 1
        // comes later from onComplete.
        this.callbacks.onSlotAvailability(0);

        ConsoleLog.d(TAG, "setViewListener #"+ adContentId);

        // Add listeners to the container view
        switch (this.containerType) {
            case ScrollView:
                adContentView.setTouchListener(scrollView, this);
                break;
            case WebView:
                adContentView.setTouchListener(webView, this);
                // A WebView host also needs a layout listener.
                adContentView.setLayoutListener(this, false);
                ((WebViewAdContentView)adContentView).refreshPlaceholder();
                break;
            case NestedScrollView:
                adContentView.setTouchListener(nestedScrollView, this);
                break;
            default:
                ConsoleLog.e(TAG, "Unable to listen for view event! Error : not managed AdContainerType");
                break;
        }

        // Screen-on rechecks visibility. Screen-off lets the content refresh its own playback
        // state.
        if (this.configuration.screenLockingReceiver) {
            applicationVisibility = new ApplicationVisibility(context, new ApplicationVisibility.VisibilityListener() {
                @Override
                public void onVisible() {
                    updateVisibility();
                }

                @Override
                public void onHidden() {
                    if (ExpandableAdContainer.this.getAdContent() != null) {
                        ExpandableAdContainer.this.getAdContent().refreshPlaybackState();
                    }
                }
            });
        }

        ViewTreeObserver viewTreeObserver = adContentView.getViewTreeObserver();
        // A dead observer cannot take listeners, so it is skipped.
        if (viewTreeObserver.isAlive()){
            viewTreeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
        }

        viewListenerSet = true;

        if (slotAvailable) {
            callbacks.onSlotAvailability(1);
        }
    }

    /**
     * Undoes setViewListener: touch, screen-lock and global-layout listeners are removed, and the
     * flag is cleared so they can be installed again.
     */
    protected void removeViewListener(){
        if (!viewListenerSet) return;
        ConsoleLog.d(TAG, "removeViewListener");

        // Remove listeners from the placeholder view
        switch (this.containerType) {
            case ScrollView:
                adContentView.removeTouchListener();
                break;
            case WebView:
                adContentView.removeTouchListener();
                break;
            case NestedScrollView:
                adContentView.removeTouchListener();
                break;
            default:
                ConsoleLog.d(TAG, "Did you forget to remove the AdContainerType ("+containerType+") view touch listener?");
                break;
        }

        // Remove application listener
        if (this.applicationVisibility != null){
            this.applicationVisibility.unregister();
        }

        // Remove layout listeners
        ViewTreeObserver viewTreeObserver = adContentView.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16 onward; older releases only have the
        // older method name.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeOnGlobalLayoutListener(this.globalLayoutListener);
        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
        }

        viewListenerSet = false;
    }

    @Override
    public void setAdContent(@NonNull AdContent adContent){
        ConsoleLog.d(TAG, "setAdContent");
        super.setAdContent(adContent);
        if (getAdContent() != null){
            if (containerType == AdContainerType.WebView && !adContentView.isReady()) {
                getAdContent().setViewReady(false);
            }
            adContentView.configure(getAdContent().getAdData());
            adContentView.setRatio(getAdContent().getAdData().getMediaFile());
        }
        // If the view is already attached, listeners go in now; otherwise onViewAttached installs
        // them.
        if (viewAttached) {
            setViewListener();
        }
    }

    @Override
    public void setAdContentView() {

        if (adContentView == null) return;

        ConsoleLog.d(TAG, "setAdContentView");

        // A detached view only logs a warning; the method still goes on.
        if (!adContentView.isAttached()) {
            ConsoleLog.w(TAG, "View is not attached");
        }

        // Fullscreen content keeps its own view and is not moved into the placeholder.
        if (getAdContent() != null && !getAdContent().isFullscreen()) {
            // Set the media's contentView to the placeholder
            getAdContent().setAdContentView(adContentView);
        }

        // The layout is updated first, so that visibility is measured on the new size.
        updateLayoutState();

        updateVisibility();

        if (expanded) {
            adContentView.setControlVisibility(View.VISIBLE);
        }

    }

    @Override
    public void restoreExternalView(ViewGroup viewGroup) {
        // Rebuilds the view only when persistentView is on and the current view has been detached.
        if (this.adContentView.isAttached() || !configuration.persistentView) {
            return;
        }

        ConsoleLog.d(TAG, "externalViewRestore");

        // Detects the host again from the new view group and creates a new adContentView.
        initAdContentView(viewGroup, configuration, this.firstGroup, this.secondGroup);

        // Without content, an empty collapsed view is enough.
        if (getAdContent() == null) {
            this.adContentView.setCollapsed();
            return;
        }

        // Restores the view from the bundle kept by onStateSaved.
        this.adContentView.setLayoutListener(this, true);
        this.adContentView.onRestoreInstanceState(savedState);

        getAdContent().setAdContentView(adContentView);

        if (this.expanded) {
            this.adContentView.setVisibility(View.VISIBLE);
            this.adContentView.setExpanded();
        }
        else {
            this.adContentView.setCollapsed();
        }

        this.adContentView.configure(getAdContent().getAdData());
        this.adContentView.setControlVisibility(View.VISIBLE);

        if (adContentView instanceof WebViewAdContentView) {
            ((WebViewAdContentView) adContentView).refreshPlaceholder();
        }

    }

    /**
     * Does nothing during an animation, whose listener applies the final state. A forced collapse
     * wins over the expanded flag.
     */
    protected void updateLayoutState() {
        if (!animating) {
            if (adContentView.forcedCollapse) {
                adContentView.setCollapsed();
            }
            else if (expanded) {
                adContentView.updateSize(null);
                adContentView.setExpanded();
            }
            else {
                adContentView.updateSize(null);
                adContentView.setCollapsed();
            }
        }
    }

    @Override
    public void expandAdContainer(){
        // A second expand, or an expand on a force-collapsed view, is ignored.
        if (expanded || adContentView.forcedCollapse) return;
        ConsoleLog.d(TAG, "showAdContainer");

        adContentView.expand(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (getAdContent() != null) {
                    getAdContent().notifyExpandStart();
                }
                // Set at the start so that onLayoutChanged, updateLayoutState and updateVisibility
                // leave the view alone mid-animation.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                expanded = true;
                animating = false;

                // The flags are updated first; the view may have been cleaned while the animation
                // ran.
                if (adContentView == null) return;

                updateLayoutState();
                updateVisibility();

                adContentView.setControlVisibility(View.VISIBLE);

                // A WebView host also expands its placeholder once the animation ends.
                switch (containerType) {
                    case WebView:
                        ((WebViewAdContentView)adContentView).expandPlaceholder(false);
                        break;
                }

                if (getAdContent() != null) {
                    getAdContent().notifyExpandEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void collapseAdContainer(){
        // A forced collapse runs no animation, but it still sends the start and end notifications
        // as a pair.
        if (adContentView.forcedCollapse) {
            if (getAdContent() != null) {
                getAdContent().notifyCollapseStart();
            }
            if (getAdContent() != null) {
                getAdContent().notifyCollapseEnd();
            }
            return;
        }
        // Set before the animation begins, so layout events are ignored from this point on.
        animating = true;
        adContentView.collapse(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (getAdContent() != null) {
                    getAdContent().notifyCollapseStart();
                }

                if (applicationVisibility != null){
                    // Screen-lock listening stops once the collapse starts.
                    applicationVisibility.unregister();
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                expanded = false;
                animating = false;

                if (getAdContent() != null) {
                    getAdContent().notifyCollapseEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void resetAdContainer() {
        if (adContentId != null) {
            ConsoleLog.d(TAG, "#"+ Integer.toString(adContentId) +" resetAdContainer");
        }
        removeViewListener();
        adContentView.resetViews(false);
        adContentView.setCollapsed();

        if (getAdContent() != null) {
            getAdContent().reset();
            removeAdContent();
        }
        if (containerType == AdContainerType.WebView) {
            slotAvailable = false;
        }
        slotReached = false;
        expanded = false;
        animating = false;

        if (applicationVisibility != null){
            applicationVisibility.unregister();
        }
    }

    @Override
    public void clean() {
        super.clean();

        if (adContentId != null) {
            ConsoleLog.d(TAG, "#"+ Integer.toString(adContentId) + " cleanAdContainer");
        }
        else {
            ConsoleLog.d(TAG, "# cleanAdContainer null adContentId");
        }

        removeViewListener();
        adContentView.cleanView();

        adContentView=null;
        mediaContainerParent=null;
        globalLayoutListener=null;
        slotReached = false;
        slotAvailable = false;
        expanded = false;
        animating = false;


        //Parents
        scrollView = null;
        webView = null;

        if (applicationVisibility != null){
            applicationVisibility.unregister();
        }

        // The content is cleaned before its registry entry is removed.
        if (getAdContent() != null) {
            getAdContent().clean();
            removeAdContent();
        }
    }

    /**
     * Example: collapsed with an invalid size, the view re-lays itself out, the early return is
     * skipped, and with content present setCollapsed is applied. Collapsed with a valid size, the
     * method returns right after the first check.
     */
    public void onLayoutChanged() {
        if (adContentView == null) return;

        if (adContentView.forcedCollapse || expanded || !adContentView.isSizeValid()) {
            adContentView.onLayoutChange();
        }

        if(!expanded && adContentView.isSizeValid()) return;

        if (adContentView.forcedCollapse) {
            adContentView.setCollapsed();
        }
        else if (animating) {
            return;
        }
        else if (this.getAdContent() != null) {
            if (expanded) {
                adContentView.setExpanded();
                updateVisibility();
            }
            else {
                adContentView.setCollapsed();
            }
        }
    }

    @Override
    public void openFullscreen() {
        Intent fullscreenIntent = new Intent(context, FullscreenActivity.class);
        fullscreenIntent.putExtra(FullscreenActivity.EXTRA_MODE, 3);
        // Passes the registry id so that the activity can look up the same content.
        fullscreenIntent.putExtra("adcontent_id", adContentId);
        // Lets startActivity work from a context that is not an Activity.
        fullscreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(fullscreenIntent);
    }

    @Override
    public MelsadexObservableWebView.OnScrollChangedCallback getScrollListener2() {
        // These hooks exist only for WebView hosts; other hosts get null.
        if (containerType == AdContainerType.WebView && adContentView != null && adContentView instanceof WebViewAdContentView) {
            MelsadexObservableWebView.OnScrollChangedCallback scrollListener =  ((WebViewAdContentView)adContentView).getScrollListener();
            // The listener can still be null while the WebView view is being set up; the null is
            // returned anyway.
            if (scrollListener == null) {
                ConsoleLog.e(TAG, "Unable to retrieve the internal ScrollListener, could be that the initialisation of the view is not finished");
            }
            return scrollListener;
        }
        else {
            return null;
        }
    }

    @Override
    public MelsadexWebViewClientListener getWebViewClientListener2() {
        if (containerType == AdContainerType.WebView && adContentView != null && adContentView instanceof WebViewAdContentView) {
            return ((WebViewAdContentView)adContentView).getWebViewClientListener();
        }
        else {
            return null;
        }
    }

    @Override
    public MelsadexJavascriptInterface getMelsadexJavascriptInterface2() {
        if (containerType == AdContainerType.WebView && adContentView != null && adContentView instanceof WebViewAdContentView) {
            return ((WebViewAdContentView)adContentView).getMelsadexJavascriptInterface();
        }
        else {
            return null;
        }
    }

    @Override
    public void notifyPublisherLoad() {
        ConsoleLog.d(TAG, "publisherNotifyLoad");
        // A publisher page load resets the WebView placeholder.
        if (containerType == AdContainerType.WebView && adContentView != null && adContentView instanceof WebViewAdContentView) {
            ((WebViewAdContentView)adContentView).reset();
        }
    }

    @Override
    public void onPlayerChange(boolean surfaceAvailable) {
        ConsoleLog.d(TAG, "onPlayerChange surfaceAvailable: "+surfaceAvailable);
        // When the surface is lost, the flag is cleared without telling the content. The next
        // visible check then counts as a change and sends true again.
        if (!surfaceAvailable) {
            playing = false;
        } else {
            updateVisibility();
        }
    }

    protected boolean isVisibleOnScreen() {
        int visibility;
        // Expanded with a real parent height, the whole view is measured; otherwise only the
        // content part. A result above 1 counts as on screen.
        if (this.expanded && mediaContainerParent.getHeight() > 1) {
            visibility = VisibilityChecker.getVisiblePercent((View)adContentView);
        }
        else {
            visibility = VisibilityChecker.getContentVisiblePercent(adContentView);
        }

        return visibility > 1;
    }

    @Override
    public boolean checkVisibility(){
        return isAdVisible(0, false);
    }

    /**
     * Two modes. With forceOptimalHeight it answers whether the slot is reached: without content
     * the threshold is 50, otherwise the content threshold. Without the flag it answers whether
     * playback should run, and it needs content, a media container, no animation and a ready
     * WebView placeholder.
     */
    public boolean isAdVisible(int xOffset, boolean forceOptimalHeight) {
        int added;
        if(adContentView == null) return false;
        if (adContentView.forcedCollapse) return false;

        if (forceOptimalHeight) {
            if (this.optimalHeight == 0 && getAdContent() == null) {
                // 16:9 ratio
                this.optimalHeight = (int)((float)adContentView.getWidth() / 1.7777778F);
            }
            else if(getAdContent() != null && getAdContent().getAdData().getMediaFile() != null) {
                this.optimalHeight = adContentView.getOptimalHeight();
            }
            int threshold;
            if (getAdContent() == null) {
                threshold = 50;
            } else {
                getAdContent().setVisiblePercent(0);
                threshold = getAdContent().getAdData().getContentValues().getThreshold();
            }
            return VisibilityChecker.getContentVisiblePercent(adContentView) >= threshold;
        } else if (getAdContent() != null && adContentView.getMediaContainer() != null && !animating) {
            if (adContentView instanceof WebViewAdContentView) {
                if (!((WebViewAdContentView)adContentView).isPlaceholderReady()) return false;
            }
            if (this.expanded && this.mediaContainerParent.getHeight() > 1) {
                added = VisibilityChecker.getVisiblePercent((View) adContentView);
                // Only the expanded, whole-view measure is stored on the content; the collapsed
                // case stores 0.
                getAdContent().setVisiblePercent(added);
            } else {
                added = VisibilityChecker.getContentVisiblePercent(adContentView);
                getAdContent().setVisiblePercent(0);
            }
            return added >= getAdContent().getAdData().getContentValues().getThreshold();
        }

        return false;
    }

    protected void updateVisibility(){

        if (adContentView == null) return;

        // Parallax scrolling applies only to display content that is on screen.
        if (getAdContent() != null && getAdContent() instanceof DisplayAdContent && isVisibleOnScreen()) {
            updateScrollPosition();
        }

        // onSlotReached fires once until resetAdContainer or clean clears slotReached.
        if (isAdVisible(0, true) && !slotReached) {
            slotReached = true;
            callbacks.onSlotReached();
        }

        // Fullscreen content and running animations keep their current playback state; setPlaying
        // forwards only changes.
        if(getAdContent() != null && !animating && !getAdContent().isFullscreen()) {
            setPlaying(checkVisibility(), false);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onClick() {
        ConsoleLog.i(TAG, "onClick");
    }

    @Override
    public void onSurfaceChanged() {
        updateVisibility();
    }

    @Override
    public void onPause() {
        if (containerType == AdContainerType.WebView) {
            // The WebView check is repeated after 50 ms on a Handler bound to the calling thread's
            // Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateVisibility();
                }
            }, 50L);
        }
    }

    @Override
    public void onClose() {
        // Only WebView hosts reapply the layout state on close.
        if (containerType == AdContainerType.WebView) {
            updateLayoutState();
        }
    }

    @Override
    public void onError(MelsadexError error) {
        // A missing slot is reported as -1. Other errors are passed on only when content is
        // present.
        if (error.equals(MelsadexError.NoSlotAvailable)) {
            this.callbacks.onSlotAvailability(-1);
        }
        else if(getAdContent() != null) {
            this.callbacks.onContainerError(error);
        }
    }

    @Override
    public void onViewAttached(View view){
        viewAttached = true;
        setViewListener();
    }

    @Override
    public void onStateSaved(Bundle savedState) {
        // Marks the view detached and removes listeners. The saved bundle is kept for
        // restoreExternalView.
        viewAttached = false;
        this.savedState = savedState;
        removeViewListener();
        if (getAdContent() != null) {
            getAdContent().refreshPlaybackState();
        }
        // Without content, in fullscreen or mid-animation, only screen-lock listening stops.
        // Otherwise a persistent view keeps its state for restoreExternalView, and a
        // non-persistent one sends collapse end and is reset.
        if (getAdContent() == null || getAdContent().isFullscreen() || animating) {
            if (this.applicationVisibility != null) this.applicationVisibility.unregister();
        }
        else {
            if (configuration.persistentView) {
                ConsoleLog.d(TAG, "persisentDetached");
                animating = false;
                if (this.applicationVisibility != null) this.applicationVisibility.unregister();
            }
            else {
                getAdContent().notifyCollapseEnd();
                resetAdContainer();
            }
        }
    }

    @Override
    public void onComplete() {
        ConsoleLog.d(TAG, "viewReady");
        viewReady = true;
        // A WebView host hands the content its view only once, when the content has none yet.
        if (getAdContent() != null && slotAvailable) {
            getAdContent().setViewReady(true);
            switch (containerType) {
                case WebView:
                    if (getAdContent().getAdContentView() == null) {
                        ConsoleLog.d(TAG, "viewReady setAdContentView");
                        setAdContentView();
                    }
                    break;
            }
        }
        else if (containerType == AdContainerType.WebView && !slotAvailable){
            slotAvailable = true;
            callbacks.onSlotAvailability(1);
        }
    }


    /**
     * Only ScrollView and WebView hosts refresh screenLocation. A WebView with WRAP_CONTENT height
     * uses the top of its visible rectangle instead of its screen location.
     */
    protected void updateScrollPosition(){
        // Update the scrollY position for parallax effect
        if (this.scrollView != null){
            this.scrollView.getLocationOnScreen(screenLocation);
        }

        if (this.webView != null) {
            if (this.webView.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                this.webView.getLocationOnScreen(screenLocation);
            }
            else {
                this.webView.getGlobalVisibleRect(visibleRect);
                screenLocation[1] = visibleRect.top;
            }
        }

        // Only media of type "parallax" receives the vertical offset.
        if (adContentView != null && getAdContent() != null && getAdContent().getAdData().getMediaFile() != null && "parallax".equals(getAdContent().getAdData().getMediaFile().type)){
            adContentView.scrollVisibleOccured(screenLocation[1]);
        }
    }

}
