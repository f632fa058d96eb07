/*
 * Loads Smart banners into this container's child views, one child per argument, through a shared
 * EasySmartBannerAdapter. loadBanners walks children and arguments together by index and stops at
 * the first banner that loads or fails. The container remembers the last loaded banner so that a
 * newly loaded, different one closes it. Close, configuration-change and destroy events are passed
 * to the adapter for each SASBannerView child.
 */
package com.gardenor.core.ads.smart.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.smartadserver.android.library.SASBannerView;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.smart.adapters.EasySmartBannerAdapter;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.views.EasyBannerContainer;

/**
 * Easy version of {@link EasyBannerContainer} with {@link SASBannerView}s
 *
 * <p>
 * See documentation {@link EasySmartBannerAdapter}
 */
public class EasySmartBannerContainer extends EasyBannerContainer {

	private static final String TAG = "SmartBannerContainer";

	/**
	 * Created by commonInit, which every constructor calls, so the load, close, configuration and
	 * destroy paths can use it without a null check.
	 */
	private EasySmartBannerAdapter mAdapter;
	/**
	 * Set by the load callback; only the last successful load is kept.
	 */
	private EasySASBannerView mLastLoadedView;

	public EasySmartBannerContainer(final Context context) {
		super(context);
		commonInit(context);
	}

	public EasySmartBannerContainer(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		commonInit(context);
	}

	public EasySmartBannerContainer(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		commonInit(context);
	}

	private void commonInit(final Context context) {
		mAdapter = new EasySmartBannerAdapter(context);
	}

	public void setAdClickHandler(final EasySASAdClickHandler<EasySASBannerView> onAdClick) {
		if (mAdapter != null) {
			mAdapter.setAdClickHandler(onAdClick);
		}
	}

	@Override
	public void loadBanners(final EasyBannerListener listener, final Object... multiBannerArgs) {
		loadBanners(0, listener, multiBannerArgs);
	}

	/**
	 * The child at index is paired with multiBannerArgs[index]. Example: with two children and
	 * args {null, smartArgs}, index 0 is skipped and index 1 is loaded. The walk ends with
	 * onNoBannerToLoad once index passes either the child count or the argument count.
	 */
	private void loadBanners(final int index, final EasyBannerListener bannerListener, final Object... multiBannerArgs) {
		if (index >= getChildCount() || multiBannerArgs == null || index >= multiBannerArgs.length) {
			if (bannerListener != null) {
				bannerListener.onNoBannerToLoad();
			}
		} else {
			final View child = getChildAt(index);
			final Object args = multiBannerArgs[index];
			// A null argument, a child that is not a SASBannerView, or an argument that is not
			// EasySmartArgs moves straight to the next index without calling the adapter.
			if (args == null || !SASBannerView.class.isInstance(child) || !EasySmartArgs.class.isInstance(args)) {
				loadBanners(index + 1, bannerListener, multiBannerArgs);
			} else {
				mAdapter.loadBanner(((SASBannerView) child), (EasySmartArgs) args, new EasyBannerListener() {
					@Override
					public void onBannerLoaded(final View view) {
						//close the previously loaded banner when another one is loaded
						if (mLastLoadedView != null && mLastLoadedView != view) {
							mAdapter.closeBanner(mLastLoadedView);
						}
						mLastLoadedView = (EasySASBannerView) view;
						if (bannerListener != null) {
							bannerListener.onBannerLoaded(view);
						}
					}

					@Override
					public void onBannerError(View view, final Throwable error) {
						Log.w(TAG, error);
						if (bannerListener != null) {
							bannerListener.onBannerError(view, error);
						}
					}

					@Override
					public void onNoBannerToLoad() {
						// Only this callback advances the walk, so a loaded banner or an error
						// ends it.
						loadBanners(index + 1, bannerListener, multiBannerArgs);
					}

					@Override
					public void onBannerClicked(final View bannerView) {
						if (bannerListener != null) {
							bannerListener.onBannerClicked(bannerView);
						}
					}
				});
			}
		}
	}

	/**
	 * Closes every banner of this container
	 */
	@Override
	public void close() {
		// Non-banner children are skipped, just as in loadBanners.
		for (int i = 0; i < getChildCount(); i++) {
			final View child = this.getChildAt(i);
			if (child instanceof SASBannerView) {
				mAdapter.closeBanner(((SASBannerView) child));
			}
		}
	}

	@Override
	protected void onConfigurationChanged(final Configuration newConfig) {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = this.getChildAt(i);
			if (child instanceof SASBannerView) {
				mAdapter.onConfigurationChanged(((SASBannerView) child), newConfig);
			}
		}
	}

	@Override
	public void onDestroy() {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = this.getChildAt(i);
			if (child instanceof SASBannerView) {
				mAdapter.onDestroy(((SASBannerView) child));
			}
		}
	}
}
