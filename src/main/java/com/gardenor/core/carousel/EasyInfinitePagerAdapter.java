/*
 * Fragment pager adapter that makes a finite list look endless. getCount reports Integer.MAX_VALUE
 * whenever there is data, and getItem wraps the page position onto the list before the subclass
 * builds the fragment. setData swaps the list and notifies, and getItemPosition forces every
 * existing fragment to be rebuilt.
 */
package com.gardenor.core.carousel;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class EasyInfinitePagerAdapter<T> extends FragmentStatePagerAdapter {

    public EasyInfinitePagerAdapter(FragmentManager fm) {
        this(fm, null);
    }

    public EasyInfinitePagerAdapter(FragmentManager fm, List<T> objects) {
        super(fm);
        mData = objects;
    }

    private List<T> mData;

    public int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    protected abstract Fragment getItem(T obj, int pos);

    @Override
    public Fragment getItem(int pos) {
        // Wraps the virtual page onto the list, so page 7 with 3 items gives item 1. Zero items
        // would divide by zero here, but getCount is then 0 and no page is requested.
        pos %= getDataSize();
        return getItem(mData.get(pos), pos);
    }

    public void setData(List<T> objects) {
        this.mData = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate all fragments after
        // notifyDataSetChanged, so new data always shows.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return getDataSize() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // An IllegalStateException thrown by the base class while removing a fragment is
        // swallowed.
        try {
            super.destroyItem(container, position, object);
        } catch (IllegalStateException e) {
            // Silent.
        }
    }
}
