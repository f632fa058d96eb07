/*
 * Runs one onboarding pager page that shows a subtitle and a set of images, and animates them into
 * a fan around a front image. onCreateView binds the views and calls the inherited
 * manageAnimations. setUserVisibleHint calls manageAnimations again, but only once the views
 * exist. The page supplies its own hideViews and playAnimation to the parent pager class. Phones
 * animate a subtitle and five images; other devices also animate a fourth pair of images.
 */
package com.galbelix.home.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.homesdk.config.DeviceConfig;
import com.gardenor.analytics.TagManager;

public class SimilarOnboardingFragment extends OnboardingPagerFragment {

	/**
	 * Seven drawable ids in left/right pairs from 03 down to 01, ending with main.
	 */
	protected @DrawableRes int[] resources = {R.drawable.left_03, R.drawable.right_03, R.drawable.left_02, R.drawable.right_02, R.drawable.left_01, R.drawable.right_01, R.drawable.main};


	protected TextView mTextViewSubtitle;
	protected ViewGroup mViewGroupContainer;

	private ImageView mImageViewFront;
	private ImageView mImageViewSecond1;
	private ImageView mImageViewSecond2;
	private ImageView mImageViewThird1;
	private ImageView mImageViewThird2;
	/**
	 * findViewById returns null when the inflated layout has no view with that id, so these two
	 * may be null. hideViews checks each view for null before using it.
	 */
	private @Nullable ImageView mImageViewForth1;
	private @Nullable ImageView mImageViewForth2;


	public static SimilarOnboardingFragment getInstance() {

		SimilarOnboardingFragment fragment = new SimilarOnboardingFragment();

		return fragment;
	}


	@Override
	public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_onboarding_similar, container, false);

		mTextViewSubtitle = (TextView) view.findViewById(R.id.onboarding_similar_text);
		mViewGroupContainer = (ViewGroup) view.findViewById(R.id.onboarding_similar_container);

		mImageViewFront = (ImageView) view.findViewById(R.id.onboarding_similar_front);
		mImageViewSecond1 = (ImageView) view.findViewById(R.id.onboarding_similar_second_1);
		mImageViewSecond2 = (ImageView) view.findViewById(R.id.onboarding_similar_second_2);
		mImageViewThird1 = (ImageView) view.findViewById(R.id.onboarding_similar_third_1);
		mImageViewThird2 = (ImageView) view.findViewById(R.id.onboarding_similar_third_2);
		mImageViewForth1 = (ImageView) view.findViewById(R.id.onboarding_similar_forth_1);
		mImageViewForth2 = (ImageView) view.findViewById(R.id.onboarding_similar_forth_2);

		manageAnimations();

		return view;
	}

	@Override
	public void tagScreenInPager() {
		super.tagScreenInPager();
		TagManager.ga().screen("Onboarding_Similar").tag();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// mImageViewFront is only set in onCreateView. This hint can arrive before the view
		// exists, and the early return skips the animation then.
		if(mImageViewFront == null) {
			return;
		}

		manageAnimations();
	}

	@Override
	protected void hideViews() {
		// clearAnimation stops any running animation first, so the view stays invisible and no
		// half-finished animation brings it back. The null check covers the two fourth-row views,
		// which may be null.
		for (View view : getAnimatedViews()) {
			if (view != null) {
				view.clearAnimation();
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Includes the subtitle and all seven image views, including the two nullable fourth-row
	 * views, so callers must check each entry for null.
	 */
	protected View[] getAnimatedViews() {
		return new View[]{mTextViewSubtitle, mImageViewFront, mImageViewSecond1, mImageViewSecond2, mImageViewThird1, mImageViewThird2, mImageViewForth1,
				mImageViewForth2};
	}

	@Override
	protected void playAnimation() {

		// Each left/right pair gets mirrored values: the first and third arguments change sign and
		// the second stays the same. For example, -0.20f, -0.08f, -20f on one side and 0.20f,
		// -0.08f, 20f on the other. The phone branch does not animate the fourth-row views.
		if (DeviceConfig.isPhone())
			{
			AnimationOnboarding.slideInSubtitle(mTextViewSubtitle);
			AnimationOnboarding.curveAppearance(mImageViewFront, 0f, 0f, 0f);
			AnimationOnboarding.curveAppearance(mImageViewSecond1, -0.20f, -0.08f, -20f);
			AnimationOnboarding.curveAppearance(mImageViewSecond2, 0.20f, -0.08f, 20f);
			AnimationOnboarding.curveAppearance(mImageViewThird1, -0.30f, -0.20f, -40f);
			AnimationOnboarding.curveAppearance(mImageViewThird2, 0.30f, -0.20f, 40f);
		} else
		{
			AnimationOnboarding.slideInSubtitle(mTextViewSubtitle);
			AnimationOnboarding.curveAppearance(mImageViewFront, 0f, 0f, 0f);
			AnimationOnboarding.curveAppearance(mImageViewSecond1, -0.12f, -0.008f, -10f);
			AnimationOnboarding.curveAppearance(mImageViewSecond2, 0.12f, -0.008f, 10f);
			AnimationOnboarding.curveAppearance(mImageViewThird1, -0.25f, -0.04f, -20f);
			AnimationOnboarding.curveAppearance(mImageViewThird2, 0.25f, -0.04f, 20f);
			// Only non-phone devices animate the fourth row, and it has the widest values of all
			// rows.
			AnimationOnboarding.curveAppearance(mImageViewForth1, -0.32f, -0.08f, -30f);
			AnimationOnboarding.curveAppearance(mImageViewForth2, 0.32f, -0.08f, 30f);
		}
	}

}
