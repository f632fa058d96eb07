/*
 * Turns an HTML string into styled Spanned text, calling the mode-taking Html.fromHtml with legacy
 * mode on API 24 and up and the older deprecated overload below it.
 */
package com.galbelix.home.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlCompat {
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String htmlSource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlSource, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlSource);
        }
    }
}
