/*
 * Wraps an audience tagger obtained from Estat for one serial and custom data, then sends hits
 * with up to four levels and logs each one through the audience log extension.
 */
package com.gardenor.analytics.evdevio.audience

import com.gardenor.analytics.logging.log

import fr.evdevio.mesure.library.android.Estat
import fr.evdevio.mesure.library.android.EstatAudienceTagger

class EStatAudienceBuilder(serial: String, customData: String) {
    private var audienceTagger: EstatAudienceTagger? = null

    /**
     * audienceTagger starts null in each new builder, so this comparison is true and
     * Estat.getAudience runs on every construction.
     */
    init {
        //Make sure previous EstatAudienceTagger is with the same serial and customData
        if (audienceTagger?.serial != serial || audienceTagger?.customData != customData) {
            audienceTagger = Estat.getAudience(serial, customData)
        }
    }

    @JvmOverloads
    fun sendHit(level1: String, level2: String? = null, level3: String? = null, level4: String? = null) {
            audienceTagger?.sendHit(level1, level2, level3, level4)
            audienceTagger?.log()
    }
}
