/*
 * Its single callback takes no arguments, so the cause of the failure is not passed on.
 */
package com.gardenor.core.ads.queue

/**
 * Told by an [EasyAdInQueue] when its ad could not be shown, so the queue moves on.
 */
interface EasyAdInQueueFailListener {
    fun onFail()
}
