/*
 * Gives Java callers scanForActivity, which returns whatever kutil's toAppCompatActivity makes of
 * the context.
 */
package com.gardenor.util.context;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.gardenor.kutil.context.ContextKt;

/**
 * Context helpers for Java callers; the unwrapping is kutil's.
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    public static AppCompatActivity scanForActivity(Context context) {
        return ContextKt.toAppCompatActivity(context);
    }
}
