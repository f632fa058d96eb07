/*
 * Builds an inRead Melsadex ad tied to the given container when constructed, then runs it through
 * the queue's lifecycle calls. activate() runs load(). Below Lollipop, load() reports failure to
 * the queue at once; otherwise it loads the ad only if it is not already loaded. Load results from
 * the SDK come back through a private listener object, which passes success to the optional
 * EasyMelsadexAdListener. pause, resume and destroy go straight to the ad.
 */
package com.gardenor.core.ads.melsadex

import android.content.Context
import android.os.Build
import android.view.ViewGroup

import com.gardenor.core.ads.queue.EasyAdInQueue
import com.gardenor.core.ads.queue.EasyAdInQueueFailListener

import tv.melsadex.sdk.publisher.MelsadexAd
import tv.melsadex.sdk.publisher.MelsadexAdListener
import tv.melsadex.sdk.publisher.MelsadexContainerType
import tv.melsadex.utils.MelsadexError

/**
 * Wraps one inRead Melsadex ad in a container so the ad queue can activate, pause, resume and destroy
 * it.
 */
class EasyMelsadexInReadDelegate(context: Context, container: ViewGroup, id: String) : EasyAdInQueue {
    /**
     * Set once in init, but nullable, so every use below goes through a null-safe call.
     */
    private var melsadexAd: MelsadexAd? = null
    var listener: EasyMelsadexAdListener? = null
    override var adInQueueFailListener: EasyAdInQueueFailListener? = null

    /**
     * Only load success and load failure are acted on; every other SDK event is an empty override.
     */
    private val melsadexAdListener = object : MelsadexAdListener {
        override fun melsadexAdDidLoad() {
            listener?.onSuccess()
        }

        // Both listeners fire on failure, so the queue can advance even when no
        // EasyMelsadexAdListener is set.
        override fun melsadexAdDidFailLoading(error: MelsadexError?) {
            listener?.onFail(error)
            adInQueueFailListener?.onFail()
        }

        override fun melsadexAdSkipButtonDidShow() {}
        override fun melsadexAdNoSlotAvailable() {}
        override fun melsadexAdWillLoad() {}
        override fun melsadexAdWillStart() {}
        override fun melsadexAdDidStart() {}
        override fun melsadexAdDidPause() {}
        override fun melsadexAdDidResume() {}
        override fun melsadexAdWillCollapse() {}
        override fun melsadexAdDidCollapse() {}
        override fun melsadexAdWillExpand() {}
        override fun melsadexAdDidExpand() {}
        override fun melsadexAdWillStop() {}
        override fun melsadexAdDidStop() {}
        override fun melsadexAdWillTakerOverFullScreen() {}
        override fun melsadexAdDidTakeOverFullScreen() {}
        override fun melsadexAdDidClickBrowserClose() {}
        override fun melsadexAdWillDismissFullscreen() {}
        override fun melsadexAdDidDismissFullscreen() {}
        override fun melsadexAdDidOpenInternalBrowser() {}
        override fun melsadexAdDidUnmute() {}
        override fun melsadexAdDidMute() {}
        override fun melsadexAdSkipButtonTapped() {}
        override fun melsadexAdDidClean() {}
    }

    init {
        // Attaching melsadexAdListener at build time is what routes load results to listener and
        // adInQueueFailListener.
        melsadexAd = MelsadexAd.MelsadexAdBuilder(context, id)
            .viewGroup(container)
            .containerType(MelsadexContainerType.inRead)
            .eventListener(melsadexAdListener)
            .build()
    }

    fun load() {
        // On these devices the ad is never requested: the queue is told it failed so it can move
        // on, and listener gets no callback at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            adInQueueFailListener?.onFail()
            return
        }

        melsadexAd?.let {
            // An ad that is already loaded is left alone, so repeated activate() calls do not
            // request it again; reset() runs before each new load.
            if (!it.isLoaded) {
                it.reset()
                it.load()
            }
        }
    }

    /**
     * Returns the result of adRequestHideContainer, or null if there is no ad.
     */
    fun hide() = melsadexAd?.adRequestHideContainer()

    override fun activate() {
        load()
    }

    override fun resume() {
        melsadexAd?.onResume()
    }

    override fun pause() {
        melsadexAd?.onPause()
    }

    /**
     * onPause runs before clean() on the same ad instance.
     */
    override fun destroy() {
        melsadexAd?.let {
            it.onPause()
            it.clean()
        }
    }
}
