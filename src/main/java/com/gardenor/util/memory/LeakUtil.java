/*
 * Static helpers that cut references from platform objects back to an activity or view.
 * getLeakFreeContext wraps a context so that the audio service comes from the application.
 * fixNoCopySpanLeak strips NoCopySpan spans from a TextView's saved state, reading its text field
 * through reflection. Anything unexpected leaves the input as it was.
 */
package com.gardenor.util.memory;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcelable;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.widget.TextView;

import com.gardenor.util.primitives.ReflectionUtil;

import java.lang.reflect.Field;

/**
 * Work-arounds for platform memory leaks.
 */
public final class LeakUtil {

    private LeakUtil() {
    }

    /**
     * @return a context that hands out the application's audio service, which otherwise keeps the activity alive.
     */
    public static Context getLeakFreeContext(Context base) {
        return new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                // Only AUDIO_SERVICE is redirected; every other service still comes from the base
                // context.
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
    }

    /**
     * Drops the NoCopySpan spans (watchers that hold the view) from a TextView's saved text.
     */
    public static void fixNoCopySpanLeak(Parcelable state) {
        Field textField = ReflectionUtil.getField(TextView.SavedState.class, "text");
        // Any other kind of state, or a field that reflection cannot find, is left untouched.
        if (state instanceof TextView.SavedState && textField != null) {
            Object text;
            try {
                text = textField.get(state);
            } catch (IllegalAccessException e) {
                return;
            }
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                // The spans are first gathered over the whole text, then removed one by one from
                // the saved text.
                for (NoCopySpan span : spannable.getSpans(0, spannable.length(), NoCopySpan.class)) {
                    spannable.removeSpan(span);
                }
            }
        }
    }
}
