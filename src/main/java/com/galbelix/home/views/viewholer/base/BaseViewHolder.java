/*
 * Base holder for list cells: it exposes the item view's context, resolves strings, colors and the
 * hosting activity from it, and offers text and image binders that subclasses call.
 */
package com.galbelix.home.views.viewholer.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.glide.GlideLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardenor.util.context.ContextUtil;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  public Context getContext() {
    return itemView.getContext();
  }

  /**
   * Non-empty text is shown and the view made visible; null or empty text only clears the text and
   * leaves the visibility as it was.
   */
  protected void bindTextView(TextView textView, String text) {
    if (!TextUtils.isEmpty(text)) {
      textView.setText(text);
      textView.setVisibility(View.VISIBLE);
    } else {
      textView.setText("");
    }
  }

  protected void bindImageView(ImageView imageView, String imageUrl) {
    // Clearing first drops the previous image and any pending request of a recycled view, even
    // when no new load follows.
    Glide.clear(imageView);
    if (!GlideLoader.canLoad(getActivity())) {
      return;
    }

    imageView.setVisibility(View.VISIBLE);

    // SOURCE disk caching keeps the downloaded original rather than resized results.
    GlideLoader.load(getContext(), imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(imageView);
  }

  @Nullable
  public Activity getActivity() {
    return ContextUtil.scanForActivity(getContext());
  }

  public String getString(@StringRes int stringRes) {
    return getContext().getString(stringRes);
  }

  public String getString(@StringRes int stringRes, Object ... nbResult) {
    return getContext().getString(stringRes, nbResult);
  }

  public int getColor(@ColorRes int colorRes) {
    return ContextCompat.getColor(getContext(), colorRes);
  }
}
