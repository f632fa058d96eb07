/*
 * Hosts a paged onboarding flow: it reads page parameters and an auto-pagination delay from its
 * arguments, then builds the auto-paging pager and a dot tab strip from its layout. Both are wired
 * to one adapter. Tab selection changes reach the adapter's page fragments through onTabSelected
 * and onTabUnselected. The pager's own onResume and onPause follow the fragment's lifecycle.
 * newInstance supplies the arguments that onCreate requires.
 */
package com.gardenor.core.onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gardenor.core.R
import com.gardenor.core.base.fragments.EasyBaseFragment

class EasyOnBoardingPagerFragment: EasyBaseFragment() {

    /**
     * Filled in onCreate and must be set before onCreateView builds the adapter from it.
     */
    protected lateinit var easyOnBoardingPagerParams: List<EasyOnBoardingParams>

    protected var mPaginationDelay: Long = 5000 // default value
    protected lateinit var easyOnBoardingAdapter: EasyOnBoardingAdapter
    protected lateinit var mViewPager: EasyViewPagerAutoPagination
    protected lateinit var mDotTabLayout: TabLayout

    companion object {
        fun newInstance(easyOnBoardingParams: ArrayList<EasyOnBoardingParams>, pagintionDelay: Long): EasyOnBoardingPagerFragment {
            val args = Bundle().apply {
                putParcelableArrayList(
                    "PAGER_ONBOARDING_ARGS",
                    easyOnBoardingParams
                )
                putLong("PAGINATION_DELAY_ARGS", pagintionDelay)
            }
            return EasyOnBoardingPagerFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without arguments, for example not through newInstance, fails here
        // instead of showing a pager.
        if (arguments == null) {
            throw IllegalStateException("You need to provide OnBoarding arguments")
        }

        // A missing list key gives an empty pager, and a missing delay key keeps the 5000 ms
        // default.
        easyOnBoardingPagerParams = arguments?.getParcelableArrayList("PAGER_ONBOARDING_ARGS") ?: emptyList()
        mPaginationDelay = arguments?.getLong("PAGINATION_DELAY_ARGS", 5000L) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.easy_onboarding_pager_fragment, container, false)
        // The !! makes a layout without these ids fail at once.
        mViewPager = root.findViewById(R.id.easy_onboarding_pager)!!
        mViewPager.setPaginationDelay(mPaginationDelay)
        mDotTabLayout = root.findViewById(R.id.easy_onboarding_tablayout)!!
        setupPager(mViewPager, mDotTabLayout)

        return root
    }

    /**
     * Super runs first and then the pager is resumed; onPause follows the same order.
     */
    override fun onResume() {
        super.onResume()
        mViewPager.onResume()
    }

    override fun onPause() {
        super.onPause()
        mViewPager.onPause()
    }

    /**
     * Registers the tab listener before tabs are linked to the pager. It then creates the adapter,
     * which the lateinit-dependent onTab methods need. Finally it posts onTabSelected(0) to the
     * main looper, so the first page is notified only after the current main-thread task ends.
     */
    protected fun setupPager(viewPager: ViewPager?, tabLayout: TabLayout?) {
        // TabLayout
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Resolves to the fragment's own Int overload, not to this listener method,
                // because it passes a position.
                onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabUnselected(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // ViewPager
        easyOnBoardingAdapter = EasyOnBoardingAdapter(childFragmentManager, easyOnBoardingPagerParams)
        viewPager?.adapter = easyOnBoardingAdapter
        tabLayout?.setupWithViewPager(viewPager, true)


        // Notify the first page as selected
        Handler(Looper.getMainLooper()).post { onTabSelected(0) }
    }

    /**
     * Passes the position and the page count, so the third of three pages gets onSelected(2, 3). A
     * null fragment is skipped, but a fragment of another type fails the cast.
     */
    fun onTabSelected(position: Int) {
        (easyOnBoardingAdapter.getItemFragment(position) as EasyOnBoardingFragment?)?.onSelected(position, easyOnBoardingAdapter.count)
    }

    fun onTabUnselected(position: Int) {
        (easyOnBoardingAdapter.getItemFragment(position) as EasyOnBoardingFragment?)?.onUnselected()
    }
}
