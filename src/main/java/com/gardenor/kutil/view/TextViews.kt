/*
 * Measures a TextView's text width, height and line count, and styles the first occurrence of a
 * substring. Height and line count read the view's own layout, or build a throwaway StaticLayout
 * from the view's paint, alignment, spacing and padding settings if the view has no layout yet.
 */
package com.gardenor.kutil.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.StaticLayout
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Truncates the paint's measured width and adds the horizontal padding, so 120.7px of text with
 * 8px padding on each side gives 136; empty or null text gives 0, with no padding.
 */
fun TextView.measureTextWidth() = if (text.isNullOrEmpty()) 0 else paint.measureText(text, 0, length()).toInt() + paddingLeft + paddingRight

/**
 * Converts the view's text alignment to a Layout.Alignment so the dummy layout places lines as the
 * view would; in gravity mode only the horizontal gravity bits count, and anything unmatched falls
 * back to ALIGN_NORMAL.
 */
@SuppressLint("RtlHardcoded")
@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
private fun TextView.getLayoutAlignment() = when (textAlignment) {
    View.TEXT_ALIGNMENT_GRAVITY -> when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
        Gravity.CENTER_HORIZONTAL -> Layout.Alignment.ALIGN_CENTER
        Gravity.LEFT -> Layout.Alignment.ALIGN_NORMAL
        Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
        Gravity.START -> Layout.Alignment.ALIGN_NORMAL
        Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_NORMAL
    }
    View.TEXT_ALIGNMENT_TEXT_START -> Layout.Alignment.ALIGN_NORMAL
    View.TEXT_ALIGNMENT_TEXT_END -> Layout.Alignment.ALIGN_OPPOSITE
    View.TEXT_ALIGNMENT_CENTER -> Layout.Alignment.ALIGN_CENTER
    View.TEXT_ALIGNMENT_VIEW_START -> Layout.Alignment.ALIGN_NORMAL
    View.TEXT_ALIGNMENT_VIEW_END -> Layout.Alignment.ALIGN_OPPOSITE
    else -> Layout.Alignment.ALIGN_NORMAL
}

// Builds a standalone layout to measure the text when the view has none yet
@Suppress("DEPRECATION")
private fun TextView.createDummyLayout(width: Int): Layout? = if (text.isNullOrEmpty()) null else {
    // textAlignment needs API 17, so older devices always use ALIGN_NORMAL.
    val alignment = if (Build.VERSION.SDK_INT >= 17) getLayoutAlignment() else Layout.Alignment.ALIGN_NORMAL
    // The builder takes spacing as (extra, multiplier), while the deprecated constructor takes
    // (multiplier, extra).
    if (Build.VERSION.SDK_INT >= 23)
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(alignment)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIncludePad(includeFontPadding).build()
    else
        StaticLayout(text, paint, width, alignment, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding)
}

/**
 * The width argument is used only when the view has no layout yet; once laid out, the view's own
 * width decides the height.
 */
fun TextView.measureTextHeight(width: Int) = if (text.isNullOrEmpty()) 0 else (layout ?: createDummyLayout(width))?.height ?: 0

/**
 * Same fallback as the height: the view's layout if there is one, otherwise a dummy layout at the
 * given width.
 */
fun TextView.countLines(width: Int) = if (text.isNullOrEmpty()) 0 else (layout ?: createDummyLayout(width))?.lineCount ?: 0

/**
 * Replaces the view's text with fullText and returns the view's spannable buffer, not a copy of
 * it.
 */
private fun TextView.setSubtextSpan(fullText: String, subText: String, span: Any): Spannable {
    setText(fullText, TextView.BufferType.SPANNABLE)
    (text as Spannable).let {
        // Only the first occurrence of subText gets the span; none, and the text stays plain.
        val start = fullText.indexOf(subText)
        if (start >= 0) it.setSpan(span, start, start + subText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return it
    }
}

fun TextView.setColoredText(fullText: String, subText: String, @ColorInt color: Int) = setSubtextSpan(fullText, subText, ForegroundColorSpan(color))

fun TextView.setBoldText(fullText: String, subText: String) = setSubtextSpan(fullText, subText, StyleSpan(Typeface.BOLD))

fun TextView.setItalicText(fullText: String, subText: String) = setSubtextSpan(fullText, subText, StyleSpan(Typeface.ITALIC))

/**
 * The size is in pixels, because the span is created with dip set to false.
 */
fun TextView.setTextSize(fullText: String, subText: String, size: Int) = setSubtextSpan(fullText, subText, AbsoluteSizeSpan(size, false))
