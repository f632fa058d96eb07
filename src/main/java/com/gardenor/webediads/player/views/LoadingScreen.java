/*
 * Full-size overlay that inflates its layout into itself, swallows every tap on its own area and
 * offers a cancel button that forwards to an optional listener. skin sets colours and typeface
 * from a UiConfiguration; show also gives the cancel button focus when a TV boolean resource is
 * true.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gardenor.webediads.player.models.UiConfiguration;

import fr.gardenor.android.player.R;

public class LoadingScreen extends RelativeLayout {

    /**
     * init runs inside this class's constructor, before any subclass field initializers, so a
     * subclass cannot change the layout by assigning this field in its own initializer.
     */
    protected int layoutId = R.layout.webediads_player_loading_screen;
    protected View rootLayout;
    protected ProgressBar progressBar;
    protected TypeFacedTextView cancelButton;
    protected OnCancelLoadingListener onCancelLoadingListener;


    public LoadingScreen(Context context) {
        super(context);
        init();
    }

    public LoadingScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // The layout's views become children of this RelativeLayout.
        inflate(getContext(), layoutId, this);
        rootLayout = findViewById(R.id.webediads_player_loading_layout);
        progressBar = (ProgressBar) findViewById(R.id.webediads_player_loading_progressbar);
        cancelButton = (TypeFacedTextView) findViewById(R.id.webediads_player_loading_cancel_button);
        // onClickListener is already set here because field initializers run before the
        // constructor body that calls init.
        setOnClickListener(onClickListener);
    }

    public void skin(UiConfiguration uiConfiguration) {
        // uiConfiguration must be non-null; unlike Languet.applyConfiguration there is no check.
        rootLayout.setBackgroundColor(uiConfiguration.getLoadingScreenBackgroundColor());
        cancelButton.setTextColor(uiConfiguration.getLoadingScreenTextColor());
        cancelButton.setTypeface(uiConfiguration.getMainTypeFace());
    }

    public void show() {
        setVisibility(View.VISIBLE);

        // On TV builds the cancel button takes focus so a remote's select key can reach it without
        // a touch.
        if (getResources().getBoolean(R.bool.webediads_player_is_TV)){
            cancelButton.requestFocus();
        }
    }

    public void hide() {
        // GONE, unlike INVISIBLE, also gives up the overlay's layout space.
        setVisibility(View.GONE);
    }

    public void setOnCancel(OnCancelLoadingListener onCancelLoadingListener) {
        this.onCancelLoadingListener = onCancelLoadingListener;
        // A null listener leaves the button with no click handler; otherwise the shared forwarding
        // listener below is installed.
        if (onCancelLoadingListener == null) {
            cancelButton.setOnClickListener(null);
        } else {
            cancelButton.setOnClickListener(onCancelClickListener);
        }
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    protected OnClickListener onCancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field is read at click time, so a listener replaced through setOnCancel takes
            // effect immediately.
            if (onCancelLoadingListener != null) {
                onCancelLoadingListener.onCancelLoading();
            }
        }
    };

    protected OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            /*
             * Consumes clicks so they don't reach
             * the views underneath the loading screen
             */
        }
    };

    public interface OnCancelLoadingListener {
        void onCancelLoading();
    }
}
