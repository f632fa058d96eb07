/*
 * Wraps one streaming tagger, created from Estat when the builder is built, and forwards player
 * events, level variables and activity lifecycle calls to it. notifyEvent works out the position
 * to send, then logs the event only when TagManager.DEBUG is set. setVariable returns the builder,
 * so level assignments can be chained before events are sent. Every call does nothing when
 * Estat.getStreaming returned null.
 */
package com.gardenor.analytics.evdevio.streaming

import com.gardenor.analytics.TagManager
import com.gardenor.analytics.logging.log

import fr.evdevio.mesure.library.android.Estat
import fr.evdevio.mesure.library.android.EstatStreamingTagger

class EstatSteamingBuilder @JvmOverloads constructor(
    serial: String,
    mediaName: String,
    mediaVolume: Int,
    mediaUrl: String,
    mediaLength: Int,
    streamingType: EstatStreamingTagger.StreamingType = EstatStreamingTagger.StreamingType.REPLAY,
    positionCallback: EstatStreamingTagger.PositionCallback,
    config: EstatStreamingTagger.StreamingConfig
) {
    /**
     * Built once per builder, and the nullable type turns each later use into a safe call.
     */
    private val streaming: EstatStreamingTagger? = Estat.getStreaming(
        serial,
        mediaName,
        mediaVolume,
        mediaUrl,
        mediaLength,
        streamingType,
        positionCallback,
        config
    )

    @JvmOverloads
    fun notifyEvent(streamingEvent: EstatStreamingTagger.StreamingEvent, position: Int = 0) {
        // Only strictly positive values pass, so 42 stays 42 while 0 or -5 become null.
        val validPosition = position.takeIf { it > 0 }
        // Non-positive positions use the callback position, and 0 if there is none
            ?: streaming?.positionCallback?.position
        // Position 0 with the callback at 120 sends 120, and with no callback it sends 0.
        streaming?.notifyEvent(streamingEvent, validPosition ?: 0)
        if (TagManager.DEBUG) {
            streaming?.log(streamingEvent)
        }
    }

    fun setVariable(position: Int, variable: String?) = this.apply {
        // Positions outside 1 to 11 match no branch and leave the tagger unchanged, and a null
        // variable assigns null to that level.
        when (position) {
            1 -> streaming?.newLevel1 = variable
            2 -> streaming?.newLevel2 = variable
            3 -> streaming?.newLevel3 = variable
            4 -> streaming?.newLevel4 = variable
            5 -> streaming?.newLevel5 = variable
            6 -> streaming?.newLevel6 = variable
            7 -> streaming?.newLevel7 = variable
            8 -> streaming?.newLevel8 = variable
            9 -> streaming?.newLevel9 = variable
            10 -> streaming?.newLevel10 = variable
            11 -> streaming?.newLevel11 = variable
        }
    }

    /**
     * These shortcuts send the callback's current position.
     */
    fun notifyPlay() = notifyEvent(EstatStreamingTagger.StreamingEvent.PLAY)
    fun notifyPause() = notifyEvent(EstatStreamingTagger.StreamingEvent.PAUSE)
    fun notifyStop() = notifyEvent(EstatStreamingTagger.StreamingEvent.STOP)

    fun onActivityPause() = streaming?.onActivityPause()

    fun onActivityResume() = streaming?.onActivityResume()
}
