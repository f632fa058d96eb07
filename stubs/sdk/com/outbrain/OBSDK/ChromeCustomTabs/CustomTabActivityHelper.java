// Stand-in for the Outbrain SDK's CustomTabActivityHelper (vendor-hosted, not served here).
package com.outbrain.OBSDK.ChromeCustomTabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a url in a custom tab, or through the fallback when no browser can show one.
 */
public final class CustomTabActivityHelper {

    /** Opens the url when custom tabs cannot. */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    private CustomTabActivityHelper() {
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        try {
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        }
    }
}
