/*
 * Builds sized image URLs from poster URLs. parametrizePoster keeps only the scheme and host, so
 * port, query and fragment are not carried over, and then hands the path to the appendPosterPath
 * hook. Here that hook inserts one size segment such as c_300_200 before the original path.
 * Subclasses override getApiValue, appendPosterPath and the other protected hooks to change the
 * layout; the base poster and trailer hooks return their URL unchanged.
 */
package com.galbelix.homesdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.constant.ImageLoadingProc;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;

public abstract class MainPosterUrlUtil {

    /**
     * The target size is the view's minimum width and height; if either is 0, as when unset, the
     * URL is returned as is.
     */
    protected String getPosterUrlCrop(ImageView holder, String posterUrl) {
        int height = ViewCompat.getMinimumHeight(holder);
        int width = ViewCompat.getMinimumWidth(holder);

        return height > 0 && width > 0 ? getPosterUrlCrop(posterUrl, width, height) : posterUrl;
    }

    protected String getPosterUrlCrop(String posterUrl, int width, int height) {
        return parametrizePoster(ImageLoadingProc.CROP, posterUrl, width, height);
    }

    /**
     * A null or empty URL gives an empty string. Otherwise the result holds the scheme and host
     * plus whatever appendPosterPath adds.
     */
    protected String parametrizePoster(ImageLoadingProc proc, String posterUrl, int width, int height) {
        if (TextUtils.isEmpty(posterUrl)) {
            return "";
        }

        Uri posterUri = Uri.parse(posterUrl);
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(posterUri.getScheme());
        // The host is set as the authority, so the built URL has the form scheme://host/...;
        // subclasses append the path segments to it.
        uriBuilder.authority(posterUri.getHost());
        appendPosterPath(uriBuilder, posterUri, proc, width, height);

        return uriBuilder.build().toString();
    }

    /**
     * Maps the processing mode to the size-segment prefix; any other mode gives an empty prefix.
     */
    protected String getApiValue(ImageLoadingProc proc) {
        switch (proc) {
            case RESIZE:
                return "z";
            case CROP:
                return "c";
            default:
                break;
        }
        return "";

    }

    /**
     * Joins prefix, width and height with underscores, e.g. CROP at 300 by 200 gives c_300_200.
     */
    private String parametrize(ImageLoadingProc proc, int width, int height) {
        return getApiValue(proc) + "_" + width + "_" + height;
    }

    protected void appendPosterPath(Uri.Builder uriBuilder, Uri posterUri, ImageLoadingProc proc, int width, int height) {
        uriBuilder.appendPath(Uri.encode(parametrize(proc, width, height)));
        uriBuilder.appendEncodedPath(posterUri.getPath());
    }

    /**
     * Fills the catalog_logo_url resource with the identifier and the device density string.
     */
    protected String getCatalogPictureUrl(Context context, String pictureIdentifier) {
        return context.getResources().getString(R.string.catalog_logo_url, pictureIdentifier, DeviceConfig.getDensityTypeStr(context));
    }

    public String getElasticResultPosterUrl(ImageView holder, ElasticResult elasticResult) {
        return elasticResult.getBigPoster();
    }

    protected String getTrailerPosterUrl(String bigPosterUrl, ImageView holder) {
        return bigPosterUrl;
    }

}
