/*
 * Converts HTML to trimmed plain text in a SpannableString, dropping tags and styling; null input
 * gives an empty one.
 */
package com.galbelix.homesdk.utils;

import android.text.Html;
import android.text.SpannableString;

public class HtmlUtils {

    public static SpannableString cleanHtml(String text) {
        if (text == null) {
            return new SpannableString("");
        }
        String cleanedText = Html.fromHtml(text).toString().trim();
        return new SpannableString(cleanedText);
    }
}
