/*
 * Toggles immersive and fullscreen display by rebuilding the decor view's system UI visibility
 * through BitSet, starting from its current value, and by switching the window's FLAG_FULLSCREEN
 * flag. The set functions add flags and the unset functions remove the same ones. The combined
 * functions run the visibility step first and the window flag step second.
 */
package com.gardenor.kutil.screen

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.gardenor.kutil.math.BitSet

/**
 * Enter the "immersive" mode
 */
fun Activity.setImmersiveMode(sticky: Boolean) {
    window.decorView.systemUiVisibility = BitSet(window.decorView.systemUiVisibility).apply {
        add(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
            View.SYSTEM_UI_FLAG_FULLSCREEN
        )

        // The immersive flags only exist from API 19; below that, only hide-navigation and
        // fullscreen are added.
        if (Build.VERSION.SDK_INT >= 19) {
            add(if (sticky) View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY else View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }.value
}

/**
 * Exit the "immersive" mode
 */
fun Activity.unsetImmersiveMode() {
    window.decorView.systemUiVisibility = BitSet(window.decorView.systemUiVisibility).apply {
        remove(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
            View.SYSTEM_UI_FLAG_FULLSCREEN
        )

        if (Build.VERSION.SDK_INT >= 19) {
            // Both immersive variants are removed, so exiting works whichever sticky value was
            // used to enter.
            remove(View.SYSTEM_UI_FLAG_IMMERSIVE, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }.value
}

fun Activity.setFullScreenMode() {
    // Passing the flag as both value and mask changes only that bit.
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun Activity.unsetFullScreenMode() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun Activity.setImmersiveFullscreenMode(sticky: Boolean) {
    setImmersiveMode(sticky)
    setFullScreenMode()
}

fun Activity.unsetImmersiveFullscreenMode() {
    unsetImmersiveMode()
    unsetFullScreenMode()
}
