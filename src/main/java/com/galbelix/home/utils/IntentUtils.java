/*
 * Opens a link through an ACTION_VIEW intent, adding an http scheme when the link has none and
 * returning without action when no activity can handle it; the String overload just parses into a
 * Uri first.
 */
package com.galbelix.home.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gardenor.util.application.IntentUtil;

public class IntentUtils {

    public static void openInBrowser(Context context, Uri uri) {
        if(TextUtils.isEmpty(uri.getScheme())) {
            uri = uri.buildUpon().scheme("http").build();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // startActivity would throw ActivityNotFoundException if no activity handled the intent,
        // hence the check.
        if (!IntentUtil.isIntentAvailable(context, intent)) {
            return;
        }

        context.startActivity(intent);
    }

    public static void openInBrowser(Context context, String url) {
        openInBrowser(context, Uri.parse(url));
    }

}
