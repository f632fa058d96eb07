/*
 * Abstract vertical series listing for one term, optionally narrowed to a catalog and sorted by a
 * configurable order. getGalbelixApiRequestParams combines the term code, the optional catalog
 * code and the order in mMediaListOrders. The ordered delegate also receives that order when it is
 * created and through setMediaListOrders. On tablets inside the period or gender browse
 * activities, the reported container width leaves out the left panel. The empty-state message
 * names the term.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.browse.GenderBrowseListingActivity;
import com.galbelix.home.activities.browse.PeriodBrowseListingActivity;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.OrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.serie.VerticalSerieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.util.context.ContextUtil;
import com.gardenor.util.screen.ScreenUtil;

public abstract class MainVerticalSerieByTermListingView extends VerticalSerieListing {

    protected Term mTerm;
    protected ProductionListOrderType mMediaListOrders;
    protected Catalog mCatalog;

    public MainVerticalSerieByTermListingView(Context context) {
        super(context);
    }

    public MainVerticalSerieByTermListingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainVerticalSerieByTermListingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new OrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mMediaListOrders);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forced) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();

        // The filter is fixed to VOD_ALL; only the term, the catalog and the order vary between
        // requests.
        params.filter = ProductionListFiltersType.VOD_ALL.getApiFilter();
        // mTerm and mMediaListOrders must be set before this runs, since both are dereferenced
        // without a null check.
        params.term = mTerm.getCode();
        // Without a catalog the seller stays unset here.
        if (mCatalog != null) {
            params.seller = mCatalog.getCode();
        }
        params.order = mMediaListOrders.getApiFilter();
        return params;
    }

    @Override
    public String getEmptyViewMessage() {
        // The term's value is inserted into the no_serie_of_type_found string, so mTerm must be
        // set before the empty view's message is requested.
        String str = getResources().getString(R.string.no_serie_of_type_found, mTerm.getValue());
        return str;
    }

    @Override
    protected int getContainerWidth() {
        // Example: a tablet screen 1280 px wide with a 320 px left_panel_width gives 1280 - 320 =
        // 960 px. On phones, or on tablets in any other activity, the inherited width is used.
        if (DeviceConfig.isTablet() && isActivityProvidingPanel()) {
            // tablet mode with left panel
            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            int leftPanelWidth = getResources().getDimensionPixelSize(R.dimen.left_panel_width);
            int containerWidth = screenWidth - leftPanelWidth;
            return containerWidth;
        } else { // small screen, tablet mode without left panel
            return super.getContainerWidth();
        }
    }

    public boolean isActivityProvidingPanel() {
        boolean result;
        // Phones never count as providing a panel, so the activity lookup is skipped.
        if (DeviceConfig.isPhone()) {
            result = false;
        } else {
            // The activity is found by scanning the view's context; a context that leads to no
            // activity gives false.
            AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
            if (activity != null) {
                // Only the period and gender browse activities count as providing the panel.
                if (activity instanceof PeriodBrowseListingActivity || activity instanceof GenderBrowseListingActivity) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    public Term getTerm() {
        return mTerm;
    }

    public void setTerm(Term term) {
        mTerm = term;
    }

    public ProductionListOrderType getMediaListOrders() {
        return mMediaListOrders;
    }

    public void setMediaListOrders(ProductionListOrderType mediaListOrders) {
        mMediaListOrders = mediaListOrders;
        // The order is forwarded only when the delegate is an OrderedMediaProviderListingDelegate;
        // otherwise only the field changes.
        if (mDelegate instanceof OrderedMediaProviderListingDelegate) {
            ((OrderedMediaProviderListingDelegate) mDelegate).setMediaListOrders(mediaListOrders);
        }
    }

    public Catalog getCatalog() {
        return mCatalog;
    }

    public void setCatalog(Catalog catalog) {
        mCatalog = catalog;
    }

    @Override
    public boolean isHandlingOneCardInPager() {
        return true;
    }
}
