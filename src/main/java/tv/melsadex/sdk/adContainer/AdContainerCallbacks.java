/*
 * Callbacks a container sends to its ad: whether the slot can take it, when the slot is reached,
 * and errors.
 */
package tv.melsadex.sdk.adContainer;

import tv.melsadex.utils.MelsadexError;

/**
 * What a container reports to its ad.
 */
public interface AdContainerCallbacks {

    /**
     * @param availability 1 when the slot can take the ad, 0 while unknown, -1 when it cannot
     */
    void onSlotAvailability(int availability);

    void onSlotReached();

    void onContainerError(MelsadexError error);
}
