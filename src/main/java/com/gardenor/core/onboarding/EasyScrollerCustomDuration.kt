/*
 * A Scroller that scales every requested scroll duration by a settable factor. The factor defaults
 * to 1.0, so durations stay unchanged until setScrollDurationFactor is called.
 */
package com.gardenor.core.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class EasyScrollerCustomDuration : Scroller {
    private var mScrollFactor: Double = 1.0

    constructor(context: Context) : super(context)

    constructor(context: Context, interpolator: Interpolator) : super(context, interpolator)

    @SuppressLint("NewApi")
    constructor(context: Context, interpolator: Interpolator, flywheel: Boolean) : super(context, interpolator, flywheel)

    /**
     * Set the factor by which the duration will change
     */
    fun setScrollDurationFactor(scrollFactor: Double) {
        mScrollFactor = scrollFactor
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // Scales the duration and truncates the result: 250 ms with factor 2.0 becomes 500, and
        // 255 ms with 0.5 becomes 127.
        super.startScroll(startX, startY, dx, dy, (duration * mScrollFactor).toInt())
    }
}
