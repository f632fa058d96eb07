/*
 * Shows a horizontal row of editorial movies for one editorial tag, with a header whose title
 * comes from the server feed and whose tap opens MovieEditoActivity for the same tag, title and
 * catalog. The tag index comes from the XML attribute or setEditorialTagIndex, and the catalog
 * comes from setCatalog; both must be set before request runs to affect the query. request builds
 * the API options, and its success callback adds the movies and updates the title. The header
 * title is saved across instance state and restored into mTitle, which getFixedHeader reads when
 * it builds the header.
 */
package com.galbelix.home.fragments.listing.edito;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.edito.MovieEditoActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.listing.movie.HorizontalMovieListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.container.ApiResultMovieEdito;
import com.galbelix.homesdk.model.container.FeedMovieEdito;
import com.gardenor.util.string.StringUtil;

public class HorizontalMovieEditoListing extends HorizontalMovieListing
{
    /**
     * Bundle key for the header title; the series listing uses the same string.
     */
    public static final String EDITORIAL_TITLE_KEY = "EDITORIAL_TITLE_KEY";

    private HorizontalListingHeader listingHeader;
    /**
     * Sent as options.editorialtags and passed to the detail activity; stays 0 when no attribute
     * or setter supplies it.
     */
    private int editorialTagIndex;
    /**
     * Capitalized feed title; starts empty, so the header shows no title until a response or a
     * restored state supplies one.
     */
    private String mTitle = "";
    /**
     * When null, request sends no seller code.
     */
    @Nullable
    private Catalog catalog;

    /**
     * Reads the fields when clicked, not when created, so later setter calls and responses reach
     * the activity.
     */
    protected View.OnClickListener onMoreClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            MovieEditoActivity.openMe(view.getContext(), editorialTagIndex, mTitle, catalog);
        }
    };

    public HorizontalMovieEditoListing(Context context)
    {
        // Skips initFromAttributes, so the tag index stays 0 unless setEditorialTagIndex is
        // called.
        super(context);
    }

    public HorizontalMovieEditoListing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public HorizontalMovieEditoListing(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    protected void initFromAttributes(AttributeSet attrs)
    {
        // With defStyleAttr and defStyleRes both 0, values come only from attrs and the theme.
        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalMovieEditoListing, 0, 0);
        if (t != null)
        {
            // first attribute of the styleable: the editorial tag index
            editorialTagIndex = t.getInt(0, 0);

            // The TypedArray must be recycled after reading and not used again.
            t.recycle();
        }
    }

    @Override
    protected void request(boolean isFirstPage, GalbelixApiRequestParams options)
    {
        options.filter = ProductionListFiltersType.VOD_ALL.getApiFilter();
        // Advances the parent's page counter, so each call asks for the next page.
        options.page = incrementCurrentPage();
        // Only this movie listing sets an order; the series listing leaves it unset.
        options.order = ProductionListOrderType.TOP_SPECTATOR.getApiFilter();
        if (catalog != null)
        {
            options.seller = catalog.getCode();
        }
        options.editorialtags = editorialTagIndex;
        ObservableCache.get()
                       .getMovieEditos(options, isFirstPage)
                       .subscribe(new SmartBaseSubscriber<ApiResultMovieEdito>(this)
                       {
                           @Override
                           public void success(ApiResultMovieEdito productionListApiResponse)
                           {
                               // The feed is cast to FeedMovieEdito to reach its movie list, which
                               // is appended through onPageLoaded.
                               onPageLoaded(((FeedMovieEdito)productionListApiResponse.getFeed()).getMovies());
                               // The title is rewritten on every page response, e.g. a feed title
                               // "top picks" becomes whatever StringUtil.capitalize returns for
                               // it. listingHeader must already exist here, so getFixedHeader has
                               // to run before any response arrives.
                               mTitle = StringUtil.capitalize(productionListApiResponse.getFeed()
                                                                                       .getTitle());
                               listingHeader.setTitle(mTitle);
                           }
                       });
    }

    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);
        // State can be saved before getFixedHeader has created the header, in which case no title
        // is stored.
        if(listingHeader != null)
        {
            state.putString(EDITORIAL_TITLE_KEY, listingHeader.getTitle());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state)
    {
        super.onRestoreInstanceState(state);
        // Falls back to "" when the key is absent; the header shows this value only if
        // getFixedHeader runs after the restore.
        mTitle = state.getString(EDITORIAL_TITLE_KEY, "");
    }

    @Override
    protected View getFixedHeader()
    {
        listingHeader = new HorizontalListingHeader(getContext());
        // The "more" label comes from the R.string.all resource.
        listingHeader.setTitleMore(getString(R.string.all));
        listingHeader.setTitle(mTitle);
        listingHeader.setOnHeaderClickListener(onMoreClickListener);

        return listingHeader;
    }

    @Nullable
    public Catalog getCatalog()
    {
        return catalog;
    }

    public void setCatalog(@Nullable Catalog catalog)
    {
        this.catalog = catalog;
    }

    public int getEditorialTagIndex()
    {
        return editorialTagIndex;
    }

    public void setEditorialTagIndex(int editorialTagIndex)
    {
        this.editorialTagIndex = editorialTagIndex;
    }

    @Override
    public boolean hideViewUntilRequestResponse()
    {
        return true;
    }
}
