/*
 * Lists productions for one term page by page in a vertical layout. The caller sets the term, an
 * optional catalog and the order; request then builds API parameters from them and feeds each
 * returned page to onPageLoaded. The order is also handed to an ordered delegate, and on tablets
 * inside the period or gender browse activities the container width leaves room for the left
 * panel.
 */
package com.galbelix.home.fragments.vertical.production;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.browse.GenderBrowseListingActivity;
import com.galbelix.home.activities.browse.PeriodBrowseListingActivity;
import com.galbelix.home.fragments.base.listings.delegate.MPOrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.OrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.util.context.ContextUtil;
import com.gardenor.util.screen.ScreenUtil;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class MPVerticalProductionByTermListingView extends VerticalMediaProviderListing {

    /**
     * When set, results are restricted to this one catalog; when null the activated catalog codes
     * are used instead.
     */
    @Nullable
    private Catalog mCatalog;

    /**
     * Without a term, request returns early and no page is loaded.
     */
    @Nullable
    private Term mTerm;

    private ProductionListOrderType mProductionListOrderType;


    public MPVerticalProductionByTermListingView(Context context) {
        super(context);
    }

    public MPVerticalProductionByTermListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalProductionByTermListingView(Context context, AttributeSet attrs, int defStyleId) {
        super(context, attrs, defStyleId);
    }

    @Nullable
    public Catalog getCatalog() {
        return mCatalog;
    }

    @Nullable
    public Term getTerm() {
        return mTerm;
    }

    public ProductionListOrderType getProductionListOrderType() {
        return mProductionListOrderType;
    }

    public void setCatalog(@Nullable Catalog catalog) {
        this.mCatalog = catalog;
    }

    public void setTerm(@Nullable Term term) {
        this.mTerm = term;
    }

    /**
     * Stores the order for later requests and, when the delegate supports ordering, passes it on
     * so the delegate matches the parameters sent.
     */
    public void setProductionListOrders(ProductionListOrderType productionListOrderType) {
        mProductionListOrderType = productionListOrderType;
        if (mDelegate instanceof OrderedMediaProviderListingDelegate) {
            ((OrderedMediaProviderListingDelegate) mDelegate).setMediaListOrders(productionListOrderType);
        }
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // The delegate receives the order value held when it is created; later changes reach it
        // only through setProductionListOrders.
        return new MPOrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mProductionListOrderType);
    }


    @Override
    protected void request(final boolean refresh, final GalbelixApiRequestParams params) {
        // Returning here happens before incrementCurrentPage, so the page number advances only
        // when a request is actually sent.
        if (mTerm == null) {
            return;
        }
        params.filter = ProductionListFiltersType.VOD_ALL.getApiFilter();
        params.page = incrementCurrentPage();
        params.term = mTerm.getCode();
        if (mCatalog != null) {
            params.seller = mCatalog.getCode();
        } else {
            params.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        }
        // The order has to be set before the first request, since its API filter is read here.
        params.order = mProductionListOrderType.getApiFilter();

        ObservableCache.get().getProductionList(params).subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
            @Override
            public void success(final ApiResultProductionList apiResultProductionList) {
                // The feed is cast to FeedProductionList and its productions become the loaded
                // page.
                onPageLoaded(((FeedProductionList) apiResultProductionList.getFeed()).getProductions());
            }

        });
    }

    @Override
    public String getEmptyViewMessage() {
        // Formats the message with the term's value, so it depends on a term being set.
        return getResources().getString(R.string.no_result_of_type_found, mTerm.getValue());
    }

    @Override
    protected int getContainerWidth() {
        // Example: with a 1280 px screen and a 320 px left panel, the container is 960 px; in
        // every other case the parent's width applies.
        if (DeviceConfig.isTablet() && isActivityProvidingPanel()) {
            return ScreenUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.left_panel_width);
        } else {
            return super.getContainerWidth();
        }
    }

    /**
     * True only on non-phone devices when the activity found from the context is a period or
     * gender browse listing activity; a context with no activity gives false.
     */
    public boolean isActivityProvidingPanel() {
        if (DeviceConfig.isPhone()) {
            return false;
        }
        AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
        return activity != null && (activity instanceof PeriodBrowseListingActivity || activity instanceof GenderBrowseListingActivity);

    }

    @Override
    public boolean isHandlingOneCardInPager() {
        return true;
    }

}
