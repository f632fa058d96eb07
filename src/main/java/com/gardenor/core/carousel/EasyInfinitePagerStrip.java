/*
 * Bullet strip for an EasyInfinitePagerAdapter. It shows one bullet per real list item rather than
 * one per virtual page, and folds the pager's huge page index back into that range before the base
 * class marks a bullet.
 */
package com.gardenor.core.carousel;

import android.content.Context;
import android.util.AttributeSet;

public class EasyInfinitePagerStrip extends EasyPagerStrip {

    public EasyInfinitePagerStrip(Context context) {
        super(context);
    }

    public EasyInfinitePagerStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyInfinitePagerStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAdapterChanged() {
        if (mAdapter != null) {
            // Any other adapter is rejected, because getNbBullets casts to
            // EasyInfinitePagerAdapter.
            if (!(EasyInfinitePagerAdapter.class.isInstance(mAdapter)))
                throw new IllegalArgumentException("Adapter should be an instance of " + EasyInfinitePagerAdapter.class.getName());
        }
        super.onAdapterChanged();
    }

    @Override
    protected int getNbBullets() {
        return mAdapter == null ? 0 : ((EasyInfinitePagerAdapter) mAdapter).getDataSize();
    }

    @Override
    public void onPageSelected(int position) {
        int size = getNbBullets();
        // Page 10 with 4 bullets selects bullet 2. With no bullets the raw position is passed on,
        // and nothing gets marked.
        super.onPageSelected(size == 0 ? position : position % size);
    }
}
