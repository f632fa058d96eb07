/*
 * Turns audience and streaming tagger state into JSON log hits of type EStat and passes them to
 * Logging.log. Each extension fills a Message with a type, the tagger's serial as its category and
 * its own fields, then serializes the Hit.
 */
package com.gardenor.analytics.logging

import com.gardenor.analytics.logging.models.Hit
import com.gardenor.analytics.logging.models.Message
import com.gardenor.analytics.logging.models.Pair

import fr.evdevio.mesure.library.android.EstatAudienceTagger
import fr.evdevio.mesure.library.android.EstatStreamingTagger

private const val LOG_TYPE = "EStat"

fun EstatAudienceTagger.log() {
    Logging.log(Hit(LOG_TYPE).apply {
        message = Message().apply {
            type = "audience"
            category = "serial:$serial"
            action = customData
        }
    }.toJson())
}

fun EstatStreamingTagger.log(streamingEvent: EstatStreamingTagger.StreamingEvent) {
    Logging.log(Hit(LOG_TYPE).apply {
        message = Message().apply {
            type = "streaming"
            category = "serial:$serial"
            label = streamingEvent.name
            // Numbers become strings, and position reads the callback's current value, giving the
            // text null when there is no callback.
            attributes = listOf(
                Pair("mediaName", mediaName),
                Pair("mediaVolume", "$mediaVolume"),
                Pair("mediaUrl", mediaUrl),
                Pair("mediaLength", "$mediaLength"),
                Pair("position", "${positionCallback?.position}")
            )
            dimens = listOf(
                Pair("level1", level1),
                Pair("level2", level2),
                Pair("level3", level3),
                Pair("level4", level4),
                Pair("level5", level5),
                Pair("mediaGenre", mediaGenre),
                Pair("mediaProvider", mediaProvider)
            )
        }
    }.toJson())
}
