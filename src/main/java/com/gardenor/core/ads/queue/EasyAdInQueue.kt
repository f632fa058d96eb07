/*
 * Contract for one ad in a fallback queue: lifecycle calls plus a failure listener.
 */
package com.gardenor.core.ads.queue

interface EasyAdInQueue {
    fun activate()
    fun pause()
    fun resume()
    fun destroy()
    var adInQueueFailListener: EasyAdInQueueFailListener?
}
