/*
 * Shows a vertical list of series for one editorial selection, built the same way as the movie
 * edito listing. getGalbelixApiRequestParams combines the VOD_ALL filter, the optional catalog
 * code as seller and the editorial tag index. sendRequest sends those parameters to the cached
 * serie-edito call. On success it sets the toolbar title from the feed and passes the feed's
 * series to onPageLoaded. A custom vertical delegate makes every series cell show RESPONSIBLE as
 * its additional information. The catalog and tag index must be set before parameters are built,
 * because they are read at that moment.
 */
package com.galbelix.home.views.vertical.edito;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.serie.VerticalSerieListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultSerieEdito;
import com.galbelix.homesdk.model.container.FeedSerieEdito;
import com.gardenor.util.context.ContextUtil;

public class VerticalEditoSerieListingView extends VerticalSerieListing {

    /**
     * Optional seller scope. When null, no seller is written into the params.
     */
    @Nullable
    private Catalog catalog;
    /**
     * Passed as editorialtags and defaults to 0.
     */
    private int editorialTagIndex;

    public VerticalEditoSerieListingView(final Context context) {
        super(context);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(final boolean reload) {
        // New params on each call, so values from an earlier request never leak into the next one.
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.filter = ProductionListFiltersType.VOD_ALL.getApiFilter();
        if (catalog != null) {
            params.seller = catalog.getCode();
        }
        params.editorialtags = editorialTagIndex;
        return params;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Anonymous subclass of the vertical MediaProviderListingDelegate. Its only change is the
        // additional information chosen for series cells.
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.RESPONSIBLE;
            }
        };
    }

    @Override
    protected void sendRequest(final GalbelixApiRequestParams requestParam, final boolean reload) {
        ObservableCache.get().getSerieEditos(requestParam).subscribe(new SmartBaseSubscriber<ApiResultSerieEdito>(this) {
            @Override
            public void success(final ApiResultSerieEdito resultMovieEdito) {
                setActivityTitle(resultMovieEdito.getFeed().getTitle());
                // The parameter is named resultMovieEdito but holds a series result. The cast
                // assumes the serie-edito call returns a FeedSerieEdito and throws
                // ClassCastException if it does not.
                onPageLoaded(((FeedSerieEdito) resultMovieEdito.getFeed()).getSeries());
            }
        });
    }

    @Nullable
    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(@Nullable final Catalog catalog) {
        this.catalog = catalog;
    }

    public int getEditorialTagIndex() {
        return editorialTagIndex;
    }

    public void setEditorialTagIndex(final int editorialTagIndex) {
        this.editorialTagIndex = editorialTagIndex;
    }

    protected void setActivityTitle(String title) {
        // If the context does not lead to a BaseToolbarActivity, the title is silently skipped.
        final AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
        if (null != activity && activity instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) activity).setToolbarTitle(title);
        }
    }
}
