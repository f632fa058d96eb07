/*
 * Static facade over one shared PosterUrlUtil, so callers get its URL layouts without creating an
 * instance. Each method forwards directly. getPosterUrlCrop with explicit sizes is an instance
 * method, so it needs a PosterUtil object even though it uses the same shared helper.
 */
package com.galbelix.homesdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.galbelix.homesdk.model.object.elastic.ElasticResult;

public class PosterUtil {

    private static PosterUrlUtil sPosterUrlUtil = new PosterUrlUtil();

    public static String getPosterUrlCrop(ImageView holder, String posterUrl) {
        return sPosterUrlUtil.getPosterUrlCrop(holder, posterUrl);
    }

    public String getPosterUrlCrop(String url, int width, int height) {
        return sPosterUrlUtil.getPosterUrlCrop(url, width, height);
    }

    public static String getCatalogPictureUrl(Context context, String pictureIdentifier) {
        return sPosterUrlUtil.getCatalogPictureUrl(context, pictureIdentifier);
    }

    public static String getTrailerPoster(String bigPosterUrl, ImageView holder) {
        return sPosterUrlUtil.getTrailerPosterUrl(bigPosterUrl, holder);
    }

    public static String getElasticResultPosterUrl(ImageView holder, ElasticResult elasticResult) {
        return sPosterUrlUtil.getElasticResultPosterUrl(holder, elasticResult);
    }

}
