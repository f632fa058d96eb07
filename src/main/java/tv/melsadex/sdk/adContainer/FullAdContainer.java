/*
 * Abstract base that maps the generic AdContainer callbacks onto its own abstract hooks, so
 * subclasses only implement those hooks. Showing content sets the content view, then expands.
 * Position moves and layout updates both end in updateVisibility, while width changes go to
 * onLayoutChanged. Saving state stops playback. The public WebView accessors only forward to the
 * abstract methods ending in 2.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.sdk.adContent.video.ui.views.VideoViewInterface;
import tv.melsadex.sdk.adContent.views.webview.MelsadexJavascriptInterface;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexObservableWebView;
import tv.melsadex.sdk.publisher.MelsadexWebViewClientListener;

/**
 * Base of the containers that own the ad view: the ad can be expanded, collapsed, taken
 * fullscreen, and placed in a publisher WebView through the page.
 */
public abstract class FullAdContainer extends AdContainer implements VideoViewInterface.VideoViewCallback {

    protected FullAdContainer(@NonNull Context context, @NonNull AdContainerCallbacks callbacks, @NonNull MelsadexConfiguration configuration) {
        super(context, callbacks, configuration);
    }

    /**
     * Puts the ad content into the ad view.
     */
    public abstract void setAdContentView();

    public abstract void restoreExternalView(ViewGroup viewGroup);

    public abstract void expandAdContainer();

    public abstract void collapseAdContainer();

    public abstract void resetAdContainer();

    public abstract void openFullscreen();

    @Nullable
    public abstract MelsadexObservableWebView.OnScrollChangedCallback getScrollListener2();

    @Nullable
    public abstract MelsadexWebViewClientListener getWebViewClientListener2();

    @Nullable
    public abstract MelsadexJavascriptInterface getMelsadexJavascriptInterface2();

    public abstract void notifyPublisherLoad();

    public abstract void onPlayerChange(boolean surfaceAvailable);

    public abstract boolean checkVisibility();

    public abstract void onClick();

    public abstract void onSurfaceChanged();

    public abstract void onLayoutChanged();

    /**
     * Measures again how much of the ad is seen and plays or pauses it accordingly.
     */
    protected abstract void updateVisibility();

    @Override
    public void displayAdContent() {
        // The order is fixed for every subclass: setAdContentView always runs before
        // expandAdContainer, so the expand never starts on a view without content.
        setAdContentView();
        expandAdContainer();
    }

    @Override
    public void restoreView(ViewGroup parent) {
        restoreExternalView(parent);
    }

    @Override
    public void publisherNotifyLoad() {
        notifyPublisherLoad();
    }

    @Override
    public void onViewPositionChanged() {
        // Each reported move re-measures visibility; it does no layout work.
        updateVisibility();
    }

    @Override
    public void onWidthChanged() {
        // A width change is treated as a layout change, not as a move, so it does not go to
        // updateVisibility directly.
        onLayoutChanged();
    }

    @Override
    public void onLayoutUpdated() {
        updateVisibility();
    }

    @Override
    public void onSlotReady() {
        // A ready slot is handled as completion, through onComplete.
        onComplete();
    }

    @Override
    public void onSaveState() {
        // Playback stops before state is saved, and nothing here starts it again.
        setPlaying(false, false);
    }

    @Nullable
    public MelsadexObservableWebView.OnScrollChangedCallback getWebViewScrollListener() {
        // Each accessor only forwards to its abstract counterpart and may return null when a
        // subclass has nothing to give.
        return getScrollListener2();
    }

    @Nullable
    public MelsadexWebViewClientListener getWebViewClientListener() {
        return getWebViewClientListener2();
    }

    @Nullable
    public MelsadexJavascriptInterface getMelsadexJavascriptInterface() {
        return getMelsadexJavascriptInterface2();
    }
}
