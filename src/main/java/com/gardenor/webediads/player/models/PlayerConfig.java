/*
 * Holds the player parameters built from one or more merges: the first merge adopts the given
 * instance, and each later merge copies its keys into it, overwriting matching keys.
 */
package com.gardenor.webediads.player.models;

import com.gardenor.webediads.player.models.tags.ga.GoogleAnalyticsIds;

public class PlayerConfig {
    private PlayerParams playerParams;

    public PlayerConfig() {
    }

    public void mergeParams(final PlayerParams params) {
        if (playerParams == null) {
            playerParams = params;
        } else {
            playerParams.merge(params);
        }
    }

    public PlayerParams getPlayerParams() {
        return playerParams;
    }

    public UiConfiguration getUiConfiguration() {
        // Needs a prior mergeParams call, since playerParams starts out null.
        return playerParams.getUiConfiguration();
    }

    public GoogleAnalyticsIds getGoogleAnalyticsIds() {
        return PlayerParams.getGoogleAnalyticsIds();
    }

    public boolean hasGoogleAnalyticsIds() {
        return getGoogleAnalyticsIds() != null;
    }
}
