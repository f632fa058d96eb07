/*
 * Shows a vertical list of movies for one editorial selection. The listing has an optional catalog
 * and an editorial tag index. getGalbelixApiRequestParams reads both each time it is called, so
 * they should be set before a request is built. sendRequest passes those parameters to the cached
 * movie-edito call. On success it pushes the feed title to the hosting toolbar and hands the
 * feed's movies to onPageLoaded. Neither override uses the reload flag.
 */
package com.galbelix.home.views.vertical.edito;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.listing.movie.VerticalMovieListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultMovieEdito;
import com.galbelix.homesdk.model.container.FeedMovieEdito;
import com.gardenor.util.context.ContextUtil;

public class VerticalEditoMovieListingView extends VerticalMovieListing {

    /**
     * Optional seller scope for the request. When null, the seller field keeps whatever value a
     * new params object starts with.
     */
    @Nullable
    private Catalog catalog;
    /**
     * Sent as the editorialtags parameter. It stays 0 until setEditorialTagIndex is called.
     */
    private int editorialTagIndex;

    public VerticalEditoMovieListingView(final Context context) {
        super(context);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(final boolean reload) {
        // A fresh params object is built on every call, so no earlier seller or tag carries over.
        // The filter is always the VOD_ALL one.
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.filter = ProductionListFiltersType.VOD_ALL.getApiFilter();
        if (catalog != null) {
            params.seller = catalog.getCode();
        }
        params.editorialtags = editorialTagIndex;
        return params;
    }

    @Override
    protected void sendRequest(final GalbelixApiRequestParams requestParam, final boolean reload) {
        ObservableCache.get().getMovieEditos(requestParam).subscribe(new SmartBaseSubscriber<ApiResultMovieEdito>(this) {
            @Override
            public void success(final ApiResultMovieEdito resultMovieEdito) {
                // The title is applied before the page loads. The cast below assumes the
                // movie-edito call returns a FeedMovieEdito; any other feed type throws
                // ClassCastException.
                setActivityTitle(resultMovieEdito.getFeed().getTitle());
                onPageLoaded(((FeedMovieEdito) resultMovieEdito.getFeed()).getMovies());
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
        // The title only reaches the screen when the activity found from this view's context is a
        // BaseToolbarActivity. Otherwise it is dropped without any error.
        final AppCompatActivity activity = ContextUtil.scanForActivity(getContext());
        if (null != activity && activity instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) activity).setToolbarTitle(title);
        }
    }
}
