/*
 * Wraps a packed ARGB int that can be built from channels, a color resource or a hex string,
 * exposes its channels, and returns new instances for alpha, scaling, web-safe and HSV
 * conversions.
 */
package com.gardenor.kutil.colors

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

data class SimpleColor(@ColorInt val value: Int) {
    constructor(alpha: Int = 0xFF, red: Int, green: Int, blue: Int): this(Color.argb(alpha, red, green, blue))

    constructor(context: Context, @ColorRes colorRes: Int): this(ContextCompat.getColor(context, colorRes))

    constructor(value: String): this(parse(value))

    val alpha get() = Color.alpha(value)
    val red get() = Color.red(value)
    val green get() = Color.green(value)
    val blue get() = Color.blue(value)

    /**
     * Scales only alpha, with rounding: alpha 255 with factor 0.5 gives 128.
     */
    fun adjustAlpha(factor: Float) = SimpleColor(ColorUtils.setAlphaComponent(value, Math.round(alpha * factor)))

    fun multiply(factor: Double) = SimpleColor(alpha, (red * factor).toInt(), (green * factor).toInt(), (blue * factor).toInt())


    /**
     * Snaps each channel to a multiple of 51 (255 / 5), so red 200 gives 3.92, which rounds to 4
     * and becomes 204. Alpha is reset to the default 0xFF.
     */
    fun getClosestWebsafeColor(): SimpleColor {
        val cBase = 5f
        val step = 255 / cBase

        val redRatio = red / 255f
        val greenRatio = green / 255f
        val blueRatio = blue / 255f

        val r = Math.round(redRatio * cBase) * step.toInt()
        val g = Math.round(greenRatio * cBase) * step.toInt()
        val b = Math.round(blueRatio * cBase) * step.toInt()

        return SimpleColor(red = r, green = g, blue = b)
    }

    fun toHSV() = FloatArray(3).also { Color.colorToHSV(value, it) }

    companion object {
        @JvmStatic
        fun parse(value: String): Int {
            if (value.isEmpty()) throw IllegalArgumentException("Unknown color")
            val h = value[0] == '#'
            val l = value.length - if (h) 1 else 0
            val black = java.lang.Long.parseLong(value.substring(if (h) 1 else 0), 16)
            // Six digits get opaque alpha OR'ed in, so "#FF0000" becomes 0xFFFF0000. Eight digits
            // keep their own alpha, and any other length throws.
            return when (l) {
                6 -> black or 0x00000000ff000000
                8 -> black
                else -> throw IllegalArgumentException("Unknown color")
            }.toInt()
        }

        fun fromHSV(h: Float, s: Float, v: Float, alpha: Int = 0xff) = SimpleColor(Color.HSVToColor(alpha, floatArrayOf(h, s, v)))
    }
}
