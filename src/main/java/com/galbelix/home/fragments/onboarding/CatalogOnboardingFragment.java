/*
 * Onboarding page that fills a LinearLayout with catalog images and animates them in. onCreateView
 * inflates the layout, finds the subtitle and the container, adds 3 or 4 images, and then calls
 * manageAnimations. setUserVisibleHint calls manageAnimations again once the container exists.
 * playAnimation slides the subtitle in and runs a layout animation that moves each image up from
 * below.
 */
package com.galbelix.home.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.homesdk.config.DeviceConfig;
import com.gardenor.analytics.TagManager;

public class CatalogOnboardingFragment extends OnboardingPagerFragment {
    /**
     * Four drawables, so fillLayout can never request more than four images.
     */
    private static final int[] catalogsDrawableRes = new int[]{
            R.drawable.img_onboarding_catalogue_01,
            R.drawable.img_onboarding_catalogue_02,
            R.drawable.img_onboarding_catalogue_03,
            R.drawable.img_onboarding_catalogue_04
    };

    protected LinearLayout mLinearLayout;
    protected TextView mTextViewSubtitle;

    public static CatalogOnboardingFragment getInstance() {
        return new CatalogOnboardingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_catalog, container, false);
        mTextViewSubtitle = (TextView) view.findViewById(R.id.onboarding_catalog_text);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.onboarding_catalog_linear);
        fillLayout();
        manageAnimations();
        return view;
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();
        TagManager.ga().screen("Onboarding_Catalogues").tag();
    }

    protected void fillLayout() {
        // Three images by default; only a tablet in portrait gets 4, which uses every drawable.
        int count = 3;
        if (DeviceConfig.isTablet() && DeviceConfig.isPortrait(getContext())) {
            count = 4;
        }

        for (int i = 0; i < count; i++) {
            ImageView catalogImageView = createCatalogImageView(i);
            mLinearLayout.addView(catalogImageView);
        }
    }

    protected ImageView createCatalogImageView(int index) {
        ImageView i = new ImageView(getContext());
        // The image fills the container's width, and adjustViewBounds sizes its height to keep the
        // drawable's aspect ratio.
        i.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        i.setAdjustViewBounds(true);
        i.setImageResource(catalogsDrawableRes[index]);
        return i;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so the layout must exist before any animation
        // runs.
        if (mLinearLayout == null) {
            return;
        }
        manageAnimations();
    }

    @Override
    protected void hideViews() {
        mLinearLayout.setVisibility(View.INVISIBLE);
        mTextViewSubtitle.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void playAnimation() {
        AnimationOnboarding.slideInSubtitle(mTextViewSubtitle);
        mLinearLayout.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);

        // Each child starts one parent height below its place and rises to it; the X position does
        // not change.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, .0f, TranslateAnimation.RELATIVE_TO_PARENT, .0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        animationSet.addAnimation(animation);
        animationSet.setDuration(500);
        // The set was built to share its interpolator, so the decelerate curve with factor 3
        // drives the rise.
        animationSet.setInterpolator(new DecelerateInterpolator(3.0f));

        // No delay is given, so the controller staggers the children with its default delay.
        LayoutAnimationController controller = new LayoutAnimationController(animationSet);
        mLinearLayout.setLayoutAnimation(controller);
        // The layout animation is set and restarted on every call, so the images replay their
        // entrance each time this runs.
        mLinearLayout.startLayoutAnimation();
    }
}
