/*
 * A layout wrapper around a text button that, when tapped, finds the hosting activity from the
 * view's context and calls its onBackPressed. init inflates layoutId into this view from every
 * constructor. skin and setCancelText then style and relabel the button.
 */
package com.gardenor.webediads.player.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenor.util.context.ContextUtil;
import com.gardenor.webediads.player.models.UiConfiguration;

import fr.gardenor.android.player.R;

public class ImaCancelButton extends RelativeLayout {

    protected int layoutId = R.layout.ima_cancel_button;

    protected TypeFacedTextView cancelButton;

    public ImaCancelButton(Context context) {
        super(context);
        init();
    }

    public ImaCancelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImaCancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // This class's field initializers run before its constructor body, so layoutId is already
        // set when inflate uses it.
        inflate(getContext(), layoutId, this);
        cancelButton = findViewById(R.id.webediads_player_loading_cancel_button);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ContextUtil.scanForActivity(v.getContext());
                activity.onBackPressed();
            }
        });
    }

    public void skin(UiConfiguration uiConfiguration) {
        // Only the typeface is taken from the configuration.
        cancelButton.setTypeface(uiConfiguration.getMainTypeFace());
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }
}
