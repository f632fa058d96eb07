/*
 * Sizes and shows a banner ad view in response to the ad library's load callbacks. The banner, or
 * its CardView parent when it has one, is hidden on construction and on failure. It is shown only
 * after a successful load has set its height from the screen width and the ad's size.
 */
package com.galbelix.home.ads.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.galbelix.home.ads.util.SmartUtil;
import com.galbelix.home.utils.ViewUtil;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.util.screen.ScreenUtil;
import com.gardenor.util.thread.ThreadUtil;

public class BaseSASAdResponseHandler implements SASAdView.AdResponseHandler {

	protected EasySASBannerView mEasySASBannerView;
	/**
	 * Extra width subtracted from the available width; it stays 0 when the one-argument
	 * constructor is used.
	 */
	protected int minusWidth;

	public BaseSASAdResponseHandler(EasySASBannerView easySASBannerView) {
		mEasySASBannerView = easySASBannerView;
		// Because this runs in the constructor, a subclass override of getRelevantVisibilityView
		// is called before the subclass's own fields are set.
		getRelevantVisibilityView().setVisibility(View.GONE);
	}

	public BaseSASAdResponseHandler(EasySASBannerView easySASBannerView, int minusWidth) {
		this(easySASBannerView);
		this.minusWidth = minusWidth;
	}

	//region SASAdView.AdResponseHandler implementation

	@Override
	public void adLoadingCompleted(final SASAdElement adElement) {

		// ad has loaded successfully
		mEasySASBannerView.executeOnUIThread(new Runnable() {
			@Override
			public void run() {
				int screenWidth = ScreenUtil.getScreenWidth(mEasySASBannerView.getContext());

				// The layout params must be MarginLayoutParams or this cast throws. Example: a
				// screen width of 1080, margins of 16 and 16, and a minusWidth of 48 give a width
				// of 1000.
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mEasySASBannerView.getLayoutParams();
				int width = screenWidth
					- (params.leftMargin + params.rightMargin)
					- minusWidth;

				// When the ad's landscape width or height is 0, SmartUtil falls back to the
				// portrait value.
				mEasySASBannerView.getLayoutParams().height = ViewUtil.computeHeight(
					width,
					SmartUtil.getWidthAccordingOrientation(mEasySASBannerView.getContext(), adElement),
					SmartUtil.getHeightAccordingOrientation(mEasySASBannerView.getContext(), adElement));

				getRelevantVisibilityView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void adLoadingFailed(Exception e) {
		// ad call failed
		ThreadUtil.postInMainThread(new Runnable() {
			@Override
			public void run() {
				getRelevantVisibilityView().setVisibility(View.GONE);
			}
		});
	}


	//endregion SASAdView.AdResponseHandler implementation

	/**
	 * This function will define which view we hide when an exception occurred/no ad for ad call
	 *
	 * @return relevant view to hide.
	 */
	protected View getRelevantVisibilityView() {
		return (mEasySASBannerView.getParent() != null && mEasySASBannerView.getParent() instanceof CardView)? (View) mEasySASBannerView.getParent() : mEasySASBannerView;
	}
}
