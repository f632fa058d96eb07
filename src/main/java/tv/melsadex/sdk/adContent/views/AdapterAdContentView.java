package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.utils.MelsadexRes;

/**
 * AdapterAdContentView is an {@link AnimatedAdContentView} sized against its container view.
 */


public class AdapterAdContentView extends AnimatedAdContentView {
    protected TouchController touchController;
    protected ViewGroup containerView;

    public AdapterAdContentView(Context context) {
        super(context);
    }

    public AdapterAdContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterAdContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // init runs again after inflation, resetting the density and horizontal centring once the
        // layout exists.
        super.init();

        setVisibility(VISIBLE);
        mediaContainer = (FrameLayout) findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));

        // Controls are looked up inside this view itself, so the inflated layout must contain the
        // melsadex ids.
        setControlViews(this);
    }

    @Override
    public void resetViews(boolean sameContainer) {
        super.resetViews(sameContainer);

        if (getAnimation() != null) {
            getAnimation().setAnimationListener(null);
            clearAnimation();
        }

    }

    @Override
    public void cleanView() {
        super.cleanView();
        containerView = null;
        if (this.touchController != null) {
            // The touch controller is released before the reference is dropped.
            this.touchController.b();
            this.touchController = null;
        }
    }

    /**
     * Set the parent container View which contains the current {@link AdContentView}.
     *
     * @param containerView
     */
    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    /**
     * Override to use the containerView to calculate the updated size
     *
     * @param _rootView
     */
    @Override
    public void updateSize(@Nullable View _rootView) {
        // The argument is ignored. Sizing always uses the container set by setContainerView, and a
        // null container skips the parent-based cap.
        super.updateSize(containerView);
    }

    @Override
    public void setTouchListener(ViewGroup adContainer, TouchEventListener listener) {
        // An existing controller is reused with the new listener. In that case adContainer is
        // ignored.
        if (touchController != null) {
            touchController.a(listener);
        } else {
            // Instantiate a new touch controller.
            touchController = new TouchController(adContainer, listener);
        }
    }

    @Override
    public void removeTouchListener() {
        if (touchController != null) {
            touchController.a();
        }
    }

    @Override
    public void setExpanded() {
        // The media container is made visible before the parent expand logic runs.
        mediaContainer.setVisibility(VISIBLE);

        super.setExpanded();
    }

    @Override
    protected boolean shouldHideVideoContainer() {
        return true;
    }
}
