/*
 * Shows a full-screen card built from an EasyCardsParams parcelable that travels in the launching
 * intent. openMe and getLaunchingIntent store the params under EASY_CARD_PARAMS. onCreate reads
 * them back into mEasyCardsParams, inflates the card layout and passes them to fillView. fillView
 * binds each part of the card and hides the optional parts (top band, icon, image) whose value is
 * null. The close control ends the activity.
 */
package com.gardenor.core.card.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gardenor.core.R;
import com.gardenor.core.base.activities.EasyBaseActivity;
import com.gardenor.core.card.EasyCardsParams;
import com.gardenor.core.onboarding.EasyCardOnBoardingClickListener;
import com.gardenor.core.views.textview.EasyTextUiView;

public class EasyFullScreenCardActivity extends EasyBaseActivity {
    public static final String EASY_CARD_PARAMS = "EASY_CARD_PARAMS";
    protected EasyCardsParams mEasyCardsParams;


    public static void openMe(Context context, EasyCardsParams easyCardsParams) {
        context.startActivity(getLaunchingIntent(context, easyCardsParams));
    }

    /**
     * Builds the intent without starting it, so callers can add flags or launch it for a result;
     * openMe starts exactly this intent.
     */
    public static Intent getLaunchingIntent(Context context, EasyCardsParams easyCardsParams) {
        Intent intent = new Intent(context, EasyFullScreenCardActivity.class);
        intent.putExtra(EASY_CARD_PARAMS, easyCardsParams);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry the params, because fillView dereferences them without a null
        // check.
        mEasyCardsParams = getIntent().getParcelableExtra(EASY_CARD_PARAMS);
        setContentView(R.layout.easy_fullscreen_card);
        fillView(mEasyCardsParams);
    }

    /**
     * Subclasses can override this to bind extra views; it relies on setContentView having already
     * inflated the card layout.
     */
    protected void fillView(EasyCardsParams easyCardsParams) {
        View top = findViewById(R.id.easy_full_card_top);
        if (easyCardsParams.getColor() != null) {
            // The rounded background is tinted with the card color through SRC_IN, which keeps the
            // drawable's shape and replaces its pixels with that color.
            Drawable background = ContextCompat.getDrawable(this, R.drawable.easy_full_card_top_rounded_background);
            background.setColorFilter(mEasyCardsParams.getColor(), PorterDuff.Mode.SRC_IN);
            top.setBackground(background);
        } else {
            top.setVisibility(View.GONE);
        }
        ImageView img = findViewById(R.id.easy_full_card_icon);
        if (easyCardsParams.getIcon() != null) {
            img.setImageDrawable(ContextCompat.getDrawable(this, easyCardsParams.getIcon()));
            // The icon is measured with UNSPECIFIED specs before layout so its natural height is
            // known now; the negative top margin then shifts it up by half that height, so a 96 px
            // icon gets topMargin -48.
            img.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int h = img.getMeasuredHeight();
            ((ViewGroup.MarginLayoutParams) img.getLayoutParams()).topMargin = -h / 2;
        } else {
            img.setVisibility(View.GONE);
        }

        TextView tv = findViewById(R.id.easy_full_card_title);
        EasyTextUiView.Companion.applyParams(tv, easyCardsParams.getTitle());
        tv = findViewById(R.id.easy_full_card_text);
        EasyTextUiView.Companion.applyParams(tv, easyCardsParams.getText());
        img = findViewById(R.id.easy_full_card_img);
        if (easyCardsParams.getImgUrl() != null) {
            // The load is skipped once the activity is destroyed, since Glide.with rejects a
            // destroyed activity.
            if (!isDestroyed()) {
                Glide.with(this).load(easyCardsParams.getImgUrl()).into(img);
            }
        } else {
            img.setVisibility(View.GONE);
        }
        Button btn = findViewById(R.id.easy_full_card_link);
        EasyTextUiView.Companion.applyParams(btn, easyCardsParams.getButtonParams());
        // A click listener is attached only when a button click is configured; otherwise the
        // button is shown but does nothing.
        if (easyCardsParams.getButtonClick() != null) {
            btn.setOnClickListener(new EasyCardOnBoardingClickListener(easyCardsParams.getButtonClick(), "Clic_Button"));
        }
        findViewById(R.id.easy_full_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
