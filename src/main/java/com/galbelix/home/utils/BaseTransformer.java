/*
 * Adapts ViewPager's page transformer callback to a protected abstract hook, so subclasses
 * implement only onTransform.
 */
package com.galbelix.home.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the pager page transformers: subclasses give the transformation of one page through
 * {@link #onTransform(View, float)}, position being -1 (left), 0 (centre) or 1 (right) and between.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Forwards every call unchanged, once per attached page on each scroll step.
        onTransform(page, position);
    }

    protected abstract void onTransform(View view, float position);
}
