/*
 * Shows a horizontal row of editorial series for one editorial tag, with a header whose title
 * comes from the server feed and whose tap opens SerieEditoActivity. A custom delegate gives each
 * series item the RESPONSIBLE kind of extra information. The tag index comes from the XML
 * attribute or setEditorialTagIndex, and the catalog from setCatalog, and both feed the API
 * options built in request. Two title fields are kept: mTitle holds the raw feed title passed to
 * the activity, and editorialTitle holds the capitalized title shown in the header and saved
 * across instance state.
 */
package com.galbelix.home.fragments.listing.edito;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.edito.SerieEditoActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.serie.HorizontalSerieListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultSerieEdito;
import com.galbelix.homesdk.model.container.FeedSerieEdito;
import com.gardenor.util.string.StringUtil;

public class HorizontalSerieEditoListing extends HorizontalSerieListing
{
    /**
     * Bundle key for the header title; the movie listing uses the same string.
     */
    public static final String EDITORIAL_TITLE_KEY = "EDITORIAL_TITLE_KEY";

    private HorizontalListingHeader listingHeader;
    /**
     * Sent as options.editorialtags and passed to the detail activity; stays 0 when no attribute
     * or setter supplies it.
     */
    private int editorialTagIndex;
    /**
     * Raw, uncapitalized feed title passed to SerieEditoActivity; it is null until the first
     * response, since nothing initializes it.
     */
    private String mTitle;
    /**
     * When null, request sends no seller code.
     */
    @Nullable
    private Catalog catalog;

    /**
     * Capitalized title that the header shows and that state saving and restoring use; it starts
     * empty.
     */
    protected String editorialTitle = "";
    /**
     * Reads the fields when clicked, so the tag, title and catalog are their values at that
     * moment.
     */
    protected View.OnClickListener onMoreClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            SerieEditoActivity.openMe(view.getContext(), editorialTagIndex, mTitle, catalog);
        }
    };

    public HorizontalSerieEditoListing(Context context)
    {
        // Skips initFromAttributes, so the tag index stays 0 unless setEditorialTagIndex is
        // called.
        super(context);
    }

    public HorizontalSerieEditoListing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public HorizontalSerieEditoListing(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate()
    {
        // An anonymous delegate with horizontal orientation whose only change is the extra
        // information kind given to series items.
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL)
        {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation()
            {
                return SerieAdditionalInformation.RESPONSIBLE;
            }
        };
    }

    protected void initFromAttributes(AttributeSet attrs)
    {
        // With defStyleAttr and defStyleRes both 0, values come only from attrs and the theme.
        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalSerieEditoListing, 0, 0);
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
        // Advances the parent's page counter, so each call asks for the next page; unlike the
        // movie listing, no order is set.
        options.page = incrementCurrentPage();
        if (catalog != null)
        {
            options.seller = catalog.getCode();
        }
        options.editorialtags = editorialTagIndex;
        ObservableCache.get()
                       .getSerieEditos(options, isFirstPage)
                       .subscribe(new SmartBaseSubscriber<ApiResultSerieEdito>(this)
                       {
                           @Override
                           public void success(ApiResultSerieEdito productionListApiResponse)
                           {
                               // The feed is cast to FeedSerieEdito to reach its series list,
                               // which is appended through onPageLoaded.
                               onPageLoaded(((FeedSerieEdito)productionListApiResponse.getFeed()).getSeries());
                               // Kept uncapitalized for the activity, while the header gets the
                               // capitalized form; listingHeader must exist by now, so
                               // getFixedHeader has to run before any response.
                               mTitle = productionListApiResponse.getFeed().getTitle();
                               listingHeader.setTitle(StringUtil.capitalize(mTitle));

                               // Both header updates use the same capitalized feed title, and the
                               // one stored in editorialTitle is what onSaveInstanceState later
                               // reads back.
                               editorialTitle = StringUtil.capitalize(productionListApiResponse.getFeed()
                                                                                               .getTitle());
                               listingHeader.setTitle(editorialTitle);
                           }
                       });
    }

    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);
        // Reads listingHeader directly, so the header must have been built by getFixedHeader
        // before state is saved.
        state.putString(EDITORIAL_TITLE_KEY, listingHeader.getTitle());
    }

    @Override
    protected void onRestoreInstanceState(Bundle state)
    {
        super.onRestoreInstanceState(state);
        // Restores into editorialTitle only, so after a restore the header shows the title while
        // the click listener still passes mTitle, which stays null until a response arrives.
        editorialTitle = state.getString(EDITORIAL_TITLE_KEY, "");
    }

    @Override
    protected View getFixedHeader()
    {
        listingHeader = new HorizontalListingHeader(getContext());
        listingHeader.setTitleMore(getString(R.string.all));
        // Uses editorialTitle, which is empty before any response or restore.
        listingHeader.setTitle(editorialTitle);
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
