/*
 * Builds an ad tied to one container, chosen in the constructor from the container type and the
 * class of the given view. Lifecycle and publisher calls are forwarded to that container or to the
 * current ad content. The m-prefixed fields are inherited from BaseMelsadexAd. Most public methods
 * return early on an incompatible device or when no container exists. Custom-only methods also
 * require containerType custom, and the webview accessors require an inRead FullAdContainer.
 * Instances come only from MelsadexAdBuilder.
 */
package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.logger.RemoteLog;
import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;
import tv.melsadex.sdk.adContainer.FullAdContainer;
import tv.melsadex.sdk.adContainer.InReadAdContainer;
import tv.melsadex.sdk.adContainer.InReadTopAdContainer;
import tv.melsadex.sdk.adContainer.SimpleAdContainer;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentListener;
import tv.melsadex.sdk.adContent.FullVideoAdContent;
import tv.melsadex.sdk.adContent.display.DisplayAdContent;
import tv.melsadex.sdk.adContent.video.VideoAdContentListener;
import tv.melsadex.sdk.adContent.views.BaseInReadTopAdView;
import tv.melsadex.sdk.adContent.views.webview.MelsadexJavascriptInterface;
import tv.melsadex.sdk.util.CompatibilityUtils;

public class MelsadexAd extends BaseMelsadexAd {

    private static String LOG_TAG = "MelsadexAd";

    /**
     * Set once melsadexVideoViewAdded acts, so repeat calls do nothing; only clean() clears it.
     */
    private boolean videoViewAttached;

    private MelsadexContainerType containerType;


    private MelsadexAd(@NonNull Context context,
                   ViewGroup view,
                   String pid,
                   MelsadexContainerType containerType,
                   @Nullable MelsadexAdListener eventListener,
                   @NonNull MelsadexConfiguration configuration,
                   @Nullable WebViewClient webViewClient,
                   @Nullable ViewGroup scrollTargetView,
                   @Nullable ViewGroup insertionParent) {

        super(context, pid, eventListener, configuration);

        // Assigned before the compatibility check, so it stays true even when the constructor
        // returns early; only inReadTop clears it.
        mStandardContainer = true;
        this.containerType = containerType;

        // On an incompatible device no container is built and no init event is sent.
        if (!CompatibilityUtils.isCompatible()) {
            return;
        }

        videoViewAttached = false;

        // Only custom may omit the view. A null containerType also fails the comparison, so it
        // throws here when the view is null too.
        if (view == null && this.containerType != MelsadexContainerType.custom) {
            throw new NullPointerException("Given view/FrameLayout is null");
        }

        // A null containerType makes this switch throw NullPointerException itself; the default
        // branch only handles enum values that have no case.
        switch (this.containerType) {
            case inRead:

                ConsoleLog.i(LOG_TAG, "New inReadAdContainer");

                // List-backed views get the adapter-based container. Any other view gets
                // InReadAdContainer, the only container given webViewClient, scrollTargetView and
                // insertionParent.
                if (view instanceof ListView || view instanceof RecyclerView) {
                    mAdContainer = new ExpandableAdapterAdContainer(mContext, this, view, mConfiguration);
                }
                else {
                    mAdContainer = new InReadAdContainer(mContext, this, view, mConfiguration, webViewClient, scrollTargetView, insertionParent);
                }
                break;

            case inReadTop:

                mStandardContainer = false;

                ConsoleLog.i(LOG_TAG, "New InReadTopAdContainer");
                // inReadTop needs a BaseInReadTopAdView, and any other view throws.
                if (view instanceof BaseInReadTopAdView) {
                    mAdContainer = new InReadTopAdContainer(mContext, this, (BaseInReadTopAdView) view, mConfiguration);

                } else {
                    throw new IllegalArgumentException("Unable to use inReadTop Sticky with this view class. Try using tv.melsadex" +
                            ".sdk.publisher.LiteAdContentVideoView");
                }
                break;

            case custom:
                ConsoleLog.i(LOG_TAG, "New SimpleAdContainer");
                mAdContainer = new SimpleAdContainer(mContext, this, mConfiguration);
                // A view given for a custom ad must be a MelsadexView, or this cast throws.
                if (view != null) {
                    ((SimpleAdContainer) mAdContainer).attachView((MelsadexView)view);
                }

                break;

            default:
                throw new NullPointerException("Null NativeVideo container type.");

        }
        // The init event is sent only when a container was created above.
        if (mAdContainer != null) {
            RemoteLog.getInstance(mContext).sendEvent("init", true, "pid", mPid, "container2", mAdContainer.getContainerTypeName());
        }
    }

    /**
     * DisplayAdContentData gets display content with this as its listener. Any other data, null
     * included, gets full video content with this registered as both the video listener and the
     * general listener.
     */
    @Override
    protected AdContent createAdContent(Context context, MelsadexConfiguration configuration, AdContentData data) {

        if(data instanceof DisplayAdContentData) {
            DisplayAdContent displayAdContent = new DisplayAdContent(context, configuration);
            displayAdContent.setAdContentListener(this);
            return displayAdContent;
        }

        FullVideoAdContent fullVideoAdContent =  new FullVideoAdContent(context, configuration);
        fullVideoAdContent.setVideoAdContentListener((VideoAdContentListener)this);
        fullVideoAdContent.setAdContentListener((AdContentListener) this);
        return fullVideoAdContent;
    }

    /*
     * -- Public interface methods --
     */

    /**
     * Function to call every time your view moves in the screen
     * (to notify it has been moved and perform visibility refresh).
     * Only available on a custom MelsadexAd.
     */
    public void containerDidMove() {
        if(!CompatibilityUtils.isCompatible()) return;
        // On a non-custom ad the check prints a stack trace and this returns.
        if (!checkCustomContainer("containerDidMove") || mAdContainer == null) return;
        if(mAdContainer instanceof  SimpleAdContainer) {
            ((SimpleAdContainer)mAdContainer).refreshVisibility();
        }
    }

    @Override
    public void onResume() {
        // Super runs first, then any current content is resumed. Unlike most methods here,
        // onResume and onPause skip the compatibility check.
        super.onResume();
        if (mAdContent != null) mAdContent.resumeAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdContent != null) mAdContent.pauseAd();
    }

    @Override
    public void clean() {
        if(!CompatibilityUtils.isCompatible()) return;
        // Reset so that a later melsadexVideoViewAdded call can display the ad again.
        videoViewAttached = false;
        super.clean();
    }

    public void attachView(MelsadexView melsadexView) {
        if(!CompatibilityUtils.isCompatible()) return;
        if(mAdContainer == null) {
            return;
        }
        if (!checkCustomContainer("attachView")) return;
        final SimpleAdContainer simpleAdContainer = (SimpleAdContainer)mAdContainer;

        // The view is attached to the container before init() runs on it.
        simpleAdContainer.attachView(melsadexView);
        melsadexView.init();
    }

    public void detachView() {
        if(!CompatibilityUtils.isCompatible()) return;
        if (mAdContainer == null) {
            return;
        }

        if (!checkCustomContainer("detachView")) return;
        final SimpleAdContainer simpleAdContainer = (SimpleAdContainer)mAdContainer;
        simpleAdContainer.detachView();
    }

    public void melsadexVideoViewAdded() {
        if(!CompatibilityUtils.isCompatible()) return;
        if (mAdContainer == null) return;
        if (!checkCustomContainer("melsadexVideoViewAdded")) return;
        // The flag is set before the loaded check, so a call made before loading is used up.
        // Content is shown only if it was loaded at that first call, and later calls return early
        // until clean().
        if(videoViewAttached) return;
        videoViewAttached = true;
        if (mAdLoaded && mAdContent != null) {
            mAdContainer.displayAdContent();
            final SimpleAdContainer simpleAdContainer = (SimpleAdContainer)mAdContainer;
            simpleAdContainer.refreshVisibility();
        }
    }

    public void adViewDidExpand() {
        if(!CompatibilityUtils.isCompatible()) return;
        if (mAdContainer == null) return;
        if (!checkCustomContainer("adViewDidExpand")) return;
        ((SimpleAdContainer) mAdContainer).onAdViewExpanded();
    }

    public void adViewDidClose() {
        if(!CompatibilityUtils.isCompatible()) return;
        if (mAdContainer == null) return;
        if (!checkCustomContainer("adViewDidClose")) return;
        ((SimpleAdContainer) mAdContainer).onAdViewClosed();
    }

    public void onViewRecreated(ViewGroup parent) {
        if(!CompatibilityUtils.isCompatible()) return;
        if(mAdContainer == null) return;
        // Restoring into the new parent needs persistentView set in the configuration; otherwise
        // it only logs.
        if(mConfiguration.persistentView) {
            mAdContainer.restoreView(parent);
        } else {

            ConsoleLog.i(LOG_TAG, "Unable to restore view : did you forget so set persistent mode ? ");
        }
    }

    @Nullable
    public MelsadexObservableWebView.OnScrollChangedCallback getWebViewScrollListener() {
        if(!CompatibilityUtils.isCompatible()) return null;
       if (mAdContainer == null) return null;
        // Both tests must pass: the container must be a FullAdContainer and the type must be
        // inRead. The two accessors below apply the same test.
        if (mAdContainer instanceof FullAdContainer && containerType == MelsadexContainerType.inRead) {
            return ((FullAdContainer)mAdContainer).getWebViewScrollListener();
        } else {
            ConsoleLog.e(LOG_TAG, "Unable to get a WebViewScroll listener from this container type");
            return null;
        }
    }

    @Nullable
    public MelsadexWebViewClientListener getWebViewClientListener() {
        if(!CompatibilityUtils.isCompatible()) return null;
        if (mAdContainer == null) return null;
        if (mAdContainer instanceof FullAdContainer && containerType == MelsadexContainerType.inRead) {
            return ((FullAdContainer)mAdContainer).getWebViewClientListener();
        } else {
            ConsoleLog.e(LOG_TAG, "Unable to get a WebViewClient listener from this container type");
            return null;
        }
    }

    @Nullable
    public MelsadexJavascriptInterface getMelsadexJavascriptInterface() {
        if(!CompatibilityUtils.isCompatible()) return null;
        if (mAdContainer == null) return null;
        if (mAdContainer instanceof FullAdContainer && containerType == MelsadexContainerType.inRead) {
            return ((FullAdContainer)mAdContainer).getMelsadexJavascriptInterface();
        } else {
            ConsoleLog.e(LOG_TAG, "Unable to get a MelsadexJavascriptInterface from this container type");
            return null;
        }
    }

    public void webviewNotifyLoad() {
        if(!CompatibilityUtils.isCompatible()) return;
        if (mAdContainer == null) return;
        // Only the container type is checked here, not the container class.
        if (containerType == MelsadexContainerType.inRead) {
            mAdContainer.publisherNotifyLoad();
        } else {
            ConsoleLog.e(LOG_TAG, "Unable to publisherNotifyLoad from this container type");
        }
    }

    /**
     * The exception is never thrown, only printed, and false makes the caller return silently.
     */
    private boolean checkCustomContainer(String functionName) {
        switch (containerType) {
            case custom:
                return true;
            default:
                new IllegalArgumentException("You can only call " + functionName + " on a custom MelsadexAd.").
                        printStackTrace();
                return false;
        }

    }

    /**
     * containerType and view start as null. Every type except custom needs both, and custom
     * accepts a missing view.
     */
    public static class MelsadexAdBuilder {

        private Context context;
        private ViewGroup view;
        private String pid;
        private MelsadexContainerType containerType;
        private MelsadexConfiguration configuration;
        private MelsadexAdListener eventListener;
        private WebViewClient webViewClient;
        @Nullable
        public ViewGroup mScrollTargetView;

        @Nullable
        public ViewGroup mInsertionParent;

        public MelsadexAdBuilder(Context context, String pid) {
            // Only the application context is kept, so the ad and its containers get it instead of
            // the caller's context; a null context throws here.
            this.context = context.getApplicationContext();
            this.pid = pid;
            this.configuration = new MelsadexConfiguration();
        }

        public MelsadexAdBuilder viewGroup(ViewGroup viewGrp) {
            view = viewGrp;
            return this;
        }

        public MelsadexAdBuilder containerType(MelsadexContainerType containerType) {
            this.containerType = containerType;
            return this;
        }

        public MelsadexAdBuilder eventListener(MelsadexAdListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public MelsadexAdBuilder configuration(@NonNull MelsadexConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public MelsadexAdBuilder webViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public MelsadexAdBuilder scrollTargetView(ViewGroup viewGrp) {
            mScrollTargetView = viewGrp;
            return this;
        }

        public MelsadexAdBuilder insertionParent(ViewGroup viewGrp) {
            mInsertionParent = viewGrp;
            return this;
        }

        public MelsadexAd build() {
            // Restores a default if configuration() was given null.
            if (configuration == null) configuration = new MelsadexConfiguration();
            return new MelsadexAd(context, view, pid, containerType, eventListener, configuration, webViewClient, mScrollTargetView,
                    mInsertionParent);
        }

    }
}
