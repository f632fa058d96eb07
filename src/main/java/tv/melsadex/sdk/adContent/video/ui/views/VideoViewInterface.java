package tv.melsadex.sdk.adContent.video.ui.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.utils.MelsadexError;

public interface VideoViewInterface {
    void setFullScreenViewHierarchy();

    /**
     * Set the touch listener for the given ad container.
     *
     * @param adContainer the container view receiving the touch events
     * @param listener    the touch listener to be set.
     */
    void setTouchListener(ViewGroup adContainer, TouchEventListener listener);

    /**
     * Remove the touch listener previously set with {@link #setTouchListener(ViewGroup, TouchEventListener)}
     */
    void removeTouchListener();

    /**
     * Listen to Internals call on a {@link VideoViewInterface} subclass.
     */
    interface VideoViewCallback {

        /**
         * Part of the callbacks a video view sends to its owner about playback and view lifecycle.
         */
        void onStart();

        void onError(MelsadexError error);

        /**
         * This method is called when the state of the {@link VideoViewInterface} needs to be
         * saved, with a {@link Bundle} holding the state of the view.
         *
         * @param state a bundle that can be later used to restore the state of the current
         *              {@link VideoViewInterface} instance.
         */
        void onStateSaved(@Nullable Bundle state);


        /**
         * This method is called when {@link View#onAttachedToWindow()} is called.
         */
        void onViewAttached(View attachedView);

        /**
         * Reports that playback has finished.
         */
        void onComplete();

        /**
         * Reports that the ad was closed.
         */
        void onClose();

        /**
         * Reports that playback was paused.
         */
        void onPause();

        /**
         * Reports that the width of the view changed.
         */
        void onWidthChanged();

        /**
         * Reports that the slot for the ad is in place and can take it.
         */
        void onSlotReady();

        /**
         * Reports that the view was moved or resized in its parent.
         */
        void onLayoutUpdated();

        /**
         * Reports that the view is saving its instance state.
         */
        void onSaveState();
    }
}
