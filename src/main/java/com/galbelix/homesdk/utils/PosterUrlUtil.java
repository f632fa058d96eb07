/*
 * Specializes the poster URL builder for paths that carry the size as three separate segments
 * (mode, width, height) instead of one joined segment. Poster URLs keep their first two path
 * segments, then get the size, then the third segment. Catalog logos get the size after their
 * third segment, with a square side derived from screen density and cached in a static field.
 * Trailer posters instead get width, height and type pairs appended after the whole path, sized
 * from the view's measured size.
 */
package com.galbelix.homesdk.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.model.constant.ImageLoadingProc;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.gardenor.util.screen.ScreenUtil;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PosterUrlUtil extends MainPosterUrlUtil {

    /**
     * Catalog side in pixels at ratio 1, scaled by the density ratio.
     */
    private static final int DEFAULT_CATALOG_PICTURE_SIZE = 50;

    private static final float RATIO_LDPI = 0.75f;
    private static final float RATIO_MDPI = 1f;
    private static final float RATIO_HDPI = 1.5f;
    private static final float RATIO_XHDPI = 2f;
    private static final float RATIO_XXHDPI = 3f;
    private static final float RATIO_XXXHDPI = 4f;

    /**
     * Cached catalog side; -1 means not computed yet. A value below 50, as at ratio 0.75 (38), is
     * recomputed on each call.
     */
    private static int sImageSize = -1;

    // Density type index to image size ratio
    private static SortedMap<Integer, Float> sDensityRatios = new TreeMap<>();

    static {
        // The sorted keys let getCatalogImageSize scan upward and keep the last ratio whose index
        // is not above the device's.
        sDensityRatios.put(0, RATIO_LDPI);
        sDensityRatios.put(1, RATIO_MDPI);
        sDensityRatios.put(2, RATIO_HDPI);
        sDensityRatios.put(3, RATIO_XHDPI);
        sDensityRatios.put(4, RATIO_XXHDPI);
        sDensityRatios.put(5, RATIO_XXXHDPI);
    }

    /**
     * Trailer overrides are added as name/value path segment pairs, not as query parameters.
     */
    private static String TRAILER_WIDTH_PARAM = "width";
    private static String TRAILER_HEIGHT_PARAM = "height";
    private static String TRAILER_TYPE_PARAM = "type";

    /**
     * Modes map to whole path segments here instead of underscore prefixes.
     */
    @Override
    protected String getApiValue(ImageLoadingProc proc) {
        switch (proc) {
            case RESIZE:
                return "fill";
            case CROP:
                return "limit";
            default:
                break;
        }
        return "";
    }

    /**
     * Requests RESIZE, so the size segment reads fill.
     */
    @Override
    protected String getPosterUrlCrop(String posterUrl, int width, int height) {
        return parametrizePoster(ImageLoadingProc.RESIZE, posterUrl, width, height);
    }


    @Override
    protected void appendPosterPath(Uri.Builder uriBuilder, Uri posterUri, ImageLoadingProc proc, int width, int height) {
        // Needs at least three segments; otherwise the result is just scheme and host. Segments
        // past the third are dropped. Example: /a/b/c.jpg with RESIZE at 300 by 200 becomes
        // /a/b/fill/300/200/c.jpg.
        final List<String> pathSegments = posterUri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty() || pathSegments.size() < 3) {
            return;
        }

        uriBuilder.appendPath(pathSegments.get(0));
        uriBuilder.appendPath(pathSegments.get(1));
        appendSizePath(uriBuilder, proc, width, height);
        uriBuilder.appendPath(pathSegments.get(2));
    }

    /**
     * With fewer than four segments the URI comes back unchanged. Otherwise buildUpon keeps query
     * and fragment, and segments past the fourth are dropped.
     */
    protected Uri getCatalogResizedImageUri(Uri uri, ImageLoadingProc proc, int width, int height) {
        final List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty() || pathSegments.size() < 4) {
            return uri;
        }


        // The path is rebuilt so the size segments sit between the third and fourth original segments.
        Uri.Builder builder = uri.buildUpon();
        // Clearing the path first makes the appended segments replace the original path rather
        // than extend it.
        builder.path("");
        builder.appendPath(pathSegments.get(0));
        builder.appendPath(pathSegments.get(1));
        builder.appendPath(pathSegments.get(2));
        appendSizePath(builder, proc, width, height);
        builder.appendPath(pathSegments.get(3));

        return builder.build();
    }


    @Override
    protected String getCatalogPictureUrl(Context context, String pictureIdentifier) {
        // The resource is parsed into a Uri so the size segments can be inserted into its path.
        Uri catalogLogoUri = Uri.parse(context.getString(R.string.mp_catalog_logo_url, pictureIdentifier));

        // The side is used for both width and height, so catalog pictures are requested square.
        if (PosterUrlUtil.sImageSize < DEFAULT_CATALOG_PICTURE_SIZE) {
            PosterUrlUtil.sImageSize = getCatalogImageSize(context);
        }

        return getCatalogResizedImageUri(catalogLogoUri,
                ImageLoadingProc.RESIZE,
                PosterUrlUtil.sImageSize,
                PosterUrlUtil.sImageSize).toString();
    }

    @Override
    public String getElasticResultPosterUrl(ImageView holder, ElasticResult elasticResult) {
        // Uses the thumbnail rather than the big poster, sized to the holder's minimum size when
        // that is set.
        return getPosterUrlCrop(holder, elasticResult.getThumbnail());
    }

    private void appendSizePath(Uri.Builder uriBuilder, ImageLoadingProc proc, int width, int height) {
        // Adds mode, width and height as three segments, e.g. fill/300/200.
        uriBuilder.appendPath(getApiValue(proc));
        uriBuilder.appendPath(String.valueOf(width));
        uriBuilder.appendPath(String.valueOf(height));
    }

    private static int getCatalogImageSize(Context context) {
        Float ratio = RATIO_MDPI;
        int screenDensityType = ScreenUtil.getDensityType(context);

        // Keeps the ratio of the highest index not above the device's type; a type below 0 keeps
        // ratio 1. Example: type 3 gives ratio 2, so 100 pixels, and types above 5 use 4, so 200.
        for (Integer screenDensity : PosterUrlUtil.sDensityRatios.keySet()) {
            if (screenDensityType < screenDensity) {
                break;
            }
            ratio = PosterUrlUtil.sDensityRatios.get(screenDensity);
        }

        return Math.round(DEFAULT_CATALOG_PICTURE_SIZE * ratio);
    }

    @Override
    protected String getTrailerPosterUrl(String bigPosterUrl, ImageView holder) {
        // Needs a size override to force the application rendered size
        holder.measure(0, 0);
        // The measured size is used, so it is available before the first layout.
        int width = holder.getMeasuredWidth();
        int height = holder.getMeasuredHeight();

        Uri uri = Uri.parse(bigPosterUrl);
        // buildUpon keeps the query and appends after the existing path, e.g.
        // .../poster.jpg/width/300/height/200/type/3.
        Uri.Builder overrideBuilder = uri.buildUpon();
        overrideBuilder.appendPath(TRAILER_WIDTH_PARAM);
        overrideBuilder.appendPath(String.valueOf(width));

        overrideBuilder.appendPath(TRAILER_HEIGHT_PARAM);
        overrideBuilder.appendPath(String.valueOf(height));

        String mediumSize = "3";
        overrideBuilder.appendPath(TRAILER_TYPE_PARAM);
        overrideBuilder.appendPath(mediumSize);

        return overrideBuilder.build().toString();
    }
}
