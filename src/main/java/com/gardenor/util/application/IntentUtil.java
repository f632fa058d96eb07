/*
 * Decides whether any activity can open an intent by asking the package manager which activities
 * resolve it. isIntentAvailable delegates to getOpeningActivities and reports whether the result
 * is non-empty. A null intent gets an empty list without any query being made.
 */
package com.gardenor.util.application;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import com.gardenor.util.collection.IterUtil;

import java.util.Collections;
import java.util.List;

/**
 * Utility class handling {@link Intent} functionality
 */
public final class IntentUtil {

    /**
     * Check whether the particular intent is available to be opened (by ANY provider)
     *
     * @param context the given context to be evaluated against
     * @param intent the target intent (implicit)
     * @return true if the package available is present, otherwise false
     */
    public static boolean isIntentAvailable(final Context context, final Intent intent) {
        return !IterUtil.isEmpty(getOpeningActivities(context, intent));
    }

    /**
     * Get a list of activities prepared to open a particular intent
     *
     * @param context the given context to be evaluated against
     * @param intent the target intent (implicit)
     * @return a list of resolver info contains opening activities
     */
    @NonNull
    public static List<ResolveInfo> getOpeningActivities(Context context, Intent intent) {
        if (intent == null) {
            return Collections.emptyList();
        }

        // MATCH_DEFAULT_ONLY limits results to activities that declare the default category, the
        // same set an implicit startActivity can resolve to.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

}
