/*
 * Defines the callbacks a host supplies to the player: lifecycle notices such as close, cancel
 * loading, end and step events, the advertising identity, an optional fragment per step, tagging
 * for Google Analytics, Krux and Localytics, debug output and main video errors.
 * ImaPrerollPlayerLayer, for example, reads the advertising id and opt-out to build its rating
 * hit.
 */
package com.gardenor.webediads.player.interfaces;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.webediads.player.models.PlayerEvent;
import com.gardenor.webediads.player.models.StepProcess;
import com.gardenor.webediads.player.models.tags.ga.CustomDimensions;
import com.gardenor.webediads.player.models.tags.ga.CustomMetrics;
import com.gardenor.webediads.player.models.tags.krux.KruxEvent;
import com.gardenor.webediads.player.models.tags.loca.LocalyticsEvent;

public interface PlayerInterface {
    void onCloseButtonClicked();

    void onCancelLoading();

    void onPlayerEnd();

    void onPlayerEvent(StepProcess stepProcess, PlayerEvent playerEvent, Bundle bundle);

    String getAdvertisingId();

    /**
     * ImaPrerollPlayerLayer puts "0" in its rating hit when this returns true and "1" when it
     * returns false.
     */
    @NonNull
    Boolean isAdvertisingOptOut();

    Fragment getAdditionalLayout(StepProcess stepProcess);

    void onTaggingGoogleAnalytics(CustomDimensions customDimensions, CustomMetrics customMetrics, String category, String action, String label);

    void onTaggingKrux(KruxEvent event, Bundle customParams);

    void onTaggingLocalytics(LocalyticsEvent event, Bundle eventParameters);

    void onDebug(@Nullable String defaultTAG, String description);

    void onMainContentVideoError(int what, int extra);

    void onExtraDataNeeded(String PlayableID);
}
