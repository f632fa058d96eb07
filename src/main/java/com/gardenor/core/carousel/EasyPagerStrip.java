/*
 * Horizontal row of ImageView bullets, one per ViewPager page, with the current page's bullet
 * activated. setViewPager registers the strip as the pager's page listener and calls
 * onAdapterChanged, which moves the DataSetObserver onto the pager's current adapter. Every
 * adapter change or data change ends in refreshAll. refreshAll resizes the bullet row to
 * getNbBullets and re-marks the current page through onPageSelected, so subclasses can remap both
 * the count and the position.
 */
package com.gardenor.core.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardenor.core.R;

import java.util.ArrayList;
import java.util.List;

public class EasyPagerStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    @DrawableRes
    protected int mPagerDrawableId;
    protected int mDrawableSpace;
    protected PagerAdapter mAdapter;
    protected ViewPager mViewPager;
    protected List<ImageView> mBullets;

    /**
     * Any change or invalidation of the adapter's data rebuilds the bullets and reselects the
     * current page.
     */
    protected DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshAll();
        }

        @Override
        public void onInvalidated() {
            refreshAll();
        }
    };

    public EasyPagerStrip(Context context) {
        super(context);
        commonInit(context, null, 0);
    }

    public EasyPagerStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs, 0);
    }

    public EasyPagerStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context, attrs, defStyleAttr);
    }

    protected void commonInit(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read only outside the layout editor and when attrs are given. In the
        // other cases the drawable id and the spacing stay 0.
        if (!isInEditMode() && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyPagerStrip, defStyleAttr, 0);
            mPagerDrawableId = a.getResourceId(R.styleable.EasyPagerStrip_pageDrawable, R.drawable.easy_carousel_bullet);
            mDrawableSpace = a.getDimensionPixelOffset(R.styleable.EasyPagerStrip_pageDrawableSpace, context.getResources().getDimensionPixelOffset(R.dimen.easy_carousel_bullet_space));
            a.recycle();
        }
    }

    /**
     * Only bullets that are not last get the right margin, so spacing sits between bullets and
     * never after the final one.
     */
    protected ImageView createBullet(boolean last) {
        ImageView result = new ImageView(getContext());
        result.setImageResource(mPagerDrawableId);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        if (!last) {
            lp.rightMargin = mDrawableSpace;
        }
        result.setLayoutParams(lp);
        return result;
    }

    protected int getNbBullets() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /**
     * Existing bullets are reused and only the difference is added or removed. This assumes the
     * bullets are this layout's only children, so a list index matches a child index.
     */
    protected void createBullets() {
        int nb = getNbBullets();
        int currentChild = mBullets == null ? 0 : mBullets.size();
        if (nb != currentChild) {
            if (mBullets == null) {
                mBullets = new ArrayList<>(nb);
            }
            if (currentChild > nb) {
                // Shrinking removes from the end: going from 5 to 3 removes indexes 4 and 3. The
                // new last bullet, index 2, then loses its trailing margin.
                for (int i = currentChild - 1; i >= nb; i--) {
                    removeViewAt(i);
                    mBullets.remove(i);
                }
                LayoutParams lp;
                if (nb > 0) {
                    ImageView imageView = mBullets.get(nb - 1);
                    lp = (LayoutParams) imageView.getLayoutParams();
                    lp.rightMargin = 0;
                    imageView.setLayoutParams(lp);
                }
            } else {
                // Growing from 2 to 4 first gives the old last bullet, index 1, its spacing.
                // Bullets 2 and 3 are then created, and only bullet 3 has no margin.
                if (currentChild > 0) {
                    ImageView imageView = mBullets.get(currentChild - 1);
                    LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
                    lp.rightMargin = mDrawableSpace;
                    imageView.setLayoutParams(lp);
                }
                for (int i = currentChild; i < nb; i++) {
                    ImageView imageView = createBullet(i == nb - 1);
                    mBullets.add(imageView);
                    addView(imageView);
                }
            }
        }
    }

    protected void updateStrips(int select) {
        if (mBullets != null) {
            for (int i = 0; i < mBullets.size(); i++) {
                // Exactly one bullet is activated when select is in range; an out-of-range index
                // activates none.
                mBullets.get(i).setActivated(i == select);
            }
        }
    }

    protected void refreshAll() {
        createBullets();
        // Needs mViewPager set, which holds once setViewPager has run, because the observer is
        // registered only from there.
        onPageSelected(mViewPager.getCurrentItem());
    }

    /**
     * Nothing here listens for the pager swapping its adapter, so callers invoke this after such a
     * swap. The observer is first taken off the old adapter so stale data changes stop reaching
     * the strip.
     */
    public void onAdapterChanged() {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = mViewPager.getAdapter();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        refreshAll();
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        if (mViewPager != null) {
            // The previous pager stops notifying the strip, so only one pager drives it.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        onAdapterChanged();
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateStrips(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
