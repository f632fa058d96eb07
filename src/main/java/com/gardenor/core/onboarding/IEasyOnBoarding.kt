/*
 * Declares calls for showing the welcome fragment or the pager fragment.
 */
package com.gardenor.core.onboarding

interface IEasyOnBoarding {
    fun displayWelcomeFragment()
    fun displayPagerFragment()
}
