/*
 * Hosts a Smart banner in a FrameLayout and lets an ad queue drive it: activate calls load, which
 * either reports that there is no banner or hands the args and an inner listener to the Smart
 * adapter. The inner listener forwards each event to the public listener and also signals the
 * queue's fail listener on no-fill or error, so the queue can move on. The banner view and adapter
 * are created lazily on first use.
 */
package com.gardenor.core.ads.parallax

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.gardenor.core.R
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.queue.EasyAdInQueue
import com.gardenor.core.ads.queue.EasyAdInQueueFailListener
import com.gardenor.core.ads.smart.adapters.EasySmartBannerAdapter
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.smart.views.EasySASBannerView

class EasyParallaxBannerView: FrameLayout, EasyAdInQueue {
    
    var args: EasySmartArgs? = null
    var listener: EasyBannerListener? = null
    var adClickHandler: EasySASAdClickHandler<EasySASBannerView>? = null
        set(value) {
            field = value
            // Reading adapter here creates it if needed, so a handler set before load still
            // reaches the adapter.
            adapter.setAdClickHandler(value)
        }

    override var adInQueueFailListener: EasyAdInQueueFailListener? = null

    constructor(context: Context): super(context)
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

    private val innerListener = object : EasyBannerListener {

        override fun onBannerLoaded(bannerView: View?) {
            listener?.onBannerLoaded(bannerView)
        }

        override fun onNoBannerToLoad() {
            listener?.onNoBannerToLoad()
            adInQueueFailListener?.onFail()
        }

        override fun onBannerError(bannerView: View?, error: Throwable?) {
            listener?.onBannerError(bannerView, error)
            adInQueueFailListener?.onFail()
        }

        override fun onBannerClicked(bannerView: View?) {
            listener?.onBannerClicked(bannerView)
        }

    }

    private val bannerView: EasySASBannerView by lazy {
        // The first access, whether from load or destroy, creates the view and attaches it as a
        // child.
        EasySASBannerView(context).also { addView(it) }
    }

    private val adapter: EasySmartBannerAdapter by lazy {
        EasySmartBannerAdapter(context)
    }

    fun load() {
        // Missing args or a tablet device (isTablet resource true) is reported through both
        // listeners exactly as a no-fill would be.
        if (args == null || resources.getBoolean(R.bool.isTablet)) {
            listener?.onNoBannerToLoad()
            adInQueueFailListener?.onFail()
        } else {
            // The let re-reads the mutable property, because a var cannot be smart-cast after the
            // null check.
            args?.let {
                adapter.loadBanner(bannerView, it, innerListener)
            }
        }
    }

    override fun activate() {
        load()
    }

    /**
     * Pause and resume are empty, so queue lifecycle calls have no effect on the banner.
     */
    override fun pause() {
    }

    override fun resume() {
    }

    override fun destroy() {
        // Listeners are cleared first, so any callback arriving after destroy reaches no outside
        // listener.
        listener = null
        adInQueueFailListener = null
        bannerView.onDestroy()
    }

    companion object {
        const val FORMAT_ID = 60286
    }
}
