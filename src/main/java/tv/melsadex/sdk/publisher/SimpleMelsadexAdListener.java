/*
 * Lets a publisher handle only the MelsadexAdListener events it needs. Every callback here has an
 * empty body, so any event not overridden is ignored. Being abstract, it is used through a
 * subclass, which may be anonymous and may override nothing.
 */
package tv.melsadex.sdk.publisher;

import tv.melsadex.utils.MelsadexError;

/**
 * Empty implementation of {@link MelsadexAdListener}.
 *
 * You can extend this class and override only the callbacks you need.
 */
public abstract class SimpleMelsadexAdListener implements MelsadexAdListener {

    @Override
    public void melsadexAdDidLoad() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidFailLoading(MelsadexError error) {
        // EMPTY
    }

    @Override
    public void melsadexAdDidStop() {
        // EMPTY
    }

    @Override
    public void melsadexAdWillStop() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidOpenInternalBrowser() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidClickBrowserClose() {
        // EMPTY
    }

    @Override
    public void melsadexAdWillStart() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidStart() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidPause() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidResume() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidUnmute() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidMute() {
        // EMPTY
    }

    @Override
    public void melsadexAdWillLoad() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidExpand() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidCollapse() {
        // EMPTY
    }

    @Override
    public void melsadexAdNoSlotAvailable() {
        // EMPTY
    }

    @Override
    public void melsadexAdWillExpand() {
        // EMPTY
    }

    @Override
    public void melsadexAdWillCollapse() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidTakeOverFullScreen() {
        // EMPTY
    }

    @Override
    public void melsadexAdDidDismissFullscreen() {
        // EMPTY
    }

    @Override
    public void melsadexAdWillDismissFullscreen() {
        // EMPTY
    }

    @Override
    public void melsadexAdWillTakerOverFullScreen() {
        // EMPTY
    }

    @Override
    public void melsadexAdSkipButtonDidShow() {
        // EMPTY
    }

    @Override
    public void melsadexAdSkipButtonTapped() {
        // EMPTY
    }

    /**
     * Also a no-op, though it lacks the marker comment the others carry.
     */
    @Override
    public void melsadexAdDidClean() {

    }
}
