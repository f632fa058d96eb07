/*
 * Pager adapter that tracks each created fragment by position through weak references, so
 * fragments can be fetched later without the map keeping them alive. getItemPosition returns
 * POSITION_NONE, which makes the pager rebuild every page on notifyDataSetChanged. destroyItem
 * removes the fragment from the FragmentManager right away, then hands the rest to the superclass.
 */
package com.galbelix.home.utils.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

public abstract class FragmentStatelessPagerAdapter extends FragmentStatePagerAdapter {

    protected SparseArray<WeakReference<Fragment>> mFragments = new SparseArray<>();
    protected FragmentManager mFragmentManager;

    public FragmentStatelessPagerAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);
        if (ret instanceof Fragment) {
            Fragment fragment = (Fragment) ret;
            mFragments.put(position, new WeakReference<>(fragment));
        }
        return ret;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal runs only while the fragment is still referenced and attached to an activity;
        // otherwise the stale entry stays in the map.
        if (mFragments.get(position) != null && mFragments.get(position).get() != null && mFragments.get(position).get().getActivity() != null) {
            mFragmentManager.beginTransaction().remove(mFragments.get(position).get()).commitAllowingStateLoss();
            // Runs the removal synchronously so it completes before super.destroyItem runs.
            mFragmentManager.executePendingTransactions();
            mFragments.get(position).clear();
            mFragments.delete(position);
        }
        super.destroyItem(container, position, object);
    }

    public Fragment getItemFragment(int position) {
        if (mFragments.get(position) != null && mFragments.get(position).get() != null)
            return mFragments.get(position).get();
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
