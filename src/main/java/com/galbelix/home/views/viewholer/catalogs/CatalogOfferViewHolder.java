/*
 * Shows one catalog's offers for a production in a horizontal or vertical cell. bind fills the
 * logo and optional title, then takes one of two paths. Replay catalogs show their type
 * description and how long the cheapest product remains. Other catalogs show an offer-type
 * summary, a starting price and an HD badge. A click opens the offer's redirection URL in a
 * browser when one exists, then notifies an optional listener. Callers invoke the tag methods with
 * the production, and these send GA, Krux and loca events built from the last bound offer, so bind
 * must run first.
 */
package com.galbelix.home.views.viewholer.catalogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.krux.KruxAttributeValues;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.IntentUtils;
import com.galbelix.home.utils.RoundedBitmapImageViewTarget;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.OfferTypes;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Product;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.wrapper.MergedCatalogOffer;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.bumptech.glide.Glide;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.util.collection.IterUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

public class CatalogOfferViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int HORIZONTAL_LAYOUT_ID = R.layout.cell_horizontal_catalog_offer;
    public static final int VERTICAL_LAYOUT_ID = R.layout.cell_vertical_catalog_offer;
    /**
     * Two decimals with at least one integer digit: 7.5 formats as "7.50" and 0.499 as "0.50".
     */
    public static NumberFormat formatter = new DecimalFormat("#0.00");
    protected MergedCatalogOffer mMergedCatalogOffer;
    private OnCatalogOfferClickListener mOnCatalogOfferClickListener;

    /**
     * Null when the inflated layout has no title view, which bind checks before writing.
     */
    @Nullable
    public TextView catalogTitleText;
    public ImageView catalogLogoImg;
    public TextView catalogCountOfferText;
    public TextView catalogOfferPriceText;

    public CatalogOfferViewHolder(View itemView) {
        super(itemView);
        catalogTitleText = (TextView) itemView.findViewById(R.id.movie_offer_catalog_title);
        catalogLogoImg = (ImageView) itemView.findViewById(R.id.movie_offer_catalog_icon);
        catalogCountOfferText = (TextView) itemView.findViewById(R.id.movie_offer_catalog_offers);
        catalogOfferPriceText = (TextView) itemView.findViewById(R.id.movie_offer_catalog_price);

    }


    public void bind(MergedCatalogOffer mergedCatalogOffer) {
        mMergedCatalogOffer = mergedCatalogOffer;
        Catalog catalog = mergedCatalogOffer.getCatalog();

        if (catalogTitleText != null) {
            catalogTitleText.setText(catalog.getName());
        }

        Glide.clear(catalogLogoImg);

        GlideLoader.loadAsBitmap(getContext(), catalog.getPicture(getContext()))
                .into(new RoundedBitmapImageViewTarget(catalogLogoImg));

        // The badge is looked up on each call instead of being cached, and layouts without it
        // return null and are skipped.
        if (itemView.findViewById(R.id.hd_indicator) != null) {
            itemView.findViewById(R.id.hd_indicator).setVisibility(View.GONE);
        }
        if (mergedCatalogOffer.getCatalog().isCatalogReplay()) {
            catalogCountOfferText.setText(getString(mergedCatalogOffer.getCatalog().getCatalogType().getSmallDescriptionId()));
            catalogOfferPriceText.setText("");
            Product cheapestProduct = mergedCatalogOffer.getCheapestProduct();
            // With no cheapest product or no end date, the price line stays empty.
            if (cheapestProduct != null) {
                Date end = cheapestProduct.getDateEnd();

                if (end != null) {
                    // Otherwise the day count picks the plural form and fills its placeholder; for
                    // example, if getDiffDay returns 3, that 3 does both.
                    if (DateTimeUtils.isToday(end)) {
                        catalogOfferPriceText.setText(getString(R.string.last_day));
                    } else {
                        int dayDiff = DateTimeUtils.getDiffDay(end);
                        catalogOfferPriceText.setText(getContext()
                                .getResources()
                                .getQuantityString(R.plurals.only_X_days_remaining, dayDiff, dayDiff));
                    }
                }
            }
        } else {
            String offersTypeText;

            // The order matters: a subscription wins over everything, rent plus purchase share one
            // string, then rent only, then purchase only, and no known type leaves the line empty.
            if (mergedCatalogOffer.hasProductOfType(OfferTypes.SUBSCRIBE)) {
                offersTypeText = getContext().getString(R.string.subscription);
            } else if (mergedCatalogOffer.hasProductOfType(OfferTypes.RENT) && mergedCatalogOffer.hasProductOfType(OfferTypes.PURCHASE)) {
                // This combined string receives the count as a format argument but is not a plural
                // resource, unlike the single-type cases.
                offersTypeText = getContext().getResources()
                        .getString(R.string.X_offers_purchase_and_rent, mergedCatalogOffer.getCountOffer());
            } else if (mergedCatalogOffer.hasProductOfType(OfferTypes.RENT)) {

                offersTypeText = getContext().getResources()
                        .getQuantityString(R.plurals.X_offers_rent, mergedCatalogOffer.getCountOffer(), mergedCatalogOffer.getCountOffer());

            } else if (mergedCatalogOffer.hasProductOfType(OfferTypes.PURCHASE)) {
                offersTypeText = getContext().getResources()
                        .getQuantityString(R.plurals.X_offers_purchase, mergedCatalogOffer.getCountOffer(), mergedCatalogOffer.getCountOffer());
            } else {
                offersTypeText = "";
            }

            catalogCountOfferText.setText(offersTypeText);

            Product cheapestProduct = mergedCatalogOffer.getCheapestProduct();

            // No price is shown when the offer includes a subscription
            if (mergedCatalogOffer.hasProductOfType(OfferTypes.SUBSCRIBE) || cheapestProduct == null || !cheapestProduct.hasPrice()) {
                catalogOfferPriceText.setText("");
            } else {

                // The cheapest product's base price is formatted to two decimals and placed with
                // its currency symbol into the from-price string.
                catalogOfferPriceText.setText(getContext().getString(R.string.from_price_X,
                        formatter.format(cheapestProduct.getBasePrice().getPrice()),
                        cheapestProduct.getBasePrice().getCurrencySymbol()));
            }

            // The HD indicator is hidden at the start of each bind and made visible here only
            // when the catalog has HD products.
            if (itemView.findViewById(R.id.hd_indicator) != null && !IterUtil.isEmpty(mergedCatalogOffer.getHDProducts())) {
                itemView.findViewById(R.id.hd_indicator).setVisibility(View.VISIBLE);
            }
        }

        // The listener is attached at the end of bind, so each click acts on the
        // mMergedCatalogOffer from this bind.
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The browser opening and the listener call are independent; the listener is notified even
        // when there is no redirection.
        if (!TextUtils.isEmpty(mMergedCatalogOffer.getOfferRedirection())) {
            openProductSellerInBrowser(v.getContext(), mMergedCatalogOffer);
        }

        if (mOnCatalogOfferClickListener != null) {
            mOnCatalogOfferClickListener.onCatalogClicked();
        }
    }

    private void openProductSellerInBrowser(Context context, MergedCatalogOffer catalogOffer) {
        IntentUtils.openInBrowser(context, catalogOffer.getOfferRedirection());
    }

    public void setOnCatalogOfferClickListener(OnCatalogOfferClickListener mOnCatalogOfferClickListener) {
        this.mOnCatalogOfferClickListener = mOnCatalogOfferClickListener;
    }

    /**
     * The two public entry points differ only in the group, which selects the label for My
     * catalogues versus all catalogues.
     */
    public void tagOfferClickedFromMyCatalog(Production production) {
        tagOfferClicked(production, CatalogOfferGroup.MINE);
    }

    public void tagOfferClickedFromAllCatalog(Production production) {
        tagOfferClicked(production, CatalogOfferGroup.ALL);
    }

    /**
     * A null production sends nothing. Movies and series get GA events with dimensions from the
     * production and the catalog; any other production skips GA but still sends the Krux and loca
     * events.
     */
    protected void tagOfferClicked(Production production, CatalogOfferGroup catalogOfferGroup) {
        if (production == null) {
            return;
        }
        String label;
        if (production.isMovie()) {
            label = CatalogOfferGroup.MINE.equals(catalogOfferGroup) ? "Clic_Movie_MyVODCatalogues" : "Clic_Movie_VODCatalogues";

            ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.CRM, "VOD")
                    .label(label)
                    .customDimens(
                            new CustomDimGABuilder()
                                    .buildMovie((Movie) production)
                                    .build26(mMergedCatalogOffer.getCatalog())
                                    .build()))
                    .tag();
        } else if (production.isSerie()) {
            label = CatalogOfferGroup.MINE.equals(catalogOfferGroup) ? "Clic_TVSeries_MyVODCatalogues" : "Clic_Serie_VODCatalogues";

            ((GAEventTag.GAEventTagBuilder) TagManager.ga().event(Category.CRM, "VOD")
                    .label(label)
                    .customDimens(
                            new CustomDimGABuilder()
                                    .buildSerie((Serie) production)
                                    .build26(mMergedCatalogOffer.getCatalog())
                                    .build()))
                    .tag();
        }

        tagKrux(production);
        tagLoca();
    }

    /**
     * Sends the bound catalog's code as the loca Offer attribute.
     */
    protected void tagLoca() {
        // offer
        TagManager.loca().event("Item_User_Actions")
                .attribute("Offer", mMergedCatalogOffer.getCatalog().getCode())
                .tag();
    }

    /**
     * Reports the bound catalog's code together with a value derived from the production.
     */
    protected void tagKrux(Production production) {
        // krux
        TagManager.krux().event("YOUR_KRUX_EVENT_ID")
                .attribute("catalog", mMergedCatalogOffer.getCatalog().getCode())
                .attribute("entity", KruxAttributeValues.getValueForProduction(production))
                .tag();
    }

    /**
     * Lets the owning screen react to a row click after any browser redirection has started.
     */
    public interface OnCatalogOfferClickListener {
        void onCatalogClicked();
    }

    /**
     * Only selects which GA label tagOfferClicked uses.
     */
    private enum CatalogOfferGroup {
        MINE,
        ALL
    }
}
