/*
 * A Spinner that records whether its dropdown has been opened and reports opening and closing to
 * one optional listener. Opening is caught in performClick, which sets the flag and notifies
 * before the base class acts. The view does not detect closing itself, so its owner must call
 * performClosedEvent, which clears the flag and notifies. hasBeenOpened reads the flag between
 * those calls.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.annotation.RequiresApi;

public class HomeSpinner extends Spinner {

    public interface OnSpinnerEventsListener {

        void onSpinnerOpened();
        void onSpinnerClosed();

    }

    /**
     * True from performClick until performClosedEvent; false at construction.
     */
    private boolean mOpenInitiated = false;
    private OnSpinnerEventsListener mListener;


    public HomeSpinner(Context context) {
        super(context);
    }

    public HomeSpinner(Context context, int mode) {
        super(context, mode);
    }

    public HomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, defStyleRes, mode);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public HomeSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, defStyleRes, mode, popupTheme);
    }

    @Override
    public boolean performClick() {
        // The flag and callback come before super.performClick, so the listener runs before the
        // base click handling, and they run again on every click.
        mOpenInitiated = true;
        if(mListener != null){
            mListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null removes it.
     */
    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    /**
     * Nothing checks that an open was reported first, so two calls send onSpinnerClosed twice.
     */
    public void performClosedEvent() {
        mOpenInitiated = false;
        if(mListener != null){
            mListener.onSpinnerClosed();
        }
    }

    public boolean hasBeenOpened() {
        return mOpenInitiated;
    }

}
