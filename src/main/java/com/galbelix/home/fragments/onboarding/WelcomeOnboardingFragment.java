/*
 * Runs the first onboarding page: a grey circle, an app icon, a check mark and two texts. Half a
 * second after playAnimation, all five views become visible. The three images then scale in one
 * after another, and the two texts fade in. Tapping the features text asks a parent
 * OnboardingFragment to move to its SELECTION step. manageAnimations, inherited from the parent,
 * runs after view creation and again on each visibility hint once the views are bound.
 */
package com.galbelix.home.fragments.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.gardenor.analytics.TagManager;

public class WelcomeOnboardingFragment extends OnboardingPagerFragment implements View.OnClickListener {

	protected ImageView mViewCircleGrey;
	protected ImageView mImageViewAppIcon;
	protected ImageView mImageViewCheck;
	protected TextView mTextViewDiscoverMovies;
	protected TextView mTextViewDiscoverFeatures;


	public static WelcomeOnboardingFragment getInstance() {

		WelcomeOnboardingFragment fragment = new WelcomeOnboardingFragment();

		return fragment;
	}


	@Override
	public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_onboarding_welcome, container, false);

		mViewCircleGrey = (ImageView) view.findViewById(R.id.onboarding_welcome_circle);
		mImageViewAppIcon = (ImageView) view.findViewById(R.id.onboarding_welcome_appicon);
		mImageViewCheck = (ImageView) view.findViewById(R.id.onboarding_welcome_check);
		mTextViewDiscoverMovies = (TextView) view.findViewById(R.id.onboarding_welcome_discover_movie);
		mTextViewDiscoverFeatures = (TextView) view.findViewById(R.id.onboarding_welcome_discover_features);

		// The listener is set before manageAnimations, so the text can be tapped as soon as it
		// becomes visible.
		mTextViewDiscoverFeatures.setOnClickListener(this);
		manageAnimations();


		return view;
	}

	@Override
	public void tagScreenInPager() {
		super.tagScreenInPager();
		TagManager.ga().screen("Onboarding_Main").tag();
	}

	@Override
	protected void hideViews() {
		setViewVisibility(View.INVISIBLE);
	}

	@Override
	public void playAnimation() {
		// new Handler() is bound to the looper of the calling thread. The Runnable runs 500 ms
		// after playAnimation returns and touches the views directly at that time.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setViewVisibility(View.VISIBLE);

				View[] circleViews = getAnimatedScaleViews();
				for (int current_index = 0; current_index < circleViews.length; current_index++) {
					// Scales from 0 to full size on both axes, pivoting at the view's centre (0.5
					// of its own width and height).
					ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(500);
					// A tension of 3 makes the view grow past full size before it settles back.
					scaleAnimation.setInterpolator(new OvershootInterpolator(3));
					// The offsets stagger the three scale animations. The circle starts at 0 ms,
					// the icon at 100 ms and the check at 200 ms, so they finish 500, 600 and 700
					// ms after the Runnable starts.
					scaleAnimation.setStartOffset(current_index * 100);
					circleViews[current_index].startAnimation(scaleAnimation);
				}

				View[] buttonViews = getAnimatedAlphaViews();
				for (int current_index = 0; current_index < buttonViews.length; current_index++) {
					// Both texts fade in together from 0 to full opacity over 500 ms, with no
					// start offset.
					AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
					alphaAnimation.setDuration(500);
					alphaAnimation.setInterpolator(new LinearInterpolator());
					buttonViews[current_index].startAnimation(alphaAnimation);
				}

			}
		}, 500);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// mViewCircleGrey is null until onCreateView has run, so an early hint does nothing.
		if(mViewCircleGrey == null) {
			return;
		}
		manageAnimations();
	}

	/**
	 * Sets the same visibility on all five bound views. It must only be called after onCreateView.
	 */
	public void setViewVisibility(int visibility) {
		mViewCircleGrey.setVisibility(visibility);
		mImageViewAppIcon.setVisibility(visibility);
		mImageViewCheck.setVisibility(visibility);

		mTextViewDiscoverMovies.setVisibility(visibility);
		mTextViewDiscoverFeatures.setVisibility(visibility);

	}

	public View[] getAnimatedScaleViews() {

		return new View[]{mViewCircleGrey, mImageViewAppIcon, mImageViewCheck};

	}

	public View[] getAnimatedAlphaViews() {

		return new View[]{mTextViewDiscoverMovies, mTextViewDiscoverFeatures};

	}

	@Override
	public void onClick(View view) {
		// The parent must exist, be added and be an OnboardingFragment before the cast. Otherwise
		// the click does nothing.
		if(getParentFragment() != null && getParentFragment().isAdded() && getParentFragment() instanceof OnboardingFragment){
			((OnboardingFragment)getParentFragment()).select(OnboardingFragment.Step.SELECTION);
		}
	}



}
