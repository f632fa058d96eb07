/*
 * Draws the header strip of a smart ad: the brand name, an optional subtitle taken from the
 * sponsor mention, and a sponsor button tied to the catalog whose code is the ad's target. bind
 * stores the response and screen context that updateSponsorState, the click path and tagging read
 * later, so bind must run before any of them. updateSponsorState looks the catalog up in the
 * shared CatalogsFile on each call. An enabled catalog shows a black checkmark with no click
 * action. A disabled one shows a tinted plus icon; clicking it enables the catalog, and the button
 * is redrawn through the same method.
 */
package com.galbelix.home.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.ads.util.SmartUtil;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.ads.SmartScreenContext;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.util.compat.CompatUtil;

public class SmartAdHeader extends CustomLayout {

    protected ViewGroup mHeader;
    protected TextView mTextViewBrand;
    protected TextView mTextViewSubtitle;
    protected ViewGroup mSponsorContainer;
    protected ImageView mImageViewSponsor;
    protected TextView mTextViewSponsor;

    /**
     * Set only by bind; updateSponsorState, onCatalogSubscription and tagCatalogClickedGA
     * dereference these, so calling them on an unbound header throws a NullPointerException.
     */
    protected SmartResponse mSmartResponse;
    protected SmartScreenContext mSmartScreenContext;

    public SmartAdHeader(Context context) {
        super(context);
    }

    public SmartAdHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartAdHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartAdHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // Each field below is found in this inflated layout; findViewById gives null for an id the
        // layout lacks.
        inflate(R.layout.view_ad_smart_header);

        mHeader = findViewById(R.id.native_card_header);
        mTextViewBrand = findViewById(R.id.native_card_brand);
        mTextViewSubtitle = findViewById(R.id.native_card_subtitle);
        mSponsorContainer = findViewById(R.id.native_card_sponsor_container);
        mImageViewSponsor = findViewById(R.id.native_card_sponsor_icon);
        mTextViewSponsor = findViewById(R.id.native_card_sponsor);
    }

    public void bind(SmartResponse smartResponse, SmartScreenContext smartScreenContext) {
        mSmartResponse = smartResponse;
        mSmartScreenContext = smartScreenContext;

        // A null or empty brand leaves whatever text the view already had instead of clearing it.
        // The subtitle works the same way, and only setSubtitle makes it visible.
        if (!TextUtils.isEmpty(smartResponse.getBrand())) {
            mTextViewBrand.setText(smartResponse.getBrand());
        }
        if (!TextUtils.isEmpty(mSmartResponse.getSponsorMention())) {
            setSubtitle(mSmartResponse.getSponsorMention());
        }

        // updateSponsorState keeps this flag when the target catalog exists, and hides the button
        // when it does not.
        setCatalogButtonVisible(smartScreenContext.isShowingCatalogButton());

        updateSponsorState();
    }

    public void updateSponsorState() {
        // A null color means the response gives no sponsor color, so the disabled-state icon and
        // the container background keep their current look.
        Integer color = mSmartResponse.getSponsorMentionFontColor();
        Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(mSmartResponse.getTarget());

        // For an unknown target code the container is hidden and nothing else changes. A later
        // call that finds the catalog shows it again according to the screen context flag.
        if (catalog == null) {
            mSponsorContainer.setVisibility(GONE);
            return;
        } else {
            setCatalogButtonVisible(mSmartScreenContext.isShowingCatalogButton());
        }

        // Info Button
        if (catalog.isEnabled()) {
            mTextViewSponsor.setTextColor(Color.BLACK);
            mImageViewSponsor.setImageResource(R.drawable.ic_done_black_24dp);
            mSponsorContainer.setSelected(true);
            mSponsorContainer.setOnClickListener(null);
            mSponsorContainer.setClickable(false);
        } else {
            // SRC_ATOP draws the sponsor color over the plus icon's opaque pixels, tinting it
            // without changing its shape.
            if (color != null) {
                mTextViewSponsor.setTextColor(color);
                Drawable imageBad = ContextCompat.getDrawable(getContext(), R.drawable.ic_add_black_24dp);
                imageBad.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                mImageViewSponsor.setImageDrawable(imageBad);
            }
            mSponsorContainer.setSelected(false);
            mSponsorContainer.setClickable(true);
            // The click runs onCatalogSubscription, which enables the catalog and calls back into
            // this method, so the button moves to the enabled branch.
            mSponsorContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCatalogSubscription();
                }
            });
        }
        // Background color
        if (color != null) {
            // SRC_IN keeps the background's alpha shape and fills it with the sponsor color; the
            // filtered drawable is then set back on the container through CompatUtil.
            Drawable background = mSponsorContainer.getBackground();
            background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            CompatUtil.setBackground(mSponsorContainer, background);
        }

        mTextViewSponsor.setText(catalog.getName());
    }

    protected void onCatalogSubscription() {
        // The catalog is looked up again at click time. A missing target or an unknown code makes
        // the click a no-op that sends no tag.
        if (!TextUtils.isEmpty(mSmartResponse.getTarget())) {
            final Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(mSmartResponse.getTarget());
            if (catalog == null) {
                return;
            }
            CatalogsFile.get().enable(catalog);
            updateSponsorState();

            // Sent only after a catalog was found and enabled. For a campaign name "Promo" the
            // label reads "Catalogue_Added_Ad_Promo".
            tagCatalogClickedGA();
        }
    }

    protected void setCatalogButtonVisible(boolean visible) {
        if (visible) {
            showCatalogButton();
        } else {
            hideCatalogButton();
        }
    }

    protected void hideCatalogButton() {
        mSponsorContainer.setVisibility(GONE);
    }

    protected void showCatalogButton() {
        mSponsorContainer.setVisibility(VISIBLE);
    }

    protected void setSubtitle(String subtitle) {
        mTextViewSubtitle.setText(subtitle);
        mTextViewSubtitle.setVisibility(VISIBLE);
    }

    protected void tagCatalogClickedGA() {
        TagManager.ga()
                .event(Category.AD, "Catalogues")
                .label(String.format("Catalogue_Added_Ad_%s", SmartUtil.getCampaignName(mSmartResponse)))
                .tag();
    }

    @Override
    protected int getLayoutParamsWidth() {
        return LayoutParams.MATCH_PARENT;
    }
}
