/*
 * Builds and manages launcher shortcuts. A dynamic shortcut opens a URI through an ACTION_VIEW
 * intent tagged with a boolean extra, and openedByShortcut reads that extra back. Adding one skips
 * URIs that already have a shortcut, removes the highest-ranked dynamic shortcut once manifest
 * plus dynamic shortcuts reach four, and gives the new shortcut a numeric id from a file-level
 * counter seeded from existing numeric ids. The pin, enable and disable helpers do nothing below
 * the platform version their API needs.
 */
package com.gardenor.kutil.application

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.gardenor.util.R

private const val EXTRA_FROM_APP_SHORTCUT = "android_app_shortcut"

val Intent.openedByShortcut get() = getBooleanExtra(EXTRA_FROM_APP_SHORTCUT, false)

fun getDynamicShortcutIntent(uri: Uri): Intent =
    Intent(Intent.ACTION_VIEW, uri).putExtra(EXTRA_FROM_APP_SHORTCUT, true)

/* Dynamic shortcut id generation ---------------------------------------------------------------*/

private const val MAX_DISPLAYED_SHORTCUTS = 4

/**
 * Icon.createWithResource needs API 23, so below that the call is dropped; the overload it calls
 * also returns without effect below API 25.
 */
fun Context.addDynamicShortcuts(uri: Uri, @DrawableRes icon: Int, label: String) {
    if (VERSION.SDK_INT >= VERSION_CODES.M)
        addDynamicShortcuts(uri, Icon.createWithResource(this, icon), label)
}

fun Context.addDynamicShortcuts(uri: Uri, icon: Icon, label: String?) {
    if (VERSION.SDK_INT >= VERSION_CODES.N_MR1) {
        // Once the manifest alone declares four or more shortcuts, nothing is added.
        val staticCount = shortcutManager.manifestShortcuts.size
        if (staticCount < MAX_DISPLAYED_SHORTCUTS) {
            val dynShortcuts = shortcutManager.dynamicShortcuts
            if (!dynShortcuts.any { it.intent?.data == uri }) {
                val shortcutId = getNextShortcutId(this)
                // Example: 1 manifest and 3 dynamic shortcuts make 4. After sorting by ascending
                // rank, the last (highest-ranked) dynamic shortcut is removed to make room.
                if (staticCount + dynShortcuts.size == MAX_DISPLAYED_SHORTCUTS) {
                    if (dynShortcuts.size > 1)
                        dynShortcuts.sortBy { it.rank }
                    shortcutManager.removeDynamicShortcuts(listOf(dynShortcuts.last().id))
                }
                // A null or empty label falls back to the no_title string resource.
                val finalLabel = label.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.no_title)
                shortcutManager.addDynamicShortcuts(
                    listOf(
                        ShortcutInfo.Builder(this, shortcutId.toString())
                            .setShortLabel(finalLabel)
                            .setLongLabel(finalLabel)
                            .setRank(shortcutManager.historicAppShortcutRank)
                            .setIcon(icon)
                            .setIntent(getDynamicShortcutIntent(uri)).build()
                    )
                )
            }
        }
    }
}

/** Retrieve last ever created dynamic shortcut numeric id and create a new one based on it. */
private var id = -1
private fun getNextShortcutId(context: Context): Int {
    if (VERSION.SDK_INT < VERSION_CODES.N_MR1) return -1
    // The counter is seeded once per process from the largest numeric dynamic id, and non-numeric
    // ids count as -1. Ids 3, 7 and abc give 7, so the next id is 8; with no numeric ids the first
    // id is 0.
    if (id == -1) id = context.shortcutManager.dynamicShortcuts
        .asSequence()
        .map { it.id.toIntOrNull() ?: -1 }
        .max() ?: -1
    return when (id) {
        // Once the counter reaches Int.MAX_VALUE, the result is 0 instead of overflowing.
        Int.MAX_VALUE -> 0
        else -> ++id
    }
}

val ShortcutManager.historicAppShortcutRank: Int
    // Counts the dynamic shortcuts whose id is not a generated numeric one
    get() = if (VERSION.SDK_INT >= VERSION_CODES.N_MR1) dynamicShortcuts.count { !TextUtils.isDigitsOnly(it.id) }
            else -1

/* ----------------------------------------------------------------------------------------------*/

fun Context.requestPinShortcut(shortcutId: String) {
    if (VERSION.SDK_INT >= VERSION_CODES.O &&
        shortcutManager.isRequestPinShortcutSupported) {
        val pinShortcutInfo = ShortcutInfo.Builder(this, shortcutId).build()
        // The broadcast carries the shortcut's result intent and is sent when the user pins it;
        // request code 0 and FLAG_IMMUTABLE are fixed.
        val successCallback = PendingIntent.getBroadcast(this, 0, shortcutManager.createShortcutResultIntent(pinShortcutInfo), PendingIntent.FLAG_IMMUTABLE)
        shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.intentSender)
    }
}

/**
 * True only on API 26+ when widget pinning is supported and the request for provider class T is
 * accepted.
 */
private inline fun <reified T : Any> Context.requestPinAddWidget()
        = VERSION.SDK_INT >= VERSION_CODES.O &&
        appWidgetManager.run { isRequestPinAppWidgetSupported &&
                requestPinAppWidget(ComponentName(this@requestPinAddWidget,
                    T::class.java), null, null) }

fun Context.enableShortcuts(shortcutIds: List<String>) {
    if (VERSION.SDK_INT >= VERSION_CODES.N_MR1)
        shortcutManager.enableShortcuts(shortcutIds)
}

fun Context.enableShortcut(shortcutId: String) {
    enableShortcuts(listOf(shortcutId))
}

fun Context.disableShortcuts(shortcutIds: List<String>) {
    if (VERSION.SDK_INT >= VERSION_CODES.N_MR1)
        shortcutManager.disableShortcuts(shortcutIds)
}

fun Context.disableShortcut(shortcutId: String) {
    disableShortcuts(listOf(shortcutId))
}
