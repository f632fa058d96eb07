/*
 * Runs a list of ads as a fallback chain: start copies them into a FIFO queue and activates the
 * first, and the shared fail listener activates the next whenever the current ad fails. When the
 * queue is empty, allAdsFailed is set and the outer listener is notified. pause and resume reach
 * only the current ad, while destroy reaches every ad.
 */
package com.gardenor.core.ads.queue

import java.util.LinkedList

class EasyAdQueue(val ads: List<EasyAdInQueue>) {
    /**
     * The vararg array is copied into a list for the primary constructor.
     */
    constructor(vararg ads: EasyAdInQueue): this(ads.toMutableList())

    private val adsQueue = LinkedList<EasyAdInQueue>()
    private val adListener = object: EasyAdInQueueFailListener {
        override fun onFail() = nextAd()
    }
    private var currentAd: EasyAdInQueue? = null

    var listener: EasyAdInQueueFailListener? = null
    var allAdsFailed = false

    /**
     * Starts ads queue
     */
    fun start() {
        // Clearing first means calling start again restarts from the first ad.
        adsQueue.clear()
        ads.forEach { adsQueue.add(it) }
        nextAd()
    }

    /**
     * Resumes current ad
     */
    fun resume() {
        currentAd?.resume()
    }

    /**
     * Pauses current ad
     */
    fun pause() {
        currentAd?.pause()
    }

    /**
     * Destroys all ads of the queue
     */
    fun destroy() {
        listener = null
        ads.forEach(EasyAdInQueue::destroy)
    }

    /**
     * Activates next ad
     */
    private fun nextAd() {
        // poll returns null on an empty queue instead of throwing, which marks the end of the
        // chain.
        val ad = adsQueue.poll()
        if (ad == null) {
            // no more ad
            allAdsFailed = true
            listener?.onFail()
        } else {
            ad.adInQueueFailListener = adListener
            currentAd = ad
            ad.activate()
        }
    }
}
