package com.gardenor.kutil.screen

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import com.gardenor.kutil.application.windowManager
import com.gardenor.kutil.resource.getAndroidViewDimen
import com.gardenor.util.R
import kotlin.math.max
import kotlin.math.min

/**
 * Get device navigation bar height
 * @return  navigation bar height
 */
val Context.navBarHeight: Int
    get() = getAndroidViewDimen("navigation_bar_height")

/**
 * Get device status bar height
 * @return status bar height
 */
val Context.statusBarHeight: Int
    get() = getAndroidViewDimen("status_bar_height")

/**
 * Get the android toolbar height using the `actionBarSize`
 * attribute of the current theme
 * @return the toolbar height in pixel
 */
val Context.toolbarHeight: Int
    get() {
        val value = TypedValue()
        // If the attribute does not resolve, value.data stays 0 and the height comes out as 0.
        theme.resolveAttribute(R.attr.actionBarSize, value, true)
        return TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    }

val Context.screenSize: Point
    get() {
        val size = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize already includes the system bars, so nothing is added on this path.
            windowManager.defaultDisplay.getRealSize(size)
        } else {
            // getSize excludes the system bars, so their heights are added to approximate the real
            // height.
            windowManager.defaultDisplay.getSize(size)
            // Include navigation bar and status bar dimension in screen size
            size.y += navBarHeight
            size.y += statusBarHeight
        }
        return size
    }

/**
 * Get device window width.
 * @return the device width, with status, navigation and hardware keys included
 */
val Context.screenWidth: Int
    get() = screenSize.x

/**
 * Get device window height.
 * @return the device height, with status, navigation and hardware keys included
 */
val Context.screenHeight: Int
    get() = screenSize.y

/**
 * Will calculate the status bar height using current context.
 * This value is exactly the distance between the top side of the screen
 * and the top side of the DecorView.
 */
val Activity.statusBarHeightWhenRendered: Int
    get() {
        /* This should work, even if the window is not full screen */
        val statusBarHeight  = Rect()
        // Before the window is laid out the frame may still be empty, which gives a top of 0.
        window.decorView.getWindowVisibleDisplayFrame(statusBarHeight )
        return statusBarHeight.top
    }

/**
 * @return current screen orientation
 */
val Context.screenOrientation: Int
    get() = resources.configuration.orientation

/**
 * @return true if current device is on landscape orientation
 */
val Context.isLandscape: Boolean
    get() = screenOrientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * @return true  if current device is on portrait orientation
 */
val Context.isPortrait: Boolean
    get() = screenOrientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Taken from the full screen size, so it is the same in portrait and in landscape.
 */
val Context.smallestWidth: Int
    get() = screenSize.run { min(x, y) }

val Context.biggestWidth: Int
    get() = screenSize.run { max(x, y) }

val Context.density: Float
    get() = resources.displayMetrics.density

val Context.densityType: Int
    get() = when (resources.displayMetrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW -> LDPI
        DisplayMetrics.DENSITY_MEDIUM -> MDPI
        DisplayMetrics.DENSITY_TV -> TV
        DisplayMetrics.DENSITY_HIGH -> HDPI
        // Intermediate densities are grouped with the nearest bucket, for example 280 with XHDPI
        // and 420 with XXHDPI.
        DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_280 -> XHDPI
        DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_360, DisplayMetrics.DENSITY_400, DisplayMetrics.DENSITY_420 -> XXHDPI
        DisplayMetrics.DENSITY_XXXHIGH, DisplayMetrics.DENSITY_560 -> XXXHDPI
        else -> DEFAULT
    }

/**
 * These values are the only ones allowed by DpiTypes and may be stored, so the numbers must not be
 * reassigned.
 */
const val LDPI = 0
const val MDPI = 1
const val HDPI = 2
const val XHDPI = 3
const val XXHDPI = 4
const val XXXHDPI = 5
const val TV = 6
const val DEFAULT = 7
