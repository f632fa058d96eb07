package com.gardenor.util.string;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class SpannableUtil {

    private SpannableUtil() { // private constructor
    }

    /**
     * Underlines a text.
     */
    public static Spannable underline(CharSequence text, int start, int end) {
        return addSpan(text, new UnderlineSpan(), start, end);
    }

    /**
     * Underlines a text.
     */
    public static Spannable underline(CharSequence text) {
        // The no-range overloads throw on null text because length() is read before addSpan checks
        // for null.
        return underline(text, 0, text.length());
    }

    /**
     * Format a text in bold.
     */
    public static Spannable bold(CharSequence text, int start, int end) {
        return addSpan(text, new StyleSpan(Typeface.BOLD), start, end);
    }

    /**
     * Format a text in bold.
     */
    public static Spannable bold(CharSequence text) {
        return bold(text, 0, text.length());
    }

    /**
     * Format a text in italic.
     */
    public static Spannable italic(CharSequence text, int start, int end) {
        return addSpan(text, new StyleSpan(Typeface.ITALIC), start, end);
    }

    /**
     * Format a text in italic.
     */
    public static Spannable italic(CharSequence text) {
        return italic(text, 0, text.length());
    }

    /**
     * Format a text with a line stroke on it.
     */
    public static Spannable strikeThrough(CharSequence text, int start, int end) {
        return addSpan(text, new StrikethroughSpan(), start, end);
    }

    /**
     * Format a text with a line stroke on it.
     */
    public static Spannable strikeThrough(CharSequence text) {
        return strikeThrough(text, 0, text.length());
    }

    /**
     * Format color of text
     */
    public static Spannable color(CharSequence text, @ColorInt int color, int start, int end) {
        return addSpan(text, new ForegroundColorSpan(color), start, end);
    }

    /**
     * Format color of text
     */
    public static Spannable color(Context context, CharSequence text, @ColorRes int color, int start, int end) {
        // Resolves the colour resource against the context's theme before applying it.
        return color(text, ContextCompat.getColor(context, color), start, end);
    }

    /**
     * Format color of text
     */
    public static Spannable color(CharSequence text, @ColorInt int color) {
        return color(text, color, 0, text.length());
    }

    /**
     * Format color of text
     */
    public static Spannable color(Context context, CharSequence text, @ColorRes int color) {
        return color(context, text, color, 0, text.length());
    }

    /**
     * Spannable input is modified in place and returned; other text is copied into a new
     * SpannableString. Null text returns null without error.
     */
    private static Spannable addSpan(CharSequence text, Object spanObject, int start, int end) {
        Spannable result = null;
        if (text != null) {
            if (text instanceof Spannable) {
                result = (Spannable) text;
            } else {
                result = new SpannableString(text);
            }
            // Flags of 0 use the default span behaviour. Out-of-range start/end make setSpan
            // throw.
            result.setSpan(spanObject, start, end, 0);
        }
        return result;
    }
}
