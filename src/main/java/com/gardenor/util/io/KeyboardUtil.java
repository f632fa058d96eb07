/*
 * Static soft-keyboard helpers for Java callers, each forwarding to KeyboardKt for an activity, a
 * fragment or a single view.
 */
package com.gardenor.util.io;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gardenor.kutil.io.KeyboardKt;

/**
 * Soft keyboard helpers for Java callers; the work is kutil's.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void closeKeyboard(Activity activity) {
        KeyboardKt.closeKeyboard(activity);
    }

    public static void closeKeyboard(Fragment fragment) {
        KeyboardKt.closeKeyboard(fragment);
    }

    public static void closeKeyboard(View view) {
        // The view supplies its own context, so callers need only pass the view.
        KeyboardKt.closeKeyboard(view.getContext(), view);
    }
}
