/*
 * Shows an inflated deeplink layout that stays hidden until bind supplies a DeeplinkAble. A tap
 * then opens that item's deeplink through DeeplinkManager, and for movies and series it also sends
 * an analytics event.
 */
package com.galbelix.home.views.link;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.application.DeeplinkManager;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.DeeplinkAble;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.core.deeplink.exceptions.DeepLinkingException;

public class GalbelixLinkView extends CustomLayout implements View.OnClickListener {

    /**
     * Set by bind and null until then, which makes onClick do nothing.
     */
    protected DeeplinkAble mDeeplinkAble;

    public GalbelixLinkView(Context context) {
        super(context);
    }

    public GalbelixLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalbelixLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GalbelixLinkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.galbelix_deeplink, this);
        // Starts hidden so the view never appears before bind has given it a target.
        setVisibility(GONE);
    }

    /**
     * Stores the target, registers this view as its own click listener and reveals it. Calling
     * bind again simply replaces the target.
     */
    public void bind(DeeplinkAble deeplinkAble) {
        mDeeplinkAble = deeplinkAble;
        setOnClickListener(this);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (mDeeplinkAble == null) {
            return;
        }

        // The link opens before any tagging. A DeepLinkingException is caught inside openLink, so
        // the event below is still sent when opening fails.
        openLink();

        // Only Movie and Serie are tagged, each with custom dimensions built from that object. Any
        // other DeeplinkAble opens its link without an event.
        if (mDeeplinkAble instanceof Movie) {
            TagManager.ga().event(Category.CRM, "AppLinking")
                    .label("Applinking_AlloCiné")
                    .customDimens(new CustomDimGABuilder().buildMovie((Movie) mDeeplinkAble).build())
                    .tag();
        } else if (mDeeplinkAble instanceof Serie) {
            TagManager.ga().event(Category.CRM, "AppLinking")
                    .label("Applinking_AlloCiné")
                    .customDimens(new CustomDimGABuilder().buildSerie((Serie) mDeeplinkAble).build())
                    .tag();
        }

    }

    protected void openLink() {
        try {
            DeeplinkManager.get().openFromUri(getContext(), mDeeplinkAble.getGalbelixDeeplink(), true);
        } catch (DeepLinkingException e) {
            // Failures are printed and not rethrown, so a click never throws from here.
            e.printStackTrace();
        }
    }

}
