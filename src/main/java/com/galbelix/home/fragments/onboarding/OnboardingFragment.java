/*
 * Runs the six-step onboarding: a ViewPager fed by OnboardingAdapter shows one page per Step,
 * while a bullets view and a horizontal step menu follow the current page. Step positions are the
 * shared index for pager pages and bullets, and, shifted down by one, for the menu cells, which
 * start at SELECTION. Every page selection, including the one forced in onViewCreated, updates the
 * header: the welcome and thanks texts show only on the first page, and the menu slides in when a
 * later page appears while it is hidden. Skipping from the options menu tags the close and
 * finishes the activity.
 */
package com.galbelix.home.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.R;
import com.galbelix.home.analytics.appsflyer.AppsFlyerEvent;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.adapter.FragmentStatelessPagerAdapter;
import com.galbelix.home.views.onboarding.BulletsView;
import com.galbelix.home.views.onboarding.HorizontalOnboardingMenu;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public class OnboardingFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        HorizontalOnboardingMenu.OnStepCellClicked {
    /**
     * Positions must stay unique and run 0 to n-1 in order: adapter count and bullet count use
     * values().length, and tagClosing treats length - 1 as the last page.
     */
    public enum Step {
        WELCOME(0), SELECTION(1), CATALOG(2), BROWSE(3), SIMILAR(4), COLLECTION(5);

        int position;

        Step(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        @Nullable
        public static Step fromPosition(int position) {
            for (Step step : Step.values()) {
                if (step.getPosition() == position) {
                    return step;
                }
            }
            return null;
        }
    }

    // region widgets
    protected ViewPager mViewPager;
    protected TextView  mTextViewWelcome; // welcome message on first screen
    protected TextView  mTextViewThanks; // thank you message on first screen
    protected BulletsView  mBulletsView;
    protected HorizontalOnboardingMenu mHorizontalScrollViewItem;
    protected View mViewHeaderText;
    // endregion widgets
    // region variables
    protected OnboardingAdapter mOnboardingAdapter;
    // endregion variables
    // region constructors
    public static OnboardingFragment getInstance() {
        return new OnboardingFragment();
    }

    // endregion constructors
    // region override ORIGIN

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // inflate view
        View fragmentView = inflater.inflate(R.layout.fragment_onboarding, container, false);

        // set view
        mBulletsView = fragmentView.findViewById(R.id.onboarding_bullets);
        // Six bullets, one per step, including WELCOME.
        mBulletsView.setBulletsCount(Step.values().length); // set number of bullets
        mBulletsView.setCurrentPosition(Step.WELCOME.getPosition()); // set the default position

        mHorizontalScrollViewItem = fragmentView.findViewById(R.id.onboarding_main_header_item);
        // Cell clicks come back through onCellClicked, which maps them to pages.
        mHorizontalScrollViewItem.setOnStepCellClicked(this);
        mViewPager = fragmentView.findViewById(R.id.onboarding_pager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mOnboardingAdapter = new OnboardingAdapter(getChildFragmentManager());
        // set adapter
        mViewPager.setAdapter(mOnboardingAdapter);
        mViewPager.addOnPageChangeListener(this);

        // welcome message on first screen
        mTextViewWelcome = fragmentView.findViewById(R.id.onboarding_main_welcome);

        // thank you message on first screen
        mTextViewThanks = fragmentView.findViewById(R.id.onboarding_main_thanks);

        // header
        mViewHeaderText = fragmentView.findViewById(R.id.onboarding_main_header_text);

        // all done
        return fragmentView;
    }

    /**
     * Goes through the pager so its listener updates header, menu and bullets through
     * onPageSelected.
     */
    public void select(Step step) {
        mViewPager.setCurrentItem(step.getPosition());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The pager does not report its initial page as a selection, so the first-page state is
        // applied directly.
        super.onViewCreated(view, savedInstanceState);
        // call for the first element
        onPageSelected(Step.WELCOME.getPosition());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_onboarding, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip_onboarding) {
            // skip onboarding
            close();
        }
        // Returns the super result even when the skip item was handled.
        return super.onOptionsItemSelected(item);
    }

    // endregion override ORIGINE
    // region methods
    protected void close() {
        // Tagging runs before the activity check and reads mViewPager, so close needs the view to
        // have been created.
        tagClosing();
        if (getActivity() == null) return;
        // close screen
        getActivity().finish();
    }

    protected void tagClosing() {
        // With six steps the last index is 5 (COLLECTION); closing there counts as completion,
        // closing from any earlier page as a skip.
        if (mViewPager.getCurrentItem() == Step.values().length - 1) {
            AppsFlyerEvent.tagTutoComplete(getContext());
        } else {
            AppsFlyerEvent.tagTutoSkip(getContext());
        }
        TagManager.ga().event(Category.CRM, "Onboarding").label("Close_Onboarding").tag();
    }

    // endregion methods
    // region listeners
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the header text left with the swipe: 300 px into a drag from a page puts it at
        // -300, and it returns to 0 when the page settles.
        mViewHeaderText.setTranslationX(positionOffsetPixels * -1);
    }

    @Override
    public void onPageSelected(int pos) {
        if (pos == Step.WELCOME.getPosition()) { // show first screen views
            for (View view : getFirstScreenFadeView()) {
                view.setVisibility(View.VISIBLE);
            }
            mHorizontalScrollViewItem.setVisibility(View.GONE);
        } else { // hide view
            for (View view : getFirstScreenFadeView()) {
                view.setVisibility(View.GONE);
            }
            // Checking GONE makes the slide-in play only when the menu was hidden, so moving
            // between later pages does not replay it.
            if (pos > Step.WELCOME.getPosition() && mHorizontalScrollViewItem.getVisibility() == View.GONE) {
                mHorizontalScrollViewItem.setVisibility(View.VISIBLE);
                // Starts one full own-width to the right and slides to its place, with no vertical
                // movement.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                animation.setDuration(500);
                animation.setInterpolator(new DecelerateInterpolator(2f));
                mHorizontalScrollViewItem.startAnimation(animation);
            }
        }
        if (pos > Step.WELCOME.getPosition()) {
            // Menu cells are numbered from SELECTION, so page 3 (BROWSE) selects cell 2.
            mHorizontalScrollViewItem.select(pos - 1);
        }
        mBulletsView.setCurrentPosition(pos);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCellClicked(int position) {
        // Inverse of the shift above: cell 0 becomes SELECTION; a cell index past COLLECTION gives
        // null and is ignored.
        Step step = Step.fromPosition(position + 1);
        if (step != null) {
            select(step);
        }
    }
    // endregion listeners
    // region internal methods
    public View[] getFirstScreenFadeView() {
        return new View[]{mTextViewWelcome, mTextViewThanks};
    }
    // endregion internal methods
    // region internal classes

    protected class OnboardingAdapter extends FragmentStatelessPagerAdapter {
        public OnboardingAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            // With getCount tied to Step.values(), every position from 0 to 5 maps to a page; the
            // empty Fragment below is reached only for a position no step holds.
            if (pos == Step.WELCOME.getPosition()) {
                return WelcomeOnboardingFragment.getInstance();
            } else if (pos == Step.SELECTION.getPosition()) {
                return SelectionOnboardingFragment.getInstance();
            } else if (pos == Step.CATALOG.getPosition()) {
                return CatalogOnboardingFragment.getInstance();
            } else if (pos == Step.BROWSE.getPosition()) {
                return BrowseOnboardingFragment.getInstance();
            } else if (pos == Step.SIMILAR.getPosition()) {
                return SimilarOnboardingFragment.getInstance();
            } else if (pos == Step.COLLECTION.getPosition()) {
                return CollectionOnboardingFragment.getInstance();
            }
            return new Fragment();
        }

        @Override
        public int getCount() {
            return Step.values().length;
        }
    }
    // endregion internal classes
}
