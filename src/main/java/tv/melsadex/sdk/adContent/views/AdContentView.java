/*
 * Lays out one ad: a media container plus overlay control views found by resource id, which are
 * configured, shown or hidden from the ad's content components. Sizing flows from setRatio through
 * updateSize, which derives optimalHeight and mediaContainerOptimalHeight from the width, the
 * visible parent area and the optional maxHeight and playerHeight caps, and then to setHeight,
 * which writes the sizes into layout params. Attach and detach events go to a VideoViewCallback,
 * and the height, media height and ratio travel through a Bundle so that a recreated view can
 * restore its size. setControlViews must run before hideComponents, resetViews and showEndScreen,
 * which use the controls without null checks, and cleanView releases listeners, references and the
 * parent link.
 */
package tv.melsadex.sdk.adContent.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.display.views.DisplayFrameLayout;
import tv.melsadex.sdk.adContent.video.ui.views.VideoViewInterface;
import tv.melsadex.sdk.adContent.video.ui.views.ViewRestorable;
import tv.melsadex.sdk.adContent.views.componentView.BrandLogoView;
import tv.melsadex.sdk.adContent.views.componentView.CallToActionButtonView;
import tv.melsadex.sdk.adContent.views.componentView.CloseButtonView;
import tv.melsadex.sdk.adContent.views.componentView.CreditsView;
import tv.melsadex.sdk.adContent.views.componentView.EndScreenView;
import tv.melsadex.sdk.adContent.views.componentView.LabelView;
import tv.melsadex.sdk.adContent.views.componentView.SoundButtonView;
import tv.melsadex.sdk.adContent.views.componentView.MelsadexProgressBarView;
import tv.melsadex.sdk.adContent.views.componentView.TimerMelsadexView;
import tv.melsadex.sdk.util.ViewUtils;
import tv.melsadex.utils.DeviceUtility;
import tv.melsadex.utils.MelsadexRes;

/**
 * AdContentView is a {@link RelativeLayout} to display an Ad.
 */
public abstract class AdContentView extends RelativeLayout implements VideoViewInterface {

    /**
     * Bundle keys shared by getSaveInstanteStateBundle, which writes them, and
     * onRestoreInstanceState, which reads them back.
     */
    public static final String BUNDLE_RATIO = "ratio";
    public static final String BUNDLE_HEIGHT = "currentHeight";
    public static final String BUNDLE_VIDEOCONTAINERHEIGHT = "videoContainerHeight";
    private static final String TAG = "AdContentView";
    /**
     * Flag used to force the collapse of the ad container view.
     * <p>
     * Set to true in landscape when the ratio is below 0.95.
     */
    public boolean forcedCollapse;
    /**
     * Vertical screen position of the content, computed by scrollVisibleOccured and used to move
     * the display image.
     */
    int screenOffsetY;
    /**
     * optimalHeight is the media height + header height + footer height
     */
    protected int optimalHeight;
    /**
     * Represent media height (image or video)
     */
    protected int mediaContainerOptimalHeight;
    /**
     * Half of the display image height that overflows viewHeight, clamped at 0 by
     * scrollVisibleOccured.
     */
    int videoOffset;
    /**
     * Media width divided by media height. It stays null until setRatio runs, and onLayoutChange
     * skips resizing while it is null.
     */
    @Nullable
    protected Float ratio;
    /**
     * Bitmap height divided by bitmap width, set by addImage and read by scrollVisibleOccured.
     */
    protected Float imageRatio;
    /**
     * Scale of the view, applied to the visible rect height when computing the optimal height.
     */
    protected double scale = 1;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; setLayoutListener reads it to
     * decide whether to report the attach at once.
     */
    protected boolean attached;
    @Nullable
    protected VideoViewCallback layoutListener;
    protected CloseButtonView closeButton;
    protected SoundButtonView soundButton;
    protected TimerMelsadexView timer;
    protected EndScreenView endScreen;
    protected CallToActionButtonView callToActionButton;
    protected CreditsView credits;
    protected LabelView label;
    protected MelsadexProgressBarView progressBar;
    protected ImageButton playButton;
    protected BrandLogoView brandLogo;
    protected View topGradient;
    protected View bottomGradient;
    protected DisplayFrameLayout displayImageLayout;
    /**
     * Parent height captured by updateSize. setHeight and scrollVisibleOccured use it only while
     * it is above 0.
     */
    protected int viewHeight;
    protected FrameLayout mediaContainer;
    public float mDensity;
    @Nullable
    protected Integer maxHeight;
    /**
     * Optional cap on mediaContainerOptimalHeight, applied after maxHeight in updateSize.
     */
    protected Integer playerHeight;
    /**
     * Reused buffer for getLocationOnScreen, so scrolling does not allocate a new array on each
     * call.
     */
    int[] location = new int[2];
    /**
     * Width seen at the last onLayoutChange; it starts at 0, so a call while the width is still 0
     * does nothing.
     */
    private int lastWidth;

    /**
     * Every constructor ends with init, so mDensity and the centred gravity are set before any
     * other method runs.
     */
    public AdContentView(Context context) {
        super(context);
        init();
    }

    public AdContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public AdContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        mDensity = getResources().getDisplayMetrics().density;
        this.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * onAttachedToWindow fires only once per attach, so a listener set on an already attached view
     * gets onViewAttached at once, but only when calBackIfAttached is true.
     */
    public void setLayoutListener(VideoViewCallback listener, boolean calBackIfAttached) {
        this.layoutListener = listener;
        if (attached && calBackIfAttached) {
            this.layoutListener.onViewAttached(this);
        }
    }

    @Nullable
    public VideoViewCallback getLayoutListener() {
        return layoutListener;
    }

    /**
     * With a null adContentData the instanceof test fails, the end screen is hidden, and the
     * components block is skipped.
     */
    public void configure(AdContentData adContentData) {
        // Display ads hide the video-only controls and configure just the label and close button,
        // then return before the video path below.
        if (adContentData instanceof DisplayAdContentData) {
            if (endScreen != null) {
                endScreen.setVisibility(GONE);
            }
            if (callToActionButton != null) {
                callToActionButton.setVisibility(GONE);
            }
            if (endScreen != null) {
                endScreen.setVisibility(GONE);
            }
            if (label != null) {
                label.configure(adContentData.getContentComponents().getLabel());

            }
            if (soundButton != null) {
                soundButton.setVisibility(GONE);
            }
            if (closeButton != null) {
                closeButton.configure(adContentData.getContentComponents().getCloseButton());
            }
            if (credits != null) {
                credits.setVisibility(GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }
            if (timer != null) {
                timer.setVisibility(GONE);
            }
            if (bottomGradient != null) {
                bottomGradient.setVisibility(GONE);
            }
            if (topGradient != null) {
                topGradient.setVisibility(GONE);
            }
            if (brandLogo != null) {
                brandLogo.setVisibility(GONE);
            }
            return;
        }

        // The end screen stays hidden until showEndScreen, whatever the components say.
        if (endScreen != null) {
            endScreen.setVisibility(GONE);
        }
        if (adContentData != null && adContentData.getContentComponents() != null) {
            if (callToActionButton != null) {
                callToActionButton.configure(adContentData.getContentComponents().getCallToActionButton());
            }

            if (endScreen != null) {
                endScreen.configure(adContentData.getContentComponents().getEndScreen());
            }

            if (label != null) {
                label.configure(adContentData.getContentComponents().getLabel());
            }

            if (soundButton != null) {
                soundButton.configure(adContentData.getContentComponents().getSoundButton());
            }

            if (closeButton != null) {
                closeButton.configure(adContentData.getContentComponents().getCloseButton());
            }

            if (credits != null) {
                credits.configure(adContentData.getContentComponents().getCredits());
            }

            if (progressBar != null) {
                progressBar.configure(adContentData.getContentComponents().getProgressBar());
            }

            if (timer != null) {
                timer.configure(adContentData.getContentComponents().getTimer());
            }

            // Both gradients are hidden when the media file's apiFramework is "VPAID" and shown
            // for any other or missing framework.
            if (bottomGradient != null && adContentData.getMediaFile() != null
                    && adContentData.getMediaFile().apiFramework != null && adContentData.getMediaFile().apiFramework.equals("VPAID")) {
                bottomGradient.setVisibility(GONE);
            } else if (bottomGradient != null) {
                bottomGradient.setVisibility(VISIBLE);
            }
            if (topGradient != null && adContentData.getMediaFile() != null
                    && adContentData.getMediaFile().apiFramework != null && adContentData.getMediaFile().apiFramework.equals("VPAID")) {
                topGradient.setVisibility(GONE);
            } else if (topGradient != null) {
                topGradient.setVisibility(VISIBLE);
            }

            if (brandLogo != null) {
                brandLogo.configure(adContentData.getContentComponents().getBrandLogo());
            }
        }
    }

    /**
     * The gradients are looked up in this view rather than in viewGroup; every other control comes
     * from viewGroup and is null when its id is absent there.
     */
    public void setControlViews(ViewGroup viewGroup) {
        ConsoleLog.d(TAG, "setControlViews");
        closeButton = (CloseButtonView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_close_button"));
        soundButton = (SoundButtonView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_sound_button"));
        progressBar = (MelsadexProgressBarView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_progressBar"));
        label = (LabelView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_label"));
        endScreen = (EndScreenView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_end_screen"));
        callToActionButton = (CallToActionButtonView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_call_to_action_button"));
        timer = (TimerMelsadexView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_timer"));
        credits = (CreditsView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_credits"));
        playButton = (ImageButton) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_play_ad_button"));
        brandLogo = (BrandLogoView) viewGroup.findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_brand_logo_button"));
        topGradient = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_top_gradient"));
        bottomGradient = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_bottom_gradient"));
    }

    /**
     * Does nothing by default.
     *
     * @param displayLoader
     */
    public void setControlVisibility(int displayLoader) {
    }

    /**
     * Passing false sets the close button to GONE, so showComponents will not bring it back,
     * because it only restores INVISIBLE views.
     */
    public void displaySkipButton(boolean display) {
        if (closeButton == null) {
            return;
        }
        if (display) {
            log(TAG, "Show Skip button");
            closeButton.configureClickableButton(false);
        } else {
            log(TAG, "Hide Skip button");
            closeButton.setVisibility(View.GONE);
        }

    }

    /**
     * A null media file or a ratio of 0 falls back to 1.7777778. A "parallax" type overrides any
     * ratio: 2.3333333 on the "tablet" device family, 1.7777778 otherwise.
     */
    public void setRatio(@Nullable MediaFile mediaFile) {
        if (mediaFile == null) {
            setRatio(1.7777778F);
            // This early return leaves forcedCollapse at its previous value.
            return;
        } else {
            float _ratio = mediaFile.getRatio();
            if (_ratio == 0) {
                _ratio = 1.7777778F;
            }
            if (mediaFile.type != null && mediaFile.type.equals("parallax")) {
                if (DeviceUtility.getAppDeviceFamily(getContext()).equals("tablet")) {
                    _ratio = 2.3333333F;
                } else {
                    _ratio = 1.7777778F;
                }
            }
            setRatio(_ratio);
        }
        // Reset first so that a ratio set in landscape is not carried over. For example, a ratio
        // of 0.5625 in landscape is below 0.95 and sets the flag, while the same ratio in portrait
        // clears it.
        forcedCollapse = false;
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE
                && ratio != null && ratio < 0.95f) {
            forcedCollapse = true;
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Recomputes the size only when the width differs from the last call, and only once a ratio
     * exists; it passes no parent, so subclasses that override updateSize may supply their own.
     */
    public void onLayoutChange() {
        if (lastWidth == this.getWidth()) {
            return;
        }
        lastWidth = getWidth();
        if (ratio != null) {
            updateSize(null);
        }
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Update all View Size
     *
     * @param parentView
     */
    public void updateSize(@Nullable View parentView) {

        // Example: width 1080 and ratio 1.7777778 give 607 for both fields. With no parent and a
        // header plus footer of 100, the result is optimalHeight 707 and
        // mediaContainerOptimalHeight 607.
        optimalHeight = mediaContainerOptimalHeight = (int) (getWidth() / ratio);
        final int fixHeight = getHeaderFooterHeight();
        final Rect rect = new Rect();

        if (parentView != null) {
            viewHeight = parentView.getHeight();

            // A width of 0, before the first layout, gives 0 here, so the parent's width is used
            // instead.
            if (optimalHeight <= 0) {
                optimalHeight = mediaContainerOptimalHeight = (int) (parentView.getWidth() / ratio);
            }

            parentView.getGlobalVisibleRect(rect);

            // check if optimal height is higher than visible rect
            if (optimalHeight > rect.height() / scale) {
                mediaContainerOptimalHeight = optimalHeight = (int) (rect.height() / scale);
                optimalHeight -= fixHeight;
                mediaContainerOptimalHeight -= fixHeight;
            }
        }

        // From here on, optimalHeight includes the header and footer, while
        // mediaContainerOptimalHeight does not.
        optimalHeight += fixHeight;

        // Example: optimalHeight 500 with maxHeight 450 becomes 450, and the media height becomes
        // 350.
        if (maxHeight != null && optimalHeight > maxHeight) {
            optimalHeight = maxHeight;
            mediaContainerOptimalHeight = optimalHeight - fixHeight;
        }

        // Both heights shrink by the same overflow, so the header and footer keep their size.
        // Example: media 350 with playerHeight 300 gives media 300 and optimalHeight 400.
        if (playerHeight != null && mediaContainerOptimalHeight > playerHeight) {
            final int missingHeight = mediaContainerOptimalHeight - playerHeight;
            optimalHeight -= missingHeight;
            mediaContainerOptimalHeight -= missingHeight;

        }

        updateGradientWidths();

        if (brandLogo != null) {
            brandLogo.updateSize(mediaContainerOptimalHeight);
        }

    }

    protected void updateGradientWidths() {
        if (ratio != null && topGradient != null && bottomGradient != null) {
            // The width matches the one setHeight gives the media container. The params are
            // changed in place and apply on the next layout pass.
            topGradient.getLayoutParams().width = (int) (ratio * this.mediaContainerOptimalHeight);
            bottomGradient.getLayoutParams().width = (int) (ratio * this.mediaContainerOptimalHeight);
        }
    }

    /**
     * Label and credits count even when INVISIBLE, because only GONE removes them from the layout.
     * Each one adds ViewUtils.a of itself.
     */
    protected int getHeaderFooterHeight() {
        int height = 0;
        if (label != null && label.getVisibility() != View.GONE) {
            height += ViewUtils.a(label);
        }
        if (credits != null && credits.getVisibility() != View.GONE) {
            height += ViewUtils.a(credits);
        }
        return height;
    }

    /**
     * Set the height of the view and of its media container
     *
     * @param value
     * @param videoViewHeight
     */
    public void setHeight(int value, int videoViewHeight) {

        // nothing to do when every size is already within 3 pixels
        if ((value <= 0 || this.getHeight() != 0)
                && Math.abs(value - this.getHeight()) <= 3
                && mediaContainer != null
                && Math.abs(videoViewHeight - mediaContainer.getHeight()) <= 3
                && ratio != null
                && Math.abs(mediaContainer.getWidth() - (int) (this.mediaContainerOptimalHeight * ratio)) <= 3) {
            return;
        }

        // Only a call where both heights are 0 is rejected; a 0 for one of them just leaves that
        // view's params untouched below.
        if (value == 0 && videoViewHeight == 0) {
            ConsoleLog.w(TAG, "setHeight will a 0 height value, you should not do this! Aborting method call.");
            return;
        }

        // Sizes the display image to the parent height captured by updateSize.
        if (displayImageLayout != null && viewHeight > 0) {
            displayImageLayout.getLayoutParams().height = viewHeight;
        }

        if (value > 0) {
            this.getLayoutParams().height = value;
            this.setLayoutParams(this.getLayoutParams());
        }

        if (mediaContainer != null && videoViewHeight > 0) {
            mediaContainer.getLayoutParams().height = videoViewHeight;

            if (ratio != null) {
                // The width follows the current ratio and mediaContainerOptimalHeight, not
                // videoViewHeight, so updateSize should run first.
                mediaContainer.getLayoutParams().width = (int) (ratio * mediaContainerOptimalHeight);
            }

            mediaContainer.setLayoutParams(mediaContainer.getLayoutParams());
        }

        if (endScreen != null) {
            endScreen.setHeight(videoViewHeight, ratio);
        }

        if (playButton != null) {
            playButton.getLayoutParams().height = videoViewHeight;
            playButton.setLayoutParams(playButton.getLayoutParams());
        }

        requestLayout();

        String size = "setHeight > thisHeight:" + value + " videoViewHeight:" + videoViewHeight + " getHeight:" + this.getHeight();

        if (mediaContainer != null) {
            size = size + " videoContainerHeight:" + mediaContainer.getHeight();
        }

        ConsoleLog.d(TAG, size);
    }

    public void setMaxHeight(@Nullable Integer maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log(TAG, "onAttachedToWindow");
        attached = true;
        if (layoutListener != null) {
            layoutListener.onViewAttached(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log(TAG, "onDetachedFromWindow");
        // On detach the listener receives the same bundle onSaveInstanceState can produce, so it
        // can restore the size when the view is attached again.
        attached = false;
        if (layoutListener != null) {
            layoutListener.onStateSaved(getSaveInstanteStateBundle());
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        log(TAG, "onRestoreInstanceState");
        // Any state that is not a Bundle goes straight to the superclass.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            final int currentHeight = bundle.getInt(BUNDLE_HEIGHT);
            final int videoContainerHeight = bundle.getInt(BUNDLE_VIDEOCONTAINERHEIGHT);
            // ratio and mediaContainerOptimalHeight are both assigned before setHeight, which uses
            // them to compute the media container width.
            ratio = bundle.getFloat(BUNDLE_RATIO);
            // The saved height is restored before setHeight, which sizes the media container
            // from it.
            mediaContainerOptimalHeight = videoContainerHeight;
            setHeight(currentHeight, videoContainerHeight);
            // The superclass gets back its own nested state, not the wrapper bundle.
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public Parcelable onSaveInstanceState() {
        log(TAG, "onSaveInstanceState");
        // When ViewRestorable.a is set, the result is the wrapper bundle, which still carries the
        // superclass state under "instanceState". Otherwise only the superclass state is saved,
        // and the size values are not restored.
        if (ViewRestorable.a) {
            return getSaveInstanteStateBundle();
        } else {
            return super.onSaveInstanceState();
        }
    }

    protected Bundle getSaveInstanteStateBundle() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt(BUNDLE_HEIGHT, this.getHeight());
        bundle.putInt(BUNDLE_VIDEOCONTAINERHEIGHT, mediaContainerOptimalHeight);
        // A null ratio leaves the key out of the bundle.
        if (ratio != null) {
            bundle.putFloat(BUNDLE_RATIO, ratio);
        }
        return bundle;
    }

    public ViewGroup.MarginLayoutParams getMarginLayoutParams() {
        return (MarginLayoutParams) getLayoutParams();
    }


    @Nullable
    public Float getRatio() {
        return ratio;
    }

    public FrameLayout getMediaContainer() {
        return mediaContainer;
    }

    public void setDisplayImageLayout(DisplayFrameLayout displayImageLayout) {
        this.displayImageLayout = displayImageLayout;
    }

    public DisplayFrameLayout getDisplayImageLayout() {
        return displayImageLayout;
    }

    public int getOptimalHeight() {
        return optimalHeight;
    }

    public int getMediaContainerOptimalHeight() {
        return mediaContainerOptimalHeight;
    }

    /**
     * Only INVISIBLE controls come back; GONE ones stay hidden, so a control that configure or
     * showEndScreen turned off stays off.
     */
    public void showComponents() {

        if (closeButton != null) {
            if (closeButton.getVisibility() == View.INVISIBLE) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        if (soundButton != null) {
            if (soundButton.getVisibility() == View.INVISIBLE) {
                soundButton.setVisibility(View.VISIBLE);
            }
        }

        if (progressBar != null) {
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        if (callToActionButton != null) {
            if (callToActionButton.getVisibility() == View.INVISIBLE) {
                callToActionButton.setVisibility(View.VISIBLE);
            }
        }

        if (brandLogo != null) {
            if (brandLogo.getVisibility() == View.INVISIBLE) {
                brandLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * GONE controls are left GONE so that showComponents, which only restores INVISIBLE ones,
     * cannot reveal them. Every control here must be set, because none is null-checked.
     */
    public void hideComponents() {
        if (closeButton.getVisibility() != View.GONE) {
            closeButton.setVisibility(View.INVISIBLE);
        }

        if (soundButton.getVisibility() != View.GONE) {
            soundButton.setVisibility(View.INVISIBLE);
        }

        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if (callToActionButton.getVisibility() != View.GONE) {
            callToActionButton.setVisibility(View.INVISIBLE);
        }

        if (brandLogo.getVisibility() != View.GONE) {
            brandLogo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears listeners before dropping references. After this the getters return null, and
     * resetViews, hideComponents, showEndScreen and endScreenIsVisible cannot be used until
     * setControlViews runs again.
     */
    public void cleanView() {
        if (soundButton != null) {
            soundButton.setOnClickListener(null);
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
        }

        if (callToActionButton != null) {
            callToActionButton.setOnClickListener(null);
        }

        if (credits != null) {
            credits.setOnClickListener(null);
        }

        if (endScreen != null) {
            endScreen.setReplayClickListener(null);
            endScreen.setCallClickListener(null);
        }

        if (playButton != null) {
            playButton.setOnClickListener(null);
        }

        if (brandLogo != null) {
            brandLogo.setOnClickListener(null);
        }

        closeButton = null;
        soundButton = null;
        timer = null;
        endScreen = null;
        callToActionButton = null;
        credits = null;
        label = null;
        progressBar = null;
        playButton = null;
        brandLogo = null;
        layoutListener = null;

        if (displayImageLayout != null) {
            displayImageLayout.a();
        }

        displayImageLayout = null;

        if (getAnimation() != null) {
            getAnimation().setAnimationListener(null);
            clearAnimation();
        }

        if (mediaContainer != null) {
            // removeAllViews and removeView throw UnsupportedOperationException on AdapterView
            // containers, so that exception is caught and ignored.
            try {
                mediaContainer.removeAllViews();
            } catch (UnsupportedOperationException e) {
            }

            mediaContainer = null;
        }

        try {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(AdContentView.this);
            }
        } catch (UnsupportedOperationException e) {
        }
    }

    /**
     * With sameContainer false, the listener is dropped and the media container is emptied for
     * reuse elsewhere; with true, both are kept. The close button ends GONE through
     * displaySkipButton(false).
     */
    public void resetViews(boolean sameContainer) {

        this.displaySkipButton(false);

        if (displayImageLayout != null) {
            displayImageLayout.a();
        }

        displayImageLayout = null;

        if (!sameContainer) {
            layoutListener = null;

            if (mediaContainer != null) {
                mediaContainer.removeAllViews();
            }
        }

        closeButton.resetView();
        soundButton.resetView();
        callToActionButton.resetView();
        endScreen.resetView();
        progressBar.resetView();
        brandLogo.resetView(sameContainer);
    }


    public int getOrientation() {
        return getContext().getResources().getConfiguration().orientation;
    }

    protected void log(String tag, String text) {
        ConsoleLog.d(tag, getClass().getName() + " " + text);
    }

    /**
     * Turns off the call to action, sound, logo and progress controls, then fades the end screen
     * from alpha 0 to 1 over EndScreenView.sAnimDuration on API levels above 12.
     */
    public void showEndScreen(int style) {
        this.endScreen.setStyleMode(style);
        callToActionButton.setVisibility(GONE);
        soundButton.setVisibility(GONE);
        brandLogo.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        endScreen.setVisibility(VISIBLE);
        if (Build.VERSION.SDK_INT > 12) {
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(EndScreenView.sAnimDuration);
            endScreen.startAnimation(alphaAnimation);
        }
    }

    public boolean endScreenIsVisible() {
        return endScreen.getVisibility() == VISIBLE;
    }

    public CloseButtonView getCloseButton() {
        return closeButton;
    }

    public SoundButtonView getSoundButton() {
        return soundButton;
    }

    public TimerMelsadexView getTimer() {
        return timer;
    }

    public EndScreenView getEndScreen() {
        return endScreen;
    }

    public CallToActionButtonView getCallToActionButton() {
        return callToActionButton;
    }

    public CreditsView getCredits() {
        return credits;
    }

    public LabelView getLabel() {
        return label;
    }

    public MelsadexProgressBarView getProgressBar() {
        return progressBar;
    }

    public ImageButton getPlaybutton() {
        return playButton;
    }

    public BrandLogoView getBrandLogo() {
        return brandLogo;
    }

    public String getSizeValues() {
        return (AdContentView.class.getSimpleName()
                + " mOptimalHeight:" + optimalHeight
                + " mMediaContainerOptimalHeight:" + mediaContainerOptimalHeight
                + " getWidth:" + getWidth()
                + " getHeight : " + getHeight()
        );
    }

    /**
     * Set the height limit of the media container.
     *
     * @param playerHeight height limit in screen pix
     */
    public void setPlayerHeight(Integer playerHeight) {
        this.playerHeight = playerHeight;
    }

    /**
     * Moves the display image layout according to the on-screen position of this view
     * and the given scroll offset.
     */
    public void scrollVisibleOccured(int scrollY) {
        // Example: a screen y of 800 with scrollY 200 gives 600, and a visible label 40 high makes
        // it 640. A width of 1080, an imageRatio of 1.5 and a viewHeight of 1000 give (1620 -
        // 1000) / 2 = 310, so the image top is set to -950.
        getLocationOnScreen(location);

        this.screenOffsetY = location[1] - scrollY;

        if (this.label != null && this.label.getVisibility() == VISIBLE) {
            screenOffsetY += this.label.getHeight();
        }

        if (displayImageLayout != null
                && viewHeight > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // imageRatio comes from addImage, so an image must be added before scrolling moves it.
            videoOffset = (int) (getWidth() * imageRatio - viewHeight) / 2;
            if (videoOffset < 0) {
                videoOffset = 0;
            }

            displayImageLayout.setTop(-(screenOffsetY + videoOffset));
        }
    }

    public void addImage(Bitmap bitmap) {
        // Example: a bitmap 1080 wide and 1620 high gives 1.5, which scrollVisibleOccured
        // multiplies by the view width to get the image height.
        this.imageRatio = ((float) bitmap.getHeight()) / bitmap.getWidth();
        displayImageLayout.setBackground(bitmap);
    }

    /**
     * Return if view is ready to be displayed on screen.
     *
     * @return always true here.
     */
    public boolean isReady() {
        return true;
    }
}
