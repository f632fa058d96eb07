/*
 * Callbacks for each step of an ad's life, mostly as will/did pairs. BaseMelsadexAd sends the
 * load, start, pause, resume, stop, mute, expand, collapse, slot and clean events to its listener.
 * It never leaves the listener null, using an empty SimpleMelsadexAdListener when the publisher
 * passes none.
 */
package tv.melsadex.sdk.publisher;

import tv.melsadex.utils.MelsadexError;

/**
 * Events of a {@link MelsadexAd}, for the publisher.
 */
public interface MelsadexAdListener {

    void melsadexAdWillLoad();

    void melsadexAdDidLoad();

    void melsadexAdDidFailLoading(MelsadexError error);

    void melsadexAdNoSlotAvailable();

    void melsadexAdWillStart();

    void melsadexAdDidStart();

    void melsadexAdDidPause();

    void melsadexAdDidResume();

    void melsadexAdWillStop();

    void melsadexAdDidStop();

    void melsadexAdDidMute();

    void melsadexAdDidUnmute();

    void melsadexAdWillExpand();

    void melsadexAdDidExpand();

    void melsadexAdWillCollapse();

    void melsadexAdDidCollapse();

    void melsadexAdWillTakerOverFullScreen();

    void melsadexAdDidTakeOverFullScreen();

    void melsadexAdWillDismissFullscreen();

    void melsadexAdDidDismissFullscreen();

    void melsadexAdDidOpenInternalBrowser();

    void melsadexAdDidClickBrowserClose();

    void melsadexAdSkipButtonDidShow();

    void melsadexAdSkipButtonTapped();

    void melsadexAdDidClean();
}
