/*
 * Shows one ad-backed entity in a media listing and handles taps on it. The title comes from the
 * wrapped entity item and the corner icon from the ad response. Each tap is tagged first. It then
 * either opens the movie or series screen inside the app or, for outside ads with a target,
 * fetches the target seller's products and opens the first catalog product's link in a browser.
 * While that request runs, a progress bar shows and the cell is locked.
 */
package com.galbelix.home.ads.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.ads.util.SmartUtil;
import com.galbelix.home.utils.IntentUtils;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.base.MediaProviderViewHolder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.ads.SmartScreenContext;
import com.galbelix.homesdk.model.constant.Subjects;
import com.galbelix.homesdk.model.constant.VodListTypes;
import com.galbelix.homesdk.model.container.ApiResultFeedProductList;
import com.galbelix.homesdk.model.object.EntityItemAd;
import com.galbelix.homesdk.model.object.Product;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public abstract class SmartEntityItemViewHolder<T extends EntityItemAd> extends MediaProviderViewHolder<T> {

    protected ProgressBar mProgressBar;

    public SmartEntityItemViewHolder(View itemView, boolean isVerticalAgencyListing) {
        super(itemView, isVerticalAgencyListing);

        mProgressBar = itemView.findViewById(R.id.cell_production_ad_loading);
    }

    @Override
    protected String getTitle() {
        return getData().entityItem.getTitle();
    }

    @Override
    protected String getTopRightIconUrl() {
        return getData().smartResponse.getImage();
    }

    @Override
    protected void onClick(boolean isLongClick) {
        tag();

        // Inside ads dispatch by entity kind; an item that is neither a movie nor a series gets
        // only the tag already sent.
        if (getData().smartResponse.isOpenInside()) {
            if (getData().entityItem.isMovie()) {
                MovieActivity.openMe(getContext(), getData().entityItem.getCode());
            } else if (getData().entityItem.isSerie()) {
                SerieActivity.openMe(getContext(), getData().entityItem.getCode());
            }
        } else {
            // Without a target there is no seller to query, so the tap ends here after tagging.
            if (TextUtils.isEmpty(getData().smartResponse.getTarget())) {
                return;
            }
            // The loading UI is set before the request, and unsetLoadingUI runs on both success
            // and failure, so the cell becomes clickable again whatever the outcome.
            setLoadingUI();
            searchRedirectLink();
        }
    }

    private void searchRedirectLink() {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // The query is limited to VOD and SVOD listings for this item's subject, with the ad's
        // target as seller.
        params.type = VodListTypes.get(VodListTypes.VOD, VodListTypes.SVOD);
        params.subject = Subjects.get(getData().entityItem);
        params.seller = getData().smartResponse.getTarget();

        ObservableCache.get().getProductList(params).subscribe(new SmartBaseSubscriber<ApiResultFeedProductList>(itemView) {

            @Override
            public void failed(Throwable throwable) {
                super.failed(throwable);
                unsetLoadingUI();
            }

            @Override
            public void success(ApiResultFeedProductList apiResultFeedProductList) {
                Product product = apiResultFeedProductList.getFeed().getFirstCatalogProduct(getData().smartResponse.getTarget());
                // When no product matches, nothing opens, but loading is still cleared.
                if (product != null) {
                    IntentUtils.openInBrowser(getContext(), product.getHref());
                }
                unsetLoadingUI();
            }
        });
    }

    protected void setLoadingUI() {
        mProgressBar.setVisibility(View.VISIBLE);
        // With the item view unclickable, repeated taps cannot start parallel lookups.
        itemView.setClickable(false);
    }

    protected void unsetLoadingUI() {
        mProgressBar.setVisibility(View.GONE);
        itemView.setClickable(true);
    }

    protected void tag() {
        // The counter is hit on every tap before any branch, so it also counts taps that end up
        // doing nothing.
        getData().smartResponse.hitUrlCounter();

        String category = "";
        String label = "";
        // Only SELECTION and CATALOG are mapped; any other context sends an empty category and
        // label, since formatting "" yields "". SELECTION with campaign "Promo" gives
        // "NativeList_Selection_Promo".
        if (SmartScreenContext.SELECTION.equals(getData().smartScreenContext)) {
            category = "Selection";
            label = "NativeList_Selection_%s";
        } else if (SmartScreenContext.CATALOG.equals(getData().smartScreenContext)) {
            category = "Catalogues";
            label = "NativeList_Catalogues_%s";
        }

        TagManager.ga()
                .event(Category.AD, category)
                .label(String.format(label, SmartUtil.getCampaignName(getData().smartResponse)))
                .tag();
    }
}
