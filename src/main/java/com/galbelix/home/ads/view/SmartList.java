/*
 * A horizontal listing that fills itself from a smart ad instead of through regular paging. bind
 * clears the list and fetches an entity list, filtered by the ad's target seller on catalog
 * screens. It turns the entity into ad items for the listing, then binds a lazily created
 * SmartAdHeader shown as the fixed header. Left and right padding for that header come from XML
 * attributes.
 */
package com.galbelix.home.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.ads.SmartScreenContext;
import com.galbelix.homesdk.model.container.ApiResultEntityList;
import com.galbelix.homesdk.model.object.Entity;

public class SmartList extends HorizontalMediaProviderListing {

    protected int mPaddingLeft;
    protected int mPaddingRight;

    protected SmartResponse mSmartResponse;
    protected SmartScreenContext mSmartScreenContext;

    public SmartList(Context context) {
        super(context);
    }

    public SmartList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initRecycler(@Nullable AttributeSet attrs) {
        super.initRecycler(attrs);

        // Attributes are optional; a list built from code keeps both paddings at 0.
        if (attrs == null) return;

        fetchFromAttributes(attrs);
    }

    protected void fetchFromAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SmartList, 0, 0);

        // Indices 0 and 1 of the SmartList styleable, each 0 when unset.
        mPaddingLeft = ta.getDimensionPixelOffset(0, 0);
        mPaddingRight = ta.getDimensionPixelOffset(1, 0);

        ta.recycle();
    }

    public void bind(final SmartResponse smartResponse, final SmartScreenContext smartScreenContext) {
        // Previous items are cleared first so rebinding to another ad does not append to the old
        // ones.
        clearAll();

        mSmartResponse = smartResponse;
        mSmartScreenContext = smartScreenContext;

        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // Only catalog screens narrow the query to the target seller; other contexts send default
        // params.
        if (SmartScreenContext.CATALOG.equals(mSmartScreenContext)) {
            params.seller = smartResponse.getTarget();
        }

        ObservableCache.get()
                .getEntityList(params)
                .subscribe(new SmartBaseSubscriber<ApiResultEntityList>(this, false, false) {

                    @Override
                    public void success(ApiResultEntityList apiResultEntityList) {
                        Entity entity = apiResultEntityList.getEntitylist().getEntity();

                        // A response without an entity adds no items and leaves the header
                        // unbound.
                        if (entity != null) {
                            onPageLoaded(entity.getEntityItemsAd(smartResponse, smartScreenContext));

                            // The header exists only once getFixedHeader has run, hence the null
                            // check.
                            SmartAdHeader smartAdHeader = getSmartAdHeader();
                            if (smartAdHeader != null) {
                                smartAdHeader.bind(smartResponse, smartScreenContext);
                                smartAdHeader.updateSponsorState();
                            }
                        }
                    }
                });
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new AdListDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
    }

    @Override
    protected void request(boolean isRefresh, GalbelixApiRequestParams params) {

    }

    @Override
    protected View getFixedHeader() {
        // Created once and reused, with the padding values held at the moment of the first call.
        if (mListingHeader == null) {
            mListingHeader = new SmartAdHeader(getContext());
            mListingHeader.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
        }
        return mListingHeader;
    }

    @Override
    public boolean hideViewUntilRequestResponse() {
        return true;
    }

    public SmartAdHeader getSmartAdHeader() {
        // Null while no header has been created, which the bind path checks for.
        return (SmartAdHeader) mListingHeader;
    }
}
