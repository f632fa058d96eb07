/*
 * Loads Typeface objects from app assets on demand and caches one per Fonts constant, behind a
 * single shared instance. Fonts.getTypeFace reaches it through get() and then getFont, which loads
 * on the first request and serves the map entry after that.
 */
package com.galbelix.home.data.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class FontsProvider {

    /**
     * Created on the first get() call and then returned by every later call.
     */
    @Nullable
    private static FontsProvider instance;
    @NonNull
    private final Map<Fonts, Typeface> fontsMap = new HashMap<>(Fonts.values().length);

    private FontsProvider() {
    }

    @NonNull
    public static FontsProvider get() {
        if (FontsProvider.instance == null) {
            FontsProvider.instance = new FontsProvider();
        }
        return FontsProvider.instance;
    }

    @Nullable
    public Typeface getFont(final Context context, final Fonts font) {
        // A failed load stores null, which this check treats as absent, so the asset is tried
        // again on the next request instead of the failure being cached.
        if (this.fontsMap.get(font) == null) {
            this.fontsMap.put(font, this.loadTypeface(context, font.getFontPath()));
        }
        return this.fontsMap.get(font);
    }

    @Nullable
    protected Typeface loadTypeface(final Context context, final String assetPath) {
        Typeface typeFace = null;
        // Any exception from createFromAsset, for example for a path that is not in the assets, is
        // printed and turned into a null return.
        try {
            typeFace = Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeFace;
    }
}
