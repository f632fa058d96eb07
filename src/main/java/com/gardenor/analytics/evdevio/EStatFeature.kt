/*
 * Gives one entry point for building measurement wrappers, passing every argument through
 * unchanged to a new audience or streaming builder. No state is kept here, so each call makes an
 * independent builder.
 */
package com.gardenor.analytics.evdevio

import com.gardenor.analytics.evdevio.audience.EStatAudienceBuilder
import com.gardenor.analytics.evdevio.streaming.EstatSteamingBuilder

import fr.evdevio.mesure.library.android.EstatStreamingTagger

class EStatFeature {
    fun audience(serial: String, customData: String) = EStatAudienceBuilder(serial, customData)

    /**
     * Kotlin callers can skip streamingType only by naming the later arguments, because
     * positionCallback and config follow it without defaults.
     */
    fun streaming(
        serial: String,
        mediaName: String,
        mediaVolume: Int,
        mediaUrl: String,
        mediaLength: Int,
        streamingType: EstatStreamingTagger.StreamingType = EstatStreamingTagger.StreamingType.REPLAY,
        positionCallback: EstatStreamingTagger.PositionCallback,
        config: EstatStreamingTagger.StreamingConfig
    ) = EstatSteamingBuilder(
        serial,
        mediaName,
        mediaVolume,
        mediaUrl,
        mediaLength,
        streamingType,
        positionCallback,
        config
    )
}
