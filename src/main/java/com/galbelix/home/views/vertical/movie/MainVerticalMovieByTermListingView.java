/*
 * Lists all VOD movies for one term in a vertical grid, optionally narrowed to one catalog, in a
 * chosen order. canRequest allows a request only once a term is set, and
 * getGalbelixApiRequestParams then combines the fixed VOD_ALL filter, the term code, the catalog
 * code if there is one, and the order. The order goes to an ordered delegate when it is created,
 * and setMediaListOrders forwards later changes. On tablets inside the period or gender browse
 * activities, the container width leaves out the left panel.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.browse.GenderBrowseListingActivity;
import com.galbelix.home.activities.browse.PeriodBrowseListingActivity;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.OrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.movie.VerticalMovieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.util.context.ContextUtil;
import com.gardenor.util.screen.ScreenUtil;

public abstract class MainVerticalMovieByTermListingView extends VerticalMovieListing {

    /**
     * Required for any request: canRequest gates on it, and both the request params and the
     * empty-view message read from it.
     */
    protected Term mTerm;
    protected ProductionListOrderType mMediaListOrders;
    /**
     * Optional; when it is null no seller code is added here.
     */
    protected Catalog mCatalog;

    public MainVerticalMovieByTermListingView(Context context) {
        super(context);
    }

    public MainVerticalMovieByTermListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainVerticalMovieByTermListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new OrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mMediaListOrders);
    }

    /**
     * Holds requests back until setTerm has given a non-null term, which also keeps the later
     * mTerm.getCode() call from running on null.
     */
    @Override
    protected boolean canRequest() {
        return mTerm != null;
    }

    /**
     * Builds new params on each call and does not read first; every page uses the same filter,
     * term, seller and order.
     */
    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean first) {
        GalbelixApiRequestParams requestParams = new GalbelixApiRequestParams();

        requestParams.filter = ProductionListFiltersType.VOD_ALL.getApiFilter();

        requestParams.term = mTerm.getCode();

        // Without a catalog, seller keeps the value that a new GalbelixApiRequestParams starts
        // with, which subclasses can test and replace.
        if (mCatalog != null) {
            requestParams.seller = mCatalog.getCode();
        }

        // Order
        requestParams.order = mMediaListOrders.getApiFilter();

        return requestParams;
    }

    @Override
    public String getEmptyViewMessage() {
        // Puts the term's display value into the no-results string; this relies on the term having
        // been set.
        return getResources().getString(R.string.no_movie_of_type_found, mTerm.getValue());
    }

    /**
     * Example: on a tablet in a browse activity with a 1280 px screen and a 320 px
     * left_panel_width, the width is 960 px; phones and other activities use the superclass width.
     */
    @Override
    protected int getContainerWidth() {
        if (DeviceConfig.isTablet() && isActivityProvidingPanel()) {
            return ScreenUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.left_panel_width);
        } else {
            return super.getContainerWidth();
        }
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


    /**
     * Keeps the field and the live delegate in step, so the next request and the delegate use the
     * same order; the forward is skipped unless mDelegate is an
     * OrderedMediaProviderListingDelegate.
     */
    public void setMediaListOrders(ProductionListOrderType mediaListOrders) {
        mMediaListOrders = mediaListOrders;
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

    public boolean isActivityProvidingPanel() {
        // Phones return false before the context is scanned, so only tablets can subtract the
        // panel width.
        if(DeviceConfig.isPhone()) return false;

        AppCompatActivity activity = ContextUtil.scanForActivity(getContext());

        // Returns false when no AppCompatActivity can be found behind this view's context.
        if(activity == null) return false;

        return (activity instanceof PeriodBrowseListingActivity) || (activity instanceof GenderBrowseListingActivity);
    }

    @Override
    public boolean isHandlingOneCardInPager() {
        return true;
    }
}
