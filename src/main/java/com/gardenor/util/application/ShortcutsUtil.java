/*
 * Static helpers around the platform shortcut and widget services, each returning early on API
 * levels that lack the feature they use. addDynamicShortcuts skips a uri that is already present,
 * evicts the highest-ranked dynamic shortcut when the per-activity limit is reached, and gives the
 * new shortcut a numeric id from getNextId. The shortcut's intent carries EXTRA_FROM_APP_SHORTCUT,
 * which isAppOpenedByShortcut reads back when the activity starts. The static id counter is shared
 * state across every call in the process.
 */
package com.gardenor.util.application;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.gardenor.util.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Utils class for shortcuts
 *
 */

public class ShortcutsUtil {

    public static final String EXTRA_FROM_APP_SHORTCUT = "android_app_shortcut";
    /**
     * Last numeric shortcut id handed out; -1 means not yet seeded, and getNextId seeds it from
     * the existing dynamic shortcuts on first use.
     */
    public static int id = -1;

    /**
     * @param intent : intent to check
     * @return true if the app has been open by a shortcut
     */
    public static boolean isAppOpenedByShortcut(final Intent intent) {
        // An intent without the extra reads as false.
        return intent.getBooleanExtra(EXTRA_FROM_APP_SHORTCUT, false);
    }

    public static Intent getDynamicShortcutIntent(final Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // This marker is what isAppOpenedByShortcut checks later.
        intent.putExtra(EXTRA_FROM_APP_SHORTCUT, true);
        return intent;
    }

    /**
     * Adds a new dynamic shortcut with the given params
     *
     * @param context     :
     * @param uri         : Must be unique! duplicate will not be pushed
     * @param iconResId   :
     * @param description :
     */
    public static void addDynamicShortcuts(final Context context, @NonNull final Uri uri,
                                           @DrawableRes final int iconResId, final String description) {

        // Icon.createWithResource needs API 23, so older devices return before building the Icon;
        // the overload below then also requires N_MR1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        addDynamicShortcuts(context, uri, Icon.createWithResource(context, iconResId), description);
    }

    public static void addDynamicShortcuts(final Context context, @NonNull final Uri uri,
                                           final Icon icon, final String description) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || uri == null) {
            return;
        }

        final ShortcutManager shortcutManager =
                context.getSystemService(ShortcutManager.class);
        // If manifest shortcuts alone fill the per-activity limit, no dynamic shortcut can fit, so
        // nothing is added.
        final int manifestShortcutCount = shortcutManager.getManifestShortcuts().size();
        if (manifestShortcutCount >= shortcutManager.getMaxShortcutCountPerActivity()) {
            return;
        }

        final List<ShortcutInfo> list = shortcutManager.getDynamicShortcuts();
        for (ShortcutInfo info : list) {
            // Duplicates are detected by the data uri of each existing shortcut's intent;
            // shortcuts without an intent never match.
            if (info.getIntent() != null && uri.equals(info.getIntent().getData())) {
                // The uri is already present
                return;
            }
        }

        // Not null here, because the N_MR1 check above already returned on older devices;
        // String.valueOf turns it into the shortcut id.
        final Integer id = getNextId(context);

        // Example: 2 manifest shortcuts, 3 dynamic ones and a limit of 5 give 5 >= 5, so one
        // dynamic shortcut is removed before the add.
        final int newDynamicShortcutCount = manifestShortcutCount + list.size();
        if (newDynamicShortcutCount >= shortcutManager.getMaxShortcutCountPerActivity()) {
            // Sort by ascending rank and drop the last one to make room
            Collections.sort(list, new Comparator<ShortcutInfo>() {
                @Override
                @SuppressLint("NewApi")
                public int compare(final ShortcutInfo u1, final ShortcutInfo u2) {
                    return Integer.compare(u1.getRank(), u2.getRank());
                }
            });

            // After the ascending sort the last entry has the highest rank. The list is never
            // empty here, since the manifest count alone was below the limit, so reaching the
            // limit needs at least one dynamic shortcut.
            shortcutManager.removeDynamicShortcuts(Collections.singletonList(list.get(list.size() - 1).getId()));
        }

        // Getting the meaningful text, if the view have not a title,
        // we put a "no title"
        String shortCutText = description;
        if (TextUtils.isEmpty(description)) {
            shortCutText = context.getString(R.string.no_title);
        }
        final ShortcutInfo shortcutInfo =
                new ShortcutInfo.Builder(context, String.valueOf(id))
                        .setShortLabel(shortCutText)
                        .setLongLabel(shortCutText)
                        .setRank(getHistoricAppShortcutRank(shortcutManager))
                        .setIcon(icon)
                        .setIntent(getDynamicShortcutIntent(uri))
                        .build();
        shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcutInfo));
    }

    public static int getHistoricAppShortcutRank(final ShortcutManager shortcutManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return -1;
        }
        final List<ShortcutInfo> pastShortcuts = shortcutManager.getDynamicShortcuts();
        int historicAppShortcutRank = 0;
        for (ShortcutInfo info : pastShortcuts) {
            // Ids from getNextId are all digits, so this counts only shortcuts whose ids came from
            // elsewhere. Example: ids "3", "7" and "history" give a rank of 1.
            if (!TextUtils.isDigitsOnly(info.getId())) {
                historicAppShortcutRank++;
            }
        }
        return historicAppShortcutRank;
    }

    public static void requestPinShortcut(final Context context, final String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager.isRequestPinShortcutSupported()) {

            ShortcutInfo pinShortcutInfo =
                    new ShortcutInfo.Builder(context, id).build();
            // This result intent is wrapped in a broadcast PendingIntent and sent back when the
            // pin succeeds.
            final Intent pinnedShortcutCallbackIntent =
                    shortcutManager.createShortcutResultIntent(pinShortcutInfo);
            // Request code 0 with only the immutable flag makes each call reuse the same
            // PendingIntent slot for this intent.
            final PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
            shortcutManager.requestPinShortcut(pinShortcutInfo,
                    successCallback.getIntentSender());

        }
    }

    public static boolean requestPinAddWidget(final Context context, final Class newWidget) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        boolean isPinaddSupported = false;
        final AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
        ComponentName myProvider = new ComponentName(context, newWidget);
        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            // Stays false when pinning is unsupported; otherwise it is whatever the manager
            // reports for sending the request.
            isPinaddSupported = appWidgetManager.requestPinAppWidget(myProvider, null, null);
        }

        return isPinaddSupported;
    }

    public static void setEnableShortcuts(final Context context, final boolean enable,
                                          final String shortcutId) {
        // Wraps the single id so both paths share the list-based enable and disable calls.
        setEnableShortcuts(context, enable, Collections.singletonList(shortcutId));
    }

    public static void setEnableShortcuts(final Context context, final boolean enable,
                                          final List<String> shortcutIds) {
        if (enable) {
            enableShortcuts(context, shortcutIds);
        } else {
            disableShortcuts(context, shortcutIds);
        }
    }

    public static void disableShortcuts(final Context context, final List<String> shortcutIds) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        shortcutManager.disableShortcuts(shortcutIds);
    }

    public static void enableShortcuts(final Context context, final List<String> shortcutIds) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        shortcutManager.enableShortcuts(shortcutIds);
    }

    private static Integer getNextId(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null;
        }
        // Seeding runs only while id is still -1. Ids that don't parse as integers are skipped.
        // Example: "4", "9" and "x" leave id at 9, so the next call returns 10. With no numeric
        // ids, id stays -1 and the first id returned is 0.
        if (id == -1) {
            final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            final List<ShortcutInfo> pastShortcuts = shortcutManager.getDynamicShortcuts();
            for (ShortcutInfo info : pastShortcuts) {
                try {
                    Integer value = Integer.parseInt(info.getId());
                    if (value > id) {
                        id = value;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        int nextId = id;
        // At Integer.MAX_VALUE, 0 is returned without storing it, so id stays at MAX_VALUE and
        // every later call also returns 0.
        if (nextId == Integer.MAX_VALUE) {
            nextId = 0;
        } else {

            nextId++;
            // The stored value is the id just returned, so the next call returns one more than
            // this.
            id = nextId;
        }
        return nextId;
    }
}
