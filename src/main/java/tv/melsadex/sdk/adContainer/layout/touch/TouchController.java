/*
 * Registers itself as a scroll listener on the watched view's tree observer in the constructor. It
 * forwards every scroll, and every onViewSizeChanged call, to the listener as
 * onViewPositionChanged. The listener can be swapped or cleared without touching the registration.
 * detach clears it and unregisters; destroy also drops the view. The one-letter methods only
 * forward: a with a listener sets it, a without arguments clears it, and b destroys.
 */
package tv.melsadex.sdk.adContainer.layout.touch;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

/**
 * Tells its listener that the ad view may have moved: on every scroll in the window of the
 * watched view and on every size change of the ad view.
 */
public class TouchController implements ViewTreeObserver.OnScrollChangedListener {

    @Nullable
    private ViewGroup view;
    @Nullable
    private TouchEventListener listener;

    public TouchController(ViewGroup view, TouchEventListener listener) {
        this.view = view;
        this.listener = listener;
        // Registration happens only here, so a controller that has been detached never listens
        // again.
        view.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        // With a cleared listener, scrolls are ignored while the registration stays.
        if (listener != null) {
            listener.onViewPositionChanged();
        }
    }

    public void onViewSizeChanged() {
        onScrollChanged();
    }

    public void setListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void a(TouchEventListener listener) {
        setListener(listener);
    }

    public void removeListener() {
        listener = null;
    }

    public void a() {
        removeListener();
    }

    /**
     * Stops listening to the watched view; the controller stays bound to it.
     */
    public void detach() {
        removeListener();
        // isAlive is checked first because removing a listener from a dead ViewTreeObserver throws
        // IllegalStateException.
        if (view != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    /**
     * Detaches and lets go of the watched view.
     */
    public void destroy() {
        detach();
        // After destroy, a later detach finds no view and only clears the listener.
        view = null;
    }

    public void b() {
        destroy();
    }

    public void release() {
        destroy();
    }
}
