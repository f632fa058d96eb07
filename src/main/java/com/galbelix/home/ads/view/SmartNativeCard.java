/*
 * Renders a smart ad as a card with a header, a poster image, a title, a description with
 * highlighted segments, and a call-to-action label. The card stays hidden from init until bind
 * fills it. A tap anywhere on the card container tags the click and hands the response to
 * SmartUtil.manageClick. bind stores the response and screen context that the click listener and
 * tag read.
 */
package com.galbelix.home.ads.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galbelix.home.R;
import com.galbelix.home.ads.util.SmartUtil;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.ads.SmartScreenContext;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.util.string.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

public class SmartNativeCard extends CustomLayout {

    protected SmartAdHeader mSmartAdHeader;

    protected CardView mCardViewContainer;
    protected ImageView mImageViewPoster;
    protected TextView mTextViewTitle;
    protected TextView mTextViewDescription;
    protected TextView mButtonCallToAction;

    protected SmartResponse mSmartResponse;
    protected SmartScreenContext mSmartScreenContext;

    /**
     * Reads mSmartResponse when clicked; bind attaches it only after storing the response.
     */
    protected OnClickListener mOnCallToActionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            tag();
            SmartUtil.manageClick(getContext(), mSmartResponse);
        }

    };

    public SmartNativeCard(Context context) {
        super(context);
    }

    public SmartNativeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartNativeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartNativeCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(AttributeSet attrs) {
        inflate(R.layout.view_ad_smart_native_card);

        mSmartAdHeader = (SmartAdHeader) findViewById(R.id.smart_ad_header);
        mCardViewContainer = (CardView) findViewById(R.id.native_card_view);
        mImageViewPoster = (ImageView) findViewById(R.id.native_card_image);
        mTextViewTitle = (TextView) findViewById(R.id.native_card_title);
        mTextViewDescription = (TextView) findViewById(R.id.native_card_description);
        mButtonCallToAction = (TextView) findViewById(R.id.native_card_call_to_action);

        // Hidden until bind shows it, so an inflated but unbound card takes no space.
        this.setVisibility(GONE);
    }

    public void bind(SmartResponse smartResponse, SmartScreenContext smartScreenContext) {
        mSmartResponse = smartResponse;
        mSmartScreenContext = smartScreenContext;

        mSmartAdHeader.bind(smartResponse, smartScreenContext);
        // The header's visibility follows the screen context flag, whether or not the sponsor
        // catalog exists.
        setHeaderShow(mSmartScreenContext.isShowingCatalogButton());

        Integer bgColor = smartResponse.getCellBackground();
        if (bgColor != null) {
            mCardViewContainer.setCardBackgroundColor(bgColor);
        }

        if (!TextUtils.isEmpty(smartResponse.getArticleTitle())) {
            mTextViewTitle.setText(smartResponse.getArticleTitle());
        }

        // Loading is skipped when GlideLoader refuses the host activity, and the poster is then
        // left as it was.
        if (GlideLoader.canLoad(getActivity())) {
            GlideLoader.load(getContext(), smartResponse.getBigImage()).into(mImageViewPoster);
        }

        if (!TextUtils.isEmpty(smartResponse.getDescription())) {
            Integer fontColor = smartResponse.getSponsorMentionFontColor();
            List<Pair<Integer, Integer>> indexes = new ArrayList<>();

            // Text wrapped in braces is highlighted: strip the braces and keep the span bounds
            String description = smartResponse.getDescription();
            // Each pass finds the first remaining "{" and "}", removes both and records a pair.
            // For "Get {free} now": bold 4, otherBold 9, text becomes "Get free now", pair (4, 8).
            // Removing "{" first shifts the closing brace back by one, hence otherBold - 1. A "{"
            // with no "}" ends the loop and leaves the remaining braces in the text.
            int bold = 0;
            while (description.indexOf("{", bold) != -1) {
                bold = description.indexOf("{");
                int otherBold = description.indexOf("}");

                if (otherBold == -1) break;

                description = description.replaceFirst("\\{", "");
                description = description.replaceFirst("\\}", "");
                indexes.add(new Pair<>(bold, otherBold - 1));
            }
            Spannable spanDescription = new SpannableString(description);

            // Every recorded range is bolded, and also colored when the response gives a sponsor
            // font color.
            for (Pair<Integer, Integer> ints : indexes) {
                spanDescription = SpannableUtil.bold(spanDescription, ints.first, ints.second);
                if (fontColor != null) {
                    spanDescription = SpannableUtil.color(spanDescription, fontColor, ints.first, ints.second);
                }
            }

            mTextViewDescription.setText(spanDescription);
        }

        if (!TextUtils.isEmpty(smartResponse.getCallToAction())) {
            mButtonCallToAction.setText(smartResponse.getCallToAction());
        }

        // Refreshes the sponsor button from the catalog's current state once the card is filled.
        mSmartAdHeader.updateSponsorState();

        // The whole card container is the tap target; the call-to-action label gets no listener of
        // its own.
        mCardViewContainer.setOnClickListener(mOnCallToActionClickListener);
        this.setVisibility(VISIBLE);
    }


    protected void tag() {
        String category = "";
        String label = "";
        // Same mapping as the list cells but with a NativeCard prefix: SELECTION with campaign
        // "Promo" gives "NativeCard_Selection_Promo". Other contexts send empty strings.
        if (SmartScreenContext.SELECTION.equals(mSmartScreenContext)) {
            category = "Selection";
            label = "NativeCard_Selection_%s";
        } else if (SmartScreenContext.CATALOG.equals(mSmartScreenContext)) {
            category = "Catalogues";
            label = "NativeCard_Catalogues_%s";
        }

        TagManager.ga()
                .event(Category.AD, category)
                .label(String.format(label, SmartUtil.getCampaignName(mSmartResponse)))
                .tag();
    }

    protected boolean getHeaderVisibility(SmartScreenContext smartScreenContext) {
        // True for a null context or any context other than CATALOG.
        return smartScreenContext == null || !SmartScreenContext.CATALOG.equals(smartScreenContext);
    }


    public void setHeaderShow(boolean headerShow) {
        if (!headerShow) {
            mSmartAdHeader.setVisibility(GONE);
        } else {
            mSmartAdHeader.setVisibility(VISIBLE);
        }
    }
}
