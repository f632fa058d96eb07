/*
 * Static helpers for bitmaps: one decodes a drawable resource in RGB_565 and wraps it in a
 * drawable, the other draws a string, centred, onto the given bitmap in place, using a shared font
 * and a text size read from a dimension resource.
 */
package com.galbelix.home.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.galbelix.home.R;
import com.galbelix.home.data.fonts.Fonts;
import com.galbelix.home.data.fonts.FontsProvider;

public class BitmapUtil {
    public static BitmapDrawable getCompressedBitmapResource(Context context, @DrawableRes int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel, so any transparency in the
        // resource is lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId, options));
    }
    public static Bitmap writeTextOnDrawable(Context context, String text, Bitmap bitmap, @ColorInt int textColor) {
        Typeface tf = FontsProvider.get().getFont(context, Fonts.ROBOTO_MEDIUM);

        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTypeface(tf);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.map_pin_text));
        textPaint.setAntiAlias(true);

        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        // The canvas draws straight into the passed bitmap, so the bitmap must be mutable; that
        // same bitmap is what gets returned.
        Canvas canvas = new Canvas(bitmap);

        if (textRect.width() >= (canvas.getWidth() - 4)) {
            textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.map_pin_text));
        }


        // The baseline is placed so the text's vertical middle sits at the canvas centre; ascent
        // is negative, e.g. height 40, ascent -12, descent 4 gives 20 - (-8 / 2) = 24.
        int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)) ;

        canvas.drawText(text, (canvas.getWidth() / 2), yPos, textPaint);
        return bitmap;
    }
}
