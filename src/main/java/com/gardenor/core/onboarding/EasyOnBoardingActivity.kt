/*
 * On first creation it reads the pages and the pagination delay from the intent and puts a pager
 * fragment in place of the whole content view. A missing pages extra becomes an empty list, and a
 * missing delay becomes 5000 ms.
 */
package com.gardenor.core.onboarding

import android.os.Bundle
import com.gardenor.analytics.TagManager
import com.gardenor.analytics.ga.Category
import com.gardenor.core.base.activities.EasyBaseActivity

/**
 * Shows the onboarding pages given in its intent (extras [EASY_ONBOARDING_PAGES] and
 * [EASY_ONBOARDING_PAGINATION_DELAY]); skipping them is tagged by [tagClose].
 */
open class EasyOnBoardingActivity : EasyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore the fragment manager re-adds the pager itself.
        if (savedInstanceState == null) {
            val params = intent.getParcelableArrayListExtra<EasyOnBoardingParams>(EASY_ONBOARDING_PAGES) ?: ArrayList()
            val delay = intent.getLongExtra(EASY_ONBOARDING_PAGINATION_DELAY, 5000L)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, EasyOnBoardingPagerFragment.newInstance(params, delay))
                .commit()
        }
    }

    companion object {
        /**
         * Keys to use when building the intent; the pages extra holds a parcelable array list of
         * EasyOnBoardingParams, and the delay extra a long.
         */
        const val EASY_ONBOARDING_PAGES = "EASY_ONBOARDING_PAGES"
        const val EASY_ONBOARDING_PAGINATION_DELAY = "EASY_ONBOARDING_PAGINATION_DELAY"

        /**
         * Tags that the user left the onboarding before its end.
         */
        fun tagClose() {
            TagManager.ga().event(Category.UX, "Onboarding").label("Clic_Close").tag()
        }
    }
}
