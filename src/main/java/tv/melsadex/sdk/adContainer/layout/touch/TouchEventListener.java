/*
 * Single callback that TouchController fires on scrolls and size changes of the ad view.
 */
package tv.melsadex.sdk.adContainer.layout.touch;

/**
 * Told when the ad view may have moved on screen.
 */
public interface TouchEventListener {

    void onViewPositionChanged();
}
