/*
 * Holds the state every ad content shares and decides when it plays. Four conditions combine in
 * refreshPlaybackState: the container's wish, no pause, a ready view and a present view. The
 * result goes to the subclass's applyPlayback on every change. setAdContentView calls showIn for a
 * non-null view before that check. Expand and collapse are relayed to the listener, if one is set,
 * with a done flag. reset and clean return the content to an unshown state.
 */
package tv.melsadex.sdk.adContent;

import android.content.Context;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * A loaded ad as its container shows it: its data, the view it is shown in, and whether it may
 * play now (wanted by the container, host resumed, view ready). Subclasses show and play it.
 */
public abstract class AdContent {

    protected Context mContext;
    protected MelsadexConfiguration mConfiguration;
    @Nullable
    public AdContentData ad;
    @Nullable
    protected AdContentView mAdContentView;
    @Nullable
    protected AdContentListener mAdContentListener;
    @Nullable
    private Integer mAdContentId;
    /**
     * Set by the container through setPlaying; it is one of the four conditions for play.
     */
    private boolean mPlaying;
    /**
     * Set by pauseAd and cleared by resumeAd, independent of mPlaying.
     */
    private boolean mPaused;
    /**
     * Starts true, so a content can play without setViewReady ever being called.
     */
    private boolean mViewReady = true;
    /**
     * Only stored and returned; nothing in this class reads it for playback.
     */
    private boolean mFullscreen;
    private int mVisiblePercent;

    public AdContent(Context context, MelsadexConfiguration configuration) {
        mContext = context;
        mConfiguration = configuration;
    }

    /**
     * Puts the ad in the view.
     */
    protected abstract void showIn(AdContentView view);

    /**
     * Plays the ad, or stops it, once what allows it to play changes.
     */
    protected abstract void applyPlayback(boolean play);

    public void setAdContentListener(@Nullable AdContentListener listener) {
        mAdContentListener = listener;
    }

    @Nullable
    public Integer getAdContentId() {
        return mAdContentId;
    }

    public void setAdContentId(Integer adContentId) {
        mAdContentId = adContentId;
    }

    public AdContentData getAdData() {
        return ad;
    }

    public void setAdData(AdContentData adData) {
        ad = adData;
    }

    @Nullable
    public AdContentView getAdContentView() {
        return mAdContentView;
    }

    /**
     * Moves the ad into the view; null takes it out of its view.
     */
    public void setAdContentView(@Nullable AdContentView adContentView) {
        mAdContentView = adContentView;
        // showIn runs only for a non-null view and before the playback check, so the subclass has
        // set up the view when applyPlayback comes.
        if (adContentView != null) {
            showIn(adContentView);
        }
        // Runs for null too, so removing the view always ends in applyPlayback(false).
        refreshPlaybackState();
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    public void setViewReady(boolean viewReady) {
        mViewReady = viewReady;
        refreshPlaybackState();
    }

    public int getVisiblePercent() {
        return mVisiblePercent;
    }

    /**
     * The share of the ad seen, also used as the viewability of its tracking urls.
     */
    public void setVisiblePercent(int visiblePercent) {
        mVisiblePercent = visiblePercent;
        // The percent is kept here either way; the ad data is told only when it is set.
        if (ad != null) {
            ad.setVisibility(visiblePercent);
        }
    }

    /**
     * Whether the container wants the ad to play.
     */
    public void setPlaying(boolean playing) {
        mPlaying = playing;
        refreshPlaybackState();
    }

    public void refreshPlaybackState() {
        // Example: playing, not paused and ready, but with no view, gives applyPlayback(false);
        // setting a view then gives true. It is called on every change even when the result
        // repeats, so applyPlayback sees repeated values.
        applyPlayback(mPlaying && !mPaused && mViewReady && mAdContentView != null);
    }

    public void pauseAd() {
        mPaused = true;
        refreshPlaybackState();
    }

    public void resumeAd() {
        mPaused = false;
        refreshPlaybackState();
    }

    public void notifyExpandStart() {
        if (mAdContentListener != null) {
            mAdContentListener.onAdContentExpand(false);
        }
    }

    public void notifyExpandEnd() {
        if (mAdContentListener != null) {
            mAdContentListener.onAdContentExpand(true);
        }
    }

    public void notifyCollapseStart() {
        if (mAdContentListener != null) {
            mAdContentListener.onAdContentCollapse(false);
        }
    }

    public void notifyCollapseEnd() {
        if (mAdContentListener != null) {
            mAdContentListener.onAdContentCollapse(true);
        }
    }

    /**
     * Stops the ad and takes it out of its view; the ad can be shown again.
     */
    public void reset() {
        // mPlaying is cleared directly, not through setPlaying, so applyPlayback runs once, from
        // setAdContentView(null), with false.
        mPlaying = false;
        setAdContentView(null);
    }

    public void clean() {
        reset();
        // The listener is dropped only after reset, so once cleaned the content reports nothing
        // more.
        mAdContentListener = null;
    }
}
