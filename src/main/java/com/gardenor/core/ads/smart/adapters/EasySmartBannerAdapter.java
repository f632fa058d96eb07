/*
 * Loads a SmartAdServer banner into a given SASBannerView through the shared queries manager, then
 * sets the view's height so the creative keeps its aspect ratio at the configured width.
 * loadBanner attaches open and click callbacks when the view is an EasySASBannerView and requests
 * the ad. On the view's UI thread it then sets the height and visibility and reports the result to
 * the listener. mBannerWidth is read by both loadBanner and onConfigurationChanged, which
 * recomputes the height after a configuration change; closeBanner and onDestroy release the view,
 * logging failures rather than throwing.
 */
package com.gardenor.core.ads.smart.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.R;
import com.gardenor.core.ads.interfaces.EasyBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.interfaces.EasySASAdOpenListener;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.util.screen.ScreenUtil;
import com.gardenor.util.thread.ThreadUtil;
import com.gardenor.util.view.ViewUtil;

public class EasySmartBannerAdapter extends EasyBannerAdapter<SASBannerView, EasySmartArgs> {

    /**
     * Returned by getCreativeRatio when no usable size exists; being negative, it fails the
     * creativeRatio > 0 test in computeBannerHeight.
     */
    private static final int NO_RATIO = -1;

    /**
     * Width sentinel: when mBannerWidth equals -1, the current screen width from ScreenUtil is
     * read at sizing time instead of a fixed pixel value.
     */
    public static final int SCREEN_WIDTH = -1;

    private static final String TAG = "SmartBannerAdapter";
    /**
     * Target width in pixels, or SCREEN_WIDTH. It is read at every load completion and
     * configuration change, so setBannerWidth affects the next sizing, not the one already
     * applied.
     */
    private int mBannerWidth;
    private Context mAppContext;

    private EasySASAdClickHandler<EasySASBannerView> mAdClickHandler;

    public EasySmartBannerAdapter(@NonNull Context context) {
        this(context, SCREEN_WIDTH);
    }

    public EasySmartBannerAdapter(@NonNull Context context, int bannerWidth) {
        super(SASBannerView.class, EasySmartArgs.class);
        // The application context is kept instead of the caller's, so the adapter does not hold on
        // to an Activity; it is used only for resources and screen width.
        mAppContext = context.getApplicationContext();
        mBannerWidth = bannerWidth;
    }

    /**
     * Set the banner width.
     *
     * @param bannerWidth Banner width (in pixels) or {@link EasySmartBannerAdapter#SCREEN_WIDTH}
     */
    public void setBannerWidth(int bannerWidth) {
        mBannerWidth = bannerWidth;
    }

    /**
     * Only views loaded after this call get the handler, because loadBanner copies it onto the
     * view at load time.
     */
    public void setAdClickHandler(EasySASAdClickHandler<EasySASBannerView> adClickHandler) {
        this.mAdClickHandler = adClickHandler;
    }

    /**
     * Returns width / height for the current orientation, falling back to the other orientation's
     * size when both dimensions are zero. Example: portrait with a 320x50 portrait size gives 6.4;
     * if portrait is 0x0 and landscape is 728x90, the ratio is about 8.09.
     */
    private double getCreativeRatio(SASAdElement currentAdElement) {
        if (currentAdElement == null) {
            return NO_RATIO;
        }
        int width;
        int height;
        // Orientation comes from a boolean resource, so it follows the resource qualifiers in
        // effect for the application context.
        boolean isLandscape = mAppContext.getResources().getBoolean(R.bool.easy_is_landscape);
        if (isLandscape) {
            width = currentAdElement.getLandscapeWidth();
            height = currentAdElement.getLandscapeHeight();
            if (width == 0 && height == 0) {
                width = currentAdElement.getPortraitWidth();
                height = currentAdElement.getPortraitHeight();
            }
        } else {
            width = currentAdElement.getPortraitWidth();
            height = currentAdElement.getPortraitHeight();
            if (width == 0 && height == 0) {
                width = currentAdElement.getLandscapeWidth();
                height = currentAdElement.getLandscapeHeight();
            }
        }
        // If either dimension is zero, NO_RATIO is returned, which also keeps a zero height out of
        // the division.
        if (width != 0 && height != 0) {
            return (double) width * 1.0 / ((double) height * 1.0);
        }
        return NO_RATIO;
    }

    /**
     * Divides the width by the ratio and truncates. Example: width 1080 and ratio 6.4 give 168.75,
     * so the height is 168. Without a ratio it returns WRAP_CONTENT so the view sizes itself.
     * Callers already resolve SCREEN_WIDTH, but the check lets the raw setting be passed too.
     */
    private int computeBannerHeight(SASAdElement currentAdElement, int parentWidth) {
        if (parentWidth == SCREEN_WIDTH) {
            parentWidth = ScreenUtil.getScreenWidth(mAppContext);
        }
        int adHeight;
        double creativeRatio = getCreativeRatio(currentAdElement);
        if (creativeRatio > 0) {
            adHeight = (int) (((double) parentWidth) / creativeRatio);
        } else {
            adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return adHeight;
    }

    @Override
    public void loadBanner(@NonNull final SASBannerView bannerView, @NonNull EasySmartArgs args, final EasyBannerListener listener) {
        // Open and click wiring exists only on this subclass, so onBannerClicked can fire only for
        // an EasySASBannerView; a plain SASBannerView loads without click reporting.
        if (bannerView instanceof EasySASBannerView) {
            EasySASBannerView smartBannerView = (EasySASBannerView) bannerView;
            smartBannerView.setOnOpenListener(new EasySASAdOpenListener() {
                @Override
                public void onOpened(String pageId) {
                    if (listener != null) {
                        listener.onBannerClicked(bannerView);
                    }
                }
            });
            smartBannerView.setAdClickHandler(mAdClickHandler);
        }
        bannerView.setLocation(args.getLocation());
        // Each response callback switches to the view's UI thread before it touches layout or the
        // listener.
        EasySmartQueriesManager.get().loadAd(bannerView, args, new SASAdView.AdResponseHandler() {
            @Override
            public void adLoadingCompleted(final SASAdElement sasAdElement) {
                bannerView.executeOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int parentWidth;
                            // The width is resolved when loading completes, not when it starts.
                            if (mBannerWidth == SCREEN_WIDTH) {
                                parentWidth = ScreenUtil.getScreenWidth(mAppContext);
                            } else {
                                parentWidth = mBannerWidth;
                            }
                            int height = computeBannerHeight(sasAdElement, parentWidth);
                            ViewUtil.setHeight(bannerView, height);
                            bannerView.setVisibility(View.VISIBLE);
                            if (listener != null) {
                                listener.onBannerLoaded(bannerView);
                            }
                        } catch (Exception exception) {
                            // Any exception while sizing or notifying the listener is sent down
                            // the failure path, which hides the banner.
                            adLoadingFailed(exception);
                        }
                    }
                });
            }

            @Override
            public void adLoadingFailed(final Exception e) {
                bannerView.executeOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.setVisibility(View.GONE);
                        if (listener != null) {
                            // A no-ad response skips onBannerError, but onNoBannerToLoad is called
                            // after every failure, including real errors.
                            if (!SASNoAdToDeliverException.class.isInstance(e)) {
                                listener.onBannerError(bannerView, e);
                            }
                            listener.onNoBannerToLoad();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void closeBanner(SASBannerView view) {
        try {
            // A failed reset is logged and swallowed so super.closeBanner still runs.
            view.reset();
        } catch (Exception e) {
            Log.w(TAG, "Unable to close properly banner view", e);
        }
        super.closeBanner(view);
    }

    @Override
    public void onConfigurationChanged(final SASBannerView bannerView, Configuration newConfig) {
        // Without a current ad element there is nothing to resize.
        if (bannerView.getCurrentAdElement() != null) {
            int parentWidth = mBannerWidth;
            if (mBannerWidth == SCREEN_WIDTH) {
                parentWidth = ScreenUtil.getScreenWidth(mAppContext);
            }
            final int height = computeBannerHeight(bannerView.getCurrentAdElement(), parentWidth);
            // The height is computed on the calling thread, and the layout change is posted to the
            // main thread.
            ThreadUtil.postInMainThread(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.setHeight(bannerView, height);
                }
            });
        }
    }

    @Override
    public void onDestroy(SASBannerView view) {
        try {
            // Errors from destroying the view are logged instead of being thrown to the caller.
            view.onDestroy();
        } catch (Exception e) {
            Log.w(TAG, "Unable to destroy banner view", e);
        }
    }
}
