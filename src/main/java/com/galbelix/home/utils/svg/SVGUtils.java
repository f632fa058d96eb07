/*
 * Renders SVG markup held in a string to a Bitmap of the given size, returning null if parsing
 * fails.
 */
package com.galbelix.home.utils.svg;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Build;

import androidx.annotation.Nullable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.gardenor.util.resource.ImageUtil;

public class SVGUtils {

    @Nullable
    public static Bitmap getBitmapFromSVG(String svgUrl, int with, int height) {
        // Both branches end in the same rendering path, since the post-Lollipop method delegates
        // to the pre-Lollipop one.
        return Build.VERSION.SDK_INT >= 21 ? getBitmapFromSVGPostLollipop(svgUrl, with, height) : getBitmapFromSVGPreLollipop(svgUrl, with, height);
    }

    @Nullable
    private static Bitmap getBitmapFromSVGPostLollipop(String svgUrl, int with, int height) {
        return getBitmapFromSVGPreLollipop(svgUrl, with, height);
    }

    @Nullable
    private static Bitmap getBitmapFromSVGPreLollipop(String svgUrl, int with, int height) {
        Bitmap bm = null;
        try {
            // The string is parsed as SVG content itself, not fetched; a parse error is printed
            // and leaves bm null.
            SVG svg = SVG.getFromString(svgUrl);
            Picture picture = svg.renderToPicture(with, height);
            bm = ImageUtil.convertPictureToBitmap(picture);

        } catch (SVGParseException e) {
            e.printStackTrace();
        }
        return bm;
    }
}
