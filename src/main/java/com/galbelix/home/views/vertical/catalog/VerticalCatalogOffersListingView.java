/*
 * Lists the catalog offers of one production, identified by the code and type passed to setData.
 * request fetches the series or movie feed. processProduction then keeps the loaded production and
 * hands its merged offers to onPageLoaded through the processOffers hook. Each offer is bound to a
 * CatalogOfferViewHolder whose click listener tags the click with the kept production. Cells use a
 * fixed vertical layout sized against the dialog width on tablets or the screen width on phones.
 */
package com.galbelix.home.views.vertical.catalog;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.AutoZoningVerticalListing;
import com.galbelix.home.fragments.fiche.movie.MovieFragment;
import com.galbelix.home.fragments.fiche.serie.SerieFragment;
import com.galbelix.home.views.viewholer.catalogs.CatalogOfferViewHolder;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.model.wrapper.ListCatalogOffer;
import com.galbelix.homesdk.model.wrapper.MergedCatalogOffer;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.util.screen.ScreenUtil;

import java.util.List;

public class VerticalCatalogOffersListingView extends AutoZoningVerticalListing {

    protected String         mProductionCode;
    protected ProductionType mProductionType;
    protected Production     mLoadedProduction;

    public VerticalCatalogOffersListingView(final Context context) {
        super(context);
    }

    public VerticalCatalogOffersListingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalCatalogOffersListingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(final boolean forceReload) {
        // Only series and movies trigger a fetch; any other type, or a type not yet set, leaves
        // the list without data. setData must be called before this.
        if (ProductionType.SERIES.equals(mProductionType)) {
            SerieFragment.requestSerie(mProductionCode, new BaseSubscriber<FeedSerie>() {
                // The feed's serie is passed on; processProduction ignores it when it is null.
                @Override public void next(final FeedSerie object) {
                    processProduction(object.getSerie());
                }

                @Override public void error(final Throwable throwable) {
                }
            });
        }
        else if (ProductionType.MOVIE.equals(mProductionType)) {
            MovieFragment.requestMovie(mProductionCode, new BaseSubscriber<FeedMovie>() {
                @Override public void next(final FeedMovie object) {
                    processProduction(object.getMovie());
                }

                @Override public void error(final Throwable throwable) {
                }
            });
        }
    }

    /**
     * Nothing is loaded when the production is null or when it has no merged catalog offers.
     */
    protected void processProduction(final Production production) {
        if (production == null) {
            return;
        }
        // Kept so the click listener set in onAdapterBindRealData can tag clicks with it.
        mLoadedProduction = production;
        ListCatalogOffer mergedCatalogOffer = production.getMergedCatalogOffer();
        if (mergedCatalogOffer != null) {
            processOffers(mergedCatalogOffer.getShuffleMergedCatalogsOffers());
        }
    }

    /**
     * Subclasses can override this to change the offers before they reach onPageLoaded.
     */
    protected void processOffers(List<MergedCatalogOffer> offers) {
        onPageLoaded(offers);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(final View view, final ViewGroup parent, final int viewType) {
        return new CatalogOfferViewHolder(view);
    }

    @Override
    protected void onAdapterBindRealData(final RecyclerView.ViewHolder holder, final Parcelable data, final int dataPosition) {
        final CatalogOfferViewHolder catalogOfferViewHolder = (CatalogOfferViewHolder)holder;
        // A new listener is set on every bind, so a recycled holder reports clicks for its current
        // offer. mLoadedProduction is read when the click happens, not at bind time.
        catalogOfferViewHolder.setOnCatalogOfferClickListener(new CatalogOfferViewHolder.OnCatalogOfferClickListener() {
            @Override
            public void onCatalogClicked() {
                catalogOfferViewHolder.tagOfferClickedFromAllCatalog(mLoadedProduction);
            }
        });
        catalogOfferViewHolder.bind((MergedCatalogOffer)data);
    }

    @Override
    protected SpacesItemDecoration createItemSpace() {
        // Uses the common screen padding for three of the four values and the catalog bottom-space
        // dimension as the second.
        return new SpacesItemDecoration(
                getResources().getDimension(R.dimen.common_screen_padding),
                getResources().getDimension(R.dimen.catalog_vertical_listing_bottom_space),
                getResources().getDimension(R.dimen.common_screen_padding),
                getResources().getDimension(R.dimen.common_screen_padding));
    }

    @Override
    protected Class<?> getInnerDataClass() {
        // Matches the MergedCatalogOffer cast in onAdapterBindRealData.
        return MergedCatalogOffer.class;
    }

    /**
     * Only stores the values; nothing is fetched until the next request.
     */
    public void setData(final String productionCode, final ProductionType type) {
        mProductionCode = productionCode;
        mProductionType = type;
    }

    @Override
    protected int getContainerWidth() {
        // Tablets size cells against the dialog width dimension; phones against the full screen
        // width.
        return DeviceConfig.isTablet() ? getResources().getDimensionPixelOffset(R.dimen.base_dialog_fragment_width)
                                       : ScreenUtil.getScreenWidth(getContext());
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    protected int getCellLayoutId() {
        // Every offer cell is inflated from this single layout.
        return R.layout.cell_vertical_catalog_offer;
    }

    @Override
    public boolean isPageable() {
        return false;
    }
}
