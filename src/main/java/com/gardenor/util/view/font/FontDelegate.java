/*
 * Static helpers that read a font asset path from XML attributes, turn it into a Typeface and set
 * it on a TextView. fromAssets keeps one Typeface per path in a process-wide cache guarded by
 * FONT_LOCK, so views naming the same path share one object. onSaveInstanceState passes saved view
 * state through LeakUtil and returns the same object.
 */
package com.gardenor.util.view.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.gardenor.util.R;
import com.gardenor.util.memory.LeakUtil;

public final class FontDelegate {

  private static final String TAG = "FontDelegate";

  private static final Object FONT_LOCK = new Object();

  private static final SimpleArrayMap<String, Typeface> TYPEFACE_CACHE = new SimpleArrayMap<>();

  private FontDelegate() {
    // non-constructable
  }

  public static void init(TextView textView, AttributeSet attrs, int defStyle) {
    // Returns without reading attributes for views built in code or shown in a layout editor.
    if (textView == null || attrs == null || textView.isInEditMode()) {
      return;
    }

    // Load attributes
    final TypedArray a = textView.getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyle, 0);
    String customTypeface = a.getString(R.styleable.FontTextView_customTypeface);
    if (!TextUtils.isEmpty(customTypeface)) {
      setTypefaceFromAssets(textView, customTypeface);
    }

    a.recycle();
  }

  public static void setTypefaceFromAssets(@NonNull TextView textView, String assetPath) {
    Typeface typeface = fromAssets(textView.getContext(), assetPath);

    if (typeface != null) {
      textView.setTypeface(typeface);
    }
  }

  public static Typeface fromAssets(@NonNull Context context, String assetPath) {
    Typeface typeface;
    synchronized (FONT_LOCK) {
      // The cache is keyed by path only, so the first Context to load a path supplies the typeface
      // for all later callers.
      typeface = TYPEFACE_CACHE.get(assetPath);
      if (typeface == null) {
        try {
          AssetManager assetManager = context.getAssets();
          typeface = Typeface.createFromAsset(assetManager, assetPath);
          TYPEFACE_CACHE.put(assetPath, typeface);
        } catch (Exception e) {
          Log.e(TAG, "Unable to get custom font", e);
          typeface = null;
        }
      }
    }
    return typeface;
  }

  public static Parcelable onSaveInstanceState(Parcelable parcelable) {
    // Work around the NoCopySpan memory leak
    LeakUtil.fixNoCopySpanLeak(parcelable);

    return parcelable;
  }
}
