package com.gardenor.core.ads.melsadex

import tv.melsadex.utils.MelsadexError

/**
 * Callbacks for a Melsadex load outcome; onFail may receive a null error.
 */
interface EasyMelsadexAdListener {
    fun onSuccess()
    fun onFail(error: MelsadexError?)
}
