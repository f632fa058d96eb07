/*
 * Binds a native ad response to a one-card cell: setData stores the response, loads its big image
 * into the poster and its small image into the logo through GlideLoader, fills three text views
 * and registers the holder as click listener. A click hands the stored response to
 * SmartUtil.manageClick and then sends an analytics event, so setData must have run before the
 * cell can be clicked.
 */
package com.galbelix.home.views.viewholer.ads.smart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.galbelix.home.R;
import com.galbelix.home.ads.util.SmartUtil;
import com.galbelix.home.glide.AutoZoningRequestListener;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.bumptech.glide.DrawableTypeRequest;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public class OneCardNativeViewHolder extends BaseViewHolder implements View.OnClickListener {
  /**
   * Layout that the view ids looked up in the constructor belong to.
   */
  @LayoutRes
  public static final int VERTICAL_LAYOUT_ID = R.layout.cell_native_one_card;

  protected ImageView mImageViewPoster;
  protected TextView mTextViewTitle;
  protected TextView mTextViewDirector;
  protected TextView mTextViewBrand;
  protected ImageView mImageViewLogo;

  /**
   * Response from the last setData; onClick reads it.
   */
  private SmartResponse mSmartResponse;

  public OneCardNativeViewHolder(View itemView) {
    super(itemView);
    mImageViewPoster = itemView.findViewById(R.id.cell_native_one_card_affiche);
    mTextViewTitle = itemView.findViewById(R.id.cell_native_one_card_title);
    mTextViewDirector = itemView.findViewById(R.id.cell_native_one_card_director);
    mTextViewBrand = itemView.findViewById(R.id.cell_native_one_card_brand);
    mImageViewLogo = itemView.findViewById(R.id.cell_native_one_card_logo);
  }

  public void setData(SmartResponse smartResponse) {
    mSmartResponse = smartResponse;

    // When GlideLoader refuses to load for this context the method stops here, so the texts,
    // pixelPrint and the click listener are all skipped for this bind.
    if (!GlideLoader.canLoad(getContext()))
      return;

    GlideLoader.load(getContext(), mSmartResponse.getBigImage()).into(mImageViewPoster);

    if (GlideLoader.canLoad(getContext())) {
      DrawableTypeRequest request = GlideLoader.load(getContext(), mSmartResponse.getBigImage());
      // With the feature flag on, an AutoZoningRequestListener is attached to the poster request
      // before it starts.
      if (Features.shouldAutozoneNativeCard())
        request.listener(new AutoZoningRequestListener());

      request.into(mImageViewPoster);
    }

    if (GlideLoader.canLoad(getContext())) {
      GlideLoader.load(getContext(), mSmartResponse.getImage()).into(mImageViewLogo);
    }

    // The title view may be absent from the layout; it shows the brand, while the director view
    // shows the article title and the brand view the sponsor mention.
    if (mTextViewTitle != null) {
      mTextViewTitle.setText(smartResponse.getBrand());
    }
    mTextViewDirector.setText(mSmartResponse.getArticleTitle());
    mTextViewBrand.setText(mSmartResponse.getSponsorMention());

    mSmartResponse.pixelPrint();
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    SmartUtil.manageClick(getContext(), mSmartResponse);
    TagManager.ga().event(Category.AD, "Browse")
            .label("NativeCard_Browse_")
            .tag();
  }
}
