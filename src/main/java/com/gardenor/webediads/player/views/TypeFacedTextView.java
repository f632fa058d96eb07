/*
 * TextView that loads fonts from the app assets by path and caches each Typeface in a static map
 * shared by every instance, so each font is read only once per process.
 */
package com.gardenor.webediads.player.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;

public class TypeFacedTextView extends TextView {
    /**
     * Keyed by asset path. Failed loads are not stored, so a missing font is retried and logged
     * again on each call.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    public TypeFacedTextView(Context context) {
        super(context);
    }

    public TypeFacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeFacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TypeFacedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTypeface(String typefaceName) {
        if (!typefaces.containsKey(typefaceName)) {
            try {
                final Typeface tempFt = Typeface.createFromAsset(getContext().getAssets(), typefaceName);
                typefaces.put(typefaceName, tempFt);
            } catch (final RuntimeException e) {
                Log.e(getClass().getName(), "Font " + typefaceName + " not found in assets/fonts folder");
            }
        }
        // When loading failed, the view keeps its current typeface.
        if (typefaces.containsKey(typefaceName)) {
            this.setTypeface(typefaces.get(typefaceName));
        }
    }
}
