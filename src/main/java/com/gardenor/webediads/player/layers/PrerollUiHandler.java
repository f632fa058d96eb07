/*
 * Styles a preroll layer's text views with the regular Roboto font, skipping the call-to-action
 * when the layer found none, and applies the remaining-time colour only when the UI configuration
 * defines one.
 */
package com.gardenor.webediads.player.layers;

import com.gardenor.webediads.player.util.Font;

public class PrerollUiHandler {
    public static void applyConfiguration(PrerollPlayerLayer layer) {
        layer.remainingTimeToClosable.setTypeface(Font.ROBOTO_REGULAR.getFontPath());
        layer.remainingPrerollTime.setTypeface(Font.ROBOTO_REGULAR.getFontPath());
        layer.endTrailer.setTypeface(Font.ROBOTO_REGULAR.getFontPath());
        if (layer.callToAction != null) {
            layer.callToAction.setTypeface(Font.ROBOTO_REGULAR.getFontPath());
        }

        if (layer.getUiConfiguration().hasRemainingTimeColor()) {
            layer.remainingPrerollTime.setTextColor(layer.getUiConfiguration().getRemainingTimeColor());
        }
    }
}
