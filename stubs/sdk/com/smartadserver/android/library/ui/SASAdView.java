// Stand-in for the Smart AdServer SDK's SASAdView (vendor-hosted, not served here): keeps only the
// members the project calls. It does no network work: every ad request answers "no ad".
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASAdElement;

/**
 * Base ad view of the stand-in SDK.
 */
public class SASAdView extends FrameLayout {

    /** Ad loading outcome. */
    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    /** Video events of an ad view (9: enter full screen, 10: leave it). */
    public interface OnVideoEventListener {
        void onVideoEvent(int event);
    }

    /** Close button of an ad view. */
    public static class CloseButton {
        public void updateCountDownValue(boolean reset) {
        }
    }

    /** MRAID state of an ad view. */
    public static class MRAIDController {
        private boolean mUseCustomClose;
        private boolean mExpandUseCustomClose;

        public boolean isUseCustomClose() {
            return mUseCustomClose;
        }

        public void setExpandUseCustomCloseProperty(boolean useCustomClose) {
            mExpandUseCustomClose = useCustomClose;
        }
    }

    /** MRAID video player of an ad view. */
    public static class MRAIDVideoController {
        public void releasePlayer() {
        }
    }

    /** Controller of an ad view. */
    public static class AdViewController {
        public MRAIDVideoController mMRAIDVideoController;
    }

    protected SASAdElement mAdElement;
    protected CloseButton closeButton = new CloseButton();
    protected AdViewController mAdViewController = new AdViewController();
    private final MRAIDController mMRAIDController = new MRAIDController();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Location mLocation;
    private int mCloseButtonAppearanceDelay;
    // read and written by reflection (EasySASAdClickHandler.AD_WAS_OPENED)
    private boolean mAdWasOpened;

    public SASAdView(Context context) {
        super(context);
    }

    public SASAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks for an ad: no ad server is reachable here, so the handler is told on the main thread
     * that there is no ad to deliver.
     */
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target,
            final AdResponseHandler handler) {
        mAdElement = null;
        if (handler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.adLoadingFailed(new SASNoAdToDeliverException("No ad to deliver"));
                }
            });
        }
    }

    public SASAdElement getCurrentAdElement() {
        return mAdElement;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void executeOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public MRAIDController getMRAIDController() {
        return mMRAIDController;
    }

    public void setCloseButtonAppearanceDelay(int delay) {
        mCloseButtonAppearanceDelay = delay;
    }

    public void forceFireViewabilityPixels() {
    }

    public void collapse() {
    }

    public void dismissStickyMode(boolean animated) {
    }

    public void open(String url) {
        mAdWasOpened = true;
    }

    public void addCloseButton(View.OnClickListener listener) {
    }

    public void addCloseArea(View.OnClickListener listener) {
        addCloseButton(listener);
    }

    public void closeImpl() {
        setVisibility(View.GONE);
    }

    public void reset() {
        mAdElement = null;
        mAdWasOpened = false;
    }

    public void onDestroy() {
        mAdElement = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
