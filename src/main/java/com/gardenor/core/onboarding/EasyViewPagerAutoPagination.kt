package com.gardenor.core.onboarding

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import java.lang.reflect.Field

/**
 * ViewPager that advances one page every mPaginationDelay ms on the main looper, using a slower
 * scroller for smooth moves and stopping for good once the last page is selected.
 */
class EasyViewPagerAutoPagination : ViewPager {
    // Normal native scroller and field
    protected var mNativeScroller: Scroller? = null
    protected var mScrollerField: Field? = null
    // Slower scroller
    private lateinit var mSlowerScroller: EasyScrollerCustomDuration


    /**
     * Zero or negative disables auto pagination; see isAutoPaginationRequired.
     */
    protected var mPaginationDelay : Long = -1
    protected var mPagerHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each step, so the chain runs until stopPagination or the last page.
     */
    protected var mPagerSwitcher: Runnable = object : Runnable {
        override fun run() {
            setCurrentItem(currentItem + 1, true)
            postPagination()
        }
    }
    protected var isEndReached : Boolean = false

    constructor(context: Context) : super(context){
        postInitViewPager()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        postInitViewPager()
    }

    fun isAutoPaginationRequired(): Boolean
    {
        return mPaginationDelay > 0
    }

    /**
     * Grabs the native Scroller field so it can be swapped with our own class
     * to change the duration
     */
    private fun postInitViewPager() {
        // Reflection on the private mScroller field; if it fails both fields stay null and
        // setScroller does nothing, so the default speed is kept.
        try {
            mScrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            mScrollerField!!.isAccessible = true
            mNativeScroller = mScrollerField!!.get(this) as Scroller
        } catch (e: Exception) {
        }

        mSlowerScroller = EasyScrollerCustomDuration(context, DecelerateInterpolator(3f))

        // A factor of 6.0 makes smooth scrolls take six times the duration asked of the scroller.
        mSlowerScroller.setScrollDurationFactor(6.0)

        addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                // Back to the native scroller so touch swipes keep normal speed, then the timer
                // restarts from the page the user left it on.
                if (state == ViewPager.SCROLL_STATE_IDLE)
                {
                    // On s'assure que une fois le défilement arreté on récupère le défilement par défaut du ViewPager
                    setScroller(mNativeScroller)
                    resetPagination()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Rien à faire ici
            }

            override fun onPageSelected(position: Int) {
                // Si jamais l'on est rendu à la dernière page, passage à true et le defilement/la pagination est stoppé
                isEndReached = isEndReached || (position == (adapter?.count ?: 0) - 1)
            }

        })

    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {

        // Only smooth scrolls get the slow scroller; an instant jump leaves the current one.
        if (smoothScroll) {
            setScroller(mSlowerScroller) // Défilement bien moins rapide au besoin (par défaut celui du ViewPager s'il est stoppé)
        }

        super.setCurrentItem(item, smoothScroll)

    }

    fun onPause() {
        stopPagination()
    }

    fun onResume() {
        postPagination()
    }

    protected fun resetPagination() {
        stopPagination()        // S'assure que s'il y a une pagination actuelle celle-ci est stoppée
        postPagination()        // On etablie la nouvelle pagination sur l'item courant
    }

    protected fun postPagination() {
        if (isAutoPaginationRequired() && !isEndReached)
        {
            // With an empty or null adapter the limit is -1, so nothing is posted.
            if (currentItem < (adapter?.count ?: 0) - 1) {
                mPagerHandler.postDelayed(mPagerSwitcher, mPaginationDelay)
            }
            else {
                stopPagination()
            }
        }
    }

    protected fun stopPagination() {
        mPagerHandler.removeCallbacks(mPagerSwitcher)
    }

    protected fun setScroller(scroller: Scroller?) {
        try {
            mScrollerField?.set(this, scroller)
        } catch (e: Exception) {
        }

    }

    /**
     * Takes effect on the next postPagination, e.g. from onResume or the next idle state.
     */
    fun setPaginationDelay(paginationDelay: Long){
        mPaginationDelay = paginationDelay
    }

    fun setScrollDurationFactor(scrollFactor: Double?){
        // Throws on null; also, since postInitViewPager runs from the constructors, the slow
        // scroller already exists here.
        mSlowerScroller.setScrollDurationFactor(scrollFactor!!)
    }

}
