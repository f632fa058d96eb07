/*
 * Shows ad content as a non-animated view that fills its parent for full-screen display.
 * setFullScreenViewHierarchy inflates the full-screen layout into this view, sets mediaContainer
 * and attaches the controls, and sets fill-parent params for FrameLayout and AbsListView parents.
 * The fullScreen flag is set there and cleared by cleanView. Touch listener calls are accepted and
 * ignored.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.utils.MelsadexRes;

public class SimpleAdContentView extends AdContentView {

    /**
     * True from full-screen inflation until cleanView.
     */
    protected boolean fullScreen = false;

    public SimpleAdContentView(Context context) {
        super(context);
    }

    @Override
    public void setFullScreenViewHierarchy() {
        // Always passes true, so the controls are looked up across the whole view.
        inflateFullScreenView(true);
    }

    private void inflateFullScreenView(boolean fullscreenMediaContent) {
        this.fullScreen = true;
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The params class has to match the parent type; other parents keep their current params
        // and only get a debug log.
        if (getParent() instanceof FrameLayout) {
            setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (getParent() instanceof AbsListView) {
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ConsoleLog.d("SimpleNativeVideoLayout", "Setting default LayoutParams for Melsadex View, cloud be that the parent view is not supported");
        }

        setVisibility(View.VISIBLE);
        setKeepScreenOn(true);
        // The full-screen layout is inflated into this view before mediaContainer is looked up
        // inside it.
        inflater.inflate(MelsadexRes.getResId(getContext(), "layout", "melsadex_ad_fullscreen_view"), this);
        mediaContainer = (FrameLayout) findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));
        // true searches the whole inflated view for controls; false would limit the search to
        // mediaContainer.
        if (fullscreenMediaContent) {
            setControlViews(this);
        } else {
            setControlViews(mediaContainer);
        }
        requestLayout();
    }

    @Override
    public void cleanView() {
        super.cleanView();
        this.fullScreen = false;
    }

    @Override
    public void removeTouchListener() {
        // no touch listener is used by this view
    }

    @Override
    public void setTouchListener(ViewGroup attachedView, TouchEventListener touchEventListener) {
        // no touch listener is used by this view
    }

}
