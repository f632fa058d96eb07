/*
 * Holds the state shared by every publisher ad and turns container and content callbacks into the
 * publisher listener's events. A subclass supplies createAdContent. load reports failure straight
 * away. reset, clean and the pause and resume calls act on whichever container and content are set
 * at the time and do nothing when these are null. reset clears the loaded and started flags, so
 * the next play is reported as a new start; clean resets and then releases the container.
 */
package tv.melsadex.sdk.publisher;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.sdk.adContainer.AdContainer;
import tv.melsadex.sdk.adContainer.AdContainerCallbacks;
import tv.melsadex.sdk.adContainer.FullAdContainer;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentListener;
import tv.melsadex.sdk.adContent.video.VideoAdContentListener;
import tv.melsadex.utils.MelsadexError;

/**
 * Base of the publisher's ad: its container, its content once loaded, and the events for the
 * publisher's listener. No ad server is configured, so a load ends at once with no ad available.
 */
public abstract class BaseMelsadexAd implements AdContainerCallbacks, AdContentListener, VideoAdContentListener {

    protected final Context mContext;
    protected final String mPid;
    protected final MelsadexAdListener mListener;
    protected MelsadexConfiguration mConfiguration;
    @Nullable
    protected AdContainer mAdContainer;
    @Nullable
    protected AdContent mAdContent;
    protected boolean mStandardContainer;
    protected boolean mAdLoaded;
    private boolean mStarted;
    /**
     * Starts muted, so isSoundEnable is false until the content reports that it is unmuted.
     */
    private boolean mMuted = true;

    protected BaseMelsadexAd(@NonNull Context context, String pid, @Nullable MelsadexAdListener listener, @NonNull MelsadexConfiguration configuration) {
        mContext = context;
        mPid = pid;
        // An empty SimpleMelsadexAdListener replaces a null listener, so every call below can use
        // mListener without a null check.
        mListener = listener != null ? listener : new SimpleMelsadexAdListener() { };
        mConfiguration = configuration;
    }

    protected abstract AdContent createAdContent(Context context, MelsadexConfiguration configuration, AdContentData data);

    /**
     * Asks for an ad: the listener hears that none is available.
     */
    public void load() {
        mListener.melsadexAdWillLoad();
        mListener.melsadexAdDidFailLoading(MelsadexError.NoAdAvailable);
    }

    /**
     * Takes the current ad out of its container, so that another one can be loaded.
     */
    public void reset() {
        if (mAdContent != null) {
            // A full container is reset as a whole; any other container only has its content
            // removed.
            if (mAdContainer instanceof FullAdContainer) {
                ((FullAdContainer) mAdContainer).resetAdContainer();
            } else if (mAdContainer != null) {
                mAdContainer.removeAdContent();
            }
            // The content is reset after it leaves its container and is then dropped, so a later
            // reset does not touch it again.
            mAdContent.reset();
            mAdContent = null;
        }
        mAdLoaded = false;
        mStarted = false;
    }

    public void clean() {
        reset();
        if (mAdContainer != null) {
            mAdContainer.clean();
            mAdContainer = null;
        }
        // Reported even when no container or content was ever set.
        mListener.melsadexAdDidClean();
    }

    public void onResume() {
        if (mAdContainer != null) {
            mAdContainer.resume();
        }
    }

    public void onPause() {
        if (mAdContainer != null) {
            mAdContainer.pause();
        }
    }

    public void requestPause() {
        if (mAdContent != null) {
            mAdContent.pauseAd();
        }
    }

    public void requestResume() {
        if (mAdContent != null) {
            mAdContent.resumeAd();
        }
    }

    /**
     * A load is answered at once, so none is ever pending.
     */
    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return mAdLoaded;
    }

    public boolean isSoundEnable() {
        return !mMuted;
    }

    /**
     * Collapses the container of the ad shown.
     */
    public void adRequestHideContainer() {
        if (mAdContent != null && mAdContainer instanceof FullAdContainer) {
            ((FullAdContainer) mAdContainer).collapseAdContainer();
        }
    }

    @Override
    public void onSlotAvailability(int availability) {
        // Only a negative availability counts as no slot; zero and positive values are ignored.
        if (availability < 0) {
            mListener.melsadexAdNoSlotAvailable();
        }
    }

    /**
     * An inline ad already loaded is shown once its slot scrolls into view.
     */
    @Override
    public void onSlotReached() {
        // Needs both flags and a container; this class only ever clears the flags in reset, and
        // without them reaching the slot does nothing.
        if (mAdLoaded && mStandardContainer && mAdContainer != null) {
            mAdContainer.displayAdContent();
        }
    }

    @Override
    public void onContainerError(MelsadexError error) {
        mListener.melsadexAdDidFailLoading(error);
    }

    @Override
    public void onAdContentPlaying(boolean playing) {
        // A pause is reported every time. A play counts as a start only the first time after
        // construction or reset, and as a resume after that: play, pause, play gives will-start
        // and did-start, then pause, then resume.
        if (!playing) {
            mListener.melsadexAdDidPause();
        } else if (mStarted) {
            mListener.melsadexAdDidResume();
        } else {
            mStarted = true;
            mListener.melsadexAdWillStart();
            mListener.melsadexAdDidStart();
        }
    }

    @Override
    public void onAdContentExpand(boolean done) {
        // false reports the will- event and true the did- event, so content signals both before
        // and after the change.
        if (done) {
            mListener.melsadexAdDidExpand();
        } else {
            mListener.melsadexAdWillExpand();
        }
    }

    @Override
    public void onAdContentCollapse(boolean done) {
        if (done) {
            mListener.melsadexAdDidCollapse();
        } else {
            mListener.melsadexAdWillCollapse();
        }
    }

    @Override
    public void onAdContentEnded() {
        // Both stop events are sent together, since the content only reports that it ended.
        mListener.melsadexAdWillStop();
        mListener.melsadexAdDidStop();
    }

    @Override
    public void onAdContentMuted(boolean muted) {
        // Kept so that isSoundEnable reflects the last state the content reported.
        mMuted = muted;
        if (muted) {
            mListener.melsadexAdDidMute();
        } else {
            mListener.melsadexAdDidUnmute();
        }
    }
}
