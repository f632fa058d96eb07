/*
 * getItem makes the pages lazily, one for each params entry, and FragmentStatePagerAdapter resumes
 * only the current page. instantiateItem records each live page by position and destroyItem drops
 * it, so getItemFragment only answers for pages the pager currently holds.
 */
package com.gardenor.core.onboarding

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.lang.ref.WeakReference

/**
 * One [EasyOnBoardingFragment] page per params; keeps the created pages (weakly) so the pager
 * can tell them when they are selected.
 */
class EasyOnBoardingAdapter(fragmentManager: FragmentManager,
                            private val easyOnBoardingPagerParams: List<EasyOnBoardingParams>)
    : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Weak references let a page be collected even if destroyItem is never reached for it.
     */
    private val fragments = SparseArray<WeakReference<Fragment>>()

    override fun getItem(position: Int): Fragment =
        EasyOnBoardingFragment.newInstance(easyOnBoardingPagerParams[position])

    override fun getCount() = easyOnBoardingPagerParams.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The super call returns either a restored fragment or a new one from getItem, and both
        // are recorded.
        val item = super.instantiateItem(container, position)
        if (item is Fragment) {
            fragments.put(position, WeakReference(item))
        }
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    /**
     * The page created at this position, or null when it is not created or was collected.
     */
    fun getItemFragment(position: Int): Fragment? = fragments.get(position)?.get()
}
