package com.gardenor.kutil.compat

import android.os.Build
import android.os.StatFs
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Allow to append and add spans on [SpannableStringBuilder] starting from API<21
 */
fun SpannableStringBuilder.appendCompat(text: CharSequence, what: Any, flags: Int): SpannableStringBuilder = when {
    // Below API 21, the span covers the range from the old length to the new length after
    // appending.
    Build.VERSION.SDK_INT >= 21 -> append(text, what, flags)
    else -> { val start = length; append(text); setSpan(what, start, length, flags); this }
}

@Suppress("DEPRECATION")
fun TextView.setCompatTextAppearance(@StyleRes resId: Int) = when {
    Build.VERSION.SDK_INT >= 23 -> setTextAppearance(resId)
    else -> setTextAppearance(context, resId)
}

/**
 * A null file yields 0. Available block count and block size are multiplied as Long so large volumes don't
 * overflow Int.
 */
val File?.availableSpace get() = if (this == null) 0 else StatFs(absolutePath).let {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> it.availableBlocksLong * it.blockSizeLong
        else -> it.availableBlocks.toLong() * it.blockSize.toLong()
    }
}

fun fromHtmlCompat(source: String?): Spanned = when {
    Build.VERSION.SDK_INT >= 24 -> Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    else -> @Suppress("DEPRECATION") Html.fromHtml(source)
}

fun RelativeLayout.LayoutParams.removeRuleCompat(verb: Int) = when {
    // Before API 17, setting the anchor to 0 clears the rule.
    Build.VERSION.SDK_INT >= 17 -> removeRule(verb)
    else -> addRule(verb, 0)
}

private val nextGeneratedId = AtomicInteger(1)

/**
 * Generate a value suitable for use in #setId(int).
 * This value will not collide with ID values generated at build time by aapt for R.id.

 * @return a generated ID value
 */
fun generateViewIdCompat(): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        return View.generateViewId()
    } else {
        // If another thread changes the counter between get() and compareAndSet(), the swap fails
        // and the loop retries. Each returned ID is therefore handed out once per cycle.
        while (true) {
            val result = nextGeneratedId.get()
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            var newValue = result + 1
            if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
            if (nextGeneratedId.compareAndSet(result, newValue)) {
                return result
            }
        }
    }
}
