/*
 * Horizontal row of editorial productions for one editorial tag, ordered by user rating and
 * filtered to the activated catalogs. The tag comes from the constructor or from the layout
 * attribute. Each request asks for the next page, and each successful response first sets the
 * header title from the feed, then hands the productions to onPageLoaded. The same title and tag
 * are passed on to the full listing screen when the header is clicked. Subclasses adjust the
 * params and can gate the request.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultProductionEdito;
import com.galbelix.homesdk.model.container.FeedProductionEdito;

import de.obnetec.home.activities.production.MPProductionEditoListingActivity;
import de.obnetec.home.util.ActivatedCatalogFilterManager;

public class MPHorizontalEditorialProductionListing extends HorizontalMediaProviderListing
{
    /**
     * Sent as editorialtags and used in the fallback title. It stays 0 when an attribute
     * constructor receives null attrs.
     */
    protected int mEditorialTag;

    /**
     * Assigned only by setTitleFromFeed, so it is null before the first successful response.
     */
    protected String mTitle;


    public MPHorizontalEditorialProductionListing(Context context, int editorialTag)
    {
        super(context);
        this.mEditorialTag = editorialTag;
    }

    public MPHorizontalEditorialProductionListing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        bindAttributes(attrs);
    }

    public MPHorizontalEditorialProductionListing(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        bindAttributes(attrs);
    }




    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        GalbelixApiRequestParams requestparams = super.getGalbelixApiRequestParams(refresh);

        requestparams.editorialtags = mEditorialTag;
        requestparams.order = "rating:user";

        // By default the seller is all activated catalog codes joined into one string; subclasses
        // may overwrite it.
        requestparams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();

        return requestparams;
    }

    @Override
    protected void request(boolean refresh, GalbelixApiRequestParams requestparams)
    {
        // The page number comes from incrementCurrentPage on every call, including refreshes.
        requestparams.page = incrementCurrentPage();

        ObservableCache.get().getProductionEditos(requestparams, refresh)
                .subscribe(new SmartBaseSubscriber<ApiResultProductionEdito>(this)
                {
                    @Override
                    public void success(ApiResultProductionEdito data)
                    {
                        setTitleFromFeed(data);
                        // The feed is cast to FeedProductionEdito, so a response with another feed
                        // type would throw a ClassCastException here.
                        onPageLoaded(((FeedProductionEdito) data.getFeed()).getProductions());
                    }
                });
    }




    private void bindAttributes(AttributeSet attrs)
    {
        if(attrs != null)
        {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MPHorizontalEditorialProductionListing);
            // Reads the first attribute of the styleable, defaulting to tag 1 when it is absent.
            // The TypedArray is recycled right after and must not be used again.
            mEditorialTag = typedArray.getInteger(0, 1);
            typedArray.recycle();
        }
    }


    private void setTitleFromFeed(ApiResultProductionEdito data)
    {
        // Falls back to the to_see_X string formatted with the tag when data or the feed title is
        // null. For example, tag 5 with no feed title gives to_see_X with 5 filled in.
        if(data != null && data.getFeed().getTitle() != null)
        {
            mTitle = data.getFeed().getTitle();
        }
        else
        {
            mTitle = getContext().getString(de.obnetec.home.R.string.to_see_X, mEditorialTag);
        }
        setHeaderTitle(mTitle);
    }


    @Override
    public void onHeaderClick()
    {
        MPProductionEditoListingActivity.openMe(getContext(), mTitle, mEditorialTag);
    }
}
