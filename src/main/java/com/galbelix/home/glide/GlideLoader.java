/*
 * Static helpers that start Glide requests for image URLs and attach listeners that handle
 * placeholders. canLoad rejects an activity that is missing or, on API 17 and later, already
 * destroyed. load builds a drawable or a bitmap request through loadUrl, which also logs the URL,
 * and both variants attach ExistingPlaceholderManager to clear the background of rounded image
 * views once the image is ready. loadAnimatedWithBigPlaceholder attaches AddPlaceholderManager
 * instead, which sets a large placeholder background when loading fails.
 */
package com.galbelix.home.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galbelix.home.R;
import com.galbelix.home.utils.RoundedBitmapImageViewTarget;
import com.galbelix.home.views.base.RoundedImageView;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.gardenor.util.context.ContextUtil;

public class GlideLoader {

    /**
     * isDestroyed exists only from API 17, so older versions skip that check and accept any
     * non-null activity.
     */
    public static boolean canLoad(Activity activity) {
        return activity != null &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                        || !activity.isDestroyed());
    }

    /**
     * Delegates to the activity that ContextUtil finds for the context, so the same null and
     * destroyed checks apply.
     */
    public static boolean canLoad(Context context) {
        return canLoad(ContextUtil.scanForActivity(context));
    }

    public static GenericRequestBuilder load(@NonNull Context context, String imageUrl, boolean loadAsBitmap) {

        DrawableTypeRequest<String> drawableTypeRequest = loadUrl(context, imageUrl);

        // asBitmap turns the request into a BitmapRequestBuilder, which loadAsBitmap casts back
        // to, while the other branch keeps the DrawableTypeRequest that load casts to; the two
        // casts depend on this split.
        if (loadAsBitmap)
            return drawableTypeRequest
                    .asBitmap()
                    .listener(new ExistingPlaceholderManager());
        else
            return drawableTypeRequest
                    // Removes the placeholder background once the image is loaded
                    .listener(new ExistingPlaceholderManager());
    }

    public static DrawableTypeRequest load(@NonNull Context context, String imageUrl) {
        return (DrawableTypeRequest) load(context, imageUrl, false);
    }

    public static BitmapRequestBuilder loadAsBitmap(@NonNull Context context, String imageUrl) {
        return (BitmapRequestBuilder) load(context, imageUrl, true);
    }

    protected static DrawableTypeRequest<String> loadUrl(Context context, String imageUrl) {
        // A null URL is logged as the word null rather than passed to Log.d as is.
        Log.d("glide-loader", imageUrl == null ? "null" : imageUrl);
        return Glide.with(context)
                .load(imageUrl);
    }

    public static DrawableRequestBuilder loadAnimatedWithBigPlaceholder(Context context, String imageUrl) {
        return loadUrl(context, imageUrl)
                .listener(new AddPlaceholderManager());
    }

    /**
     * Clears the background only for bitmap targets that are RoundedBitmapImageViewTarget or that
     * wrap a RoundedImageView; resource 0 removes the background. Returning false lets Glide still
     * set the image.
     */
    protected static class ExistingPlaceholderManager implements RequestListener {

        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Remove placeholder
            if (target instanceof BitmapImageViewTarget) {
                BitmapImageViewTarget bitmapImageViewTarget = (BitmapImageViewTarget) target;
                if (bitmapImageViewTarget instanceof RoundedBitmapImageViewTarget ||
                        bitmapImageViewTarget.getView() instanceof RoundedImageView) {
                    bitmapImageViewTarget.getView().setBackgroundResource(0);
                }
            }

            return false;
        }
    }

    /**
     * Only failed loads into a drawable image-view target get the placeholder_big_cover
     * background; a successful load leaves the view's background as it was.
     */
    protected static class AddPlaceholderManager implements RequestListener {

        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            // Add big placeholder
            if (target instanceof GlideDrawableImageViewTarget) {
                GlideDrawableImageViewTarget glideDrawableImageViewTarget = (GlideDrawableImageViewTarget) target;
                glideDrawableImageViewTarget.getView().setBackgroundResource(R.drawable.placeholder_big_cover);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    }
}
