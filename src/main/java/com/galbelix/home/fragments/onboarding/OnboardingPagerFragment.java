/*
 * Base for onboarding pages: manageAnimations plays the page's entry animation when it is visible
 * in the pager, otherwise hides its views.
 */
package com.galbelix.home.fragments.onboarding;

import com.galbelix.home.fragments.base.BaseFragment;

public abstract class OnboardingPagerFragment extends BaseFragment {
    // region methods
    public void manageAnimations() {
        if (isVisibleInPager()) {
            // start animations
            playAnimation();
        } else { // hide all elements
            hideViews();
        }
    }

    protected abstract void hideViews();

    protected abstract void playAnimation();

    // endregion methods
}
