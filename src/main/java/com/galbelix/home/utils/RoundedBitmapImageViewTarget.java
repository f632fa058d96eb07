/*
 * Glide bitmap target that shows each loaded bitmap with rounded corners. setResource wraps the
 * bitmap in a RoundedBitmapDrawable, takes the corner radius from the common_card_radius
 * dimension, sets the drawable on the ImageView and then clears the view's background.
 */
package com.galbelix.home.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.galbelix.home.R;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class RoundedBitmapImageViewTarget extends BitmapImageViewTarget {

    public RoundedBitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
        circularBitmapDrawable.setCornerRadius(view.getContext().getResources().getDimensionPixelSize(R.dimen.common_card_radius));
        view.setImageDrawable(circularBitmapDrawable);
        // Resource id 0 removes the view's background, so nothing is drawn behind the rounded
        // corners.
        view.setBackgroundResource(0);
    }
}
