/*
 * Base horizontal, single-row recycler for media providers that hands adapter work to a delegate
 * and gates requests on login. init creates the delegate before calling super.init, so any
 * delegate-backed method the parent reaches during its own setup finds mDelegate set. The final
 * request(boolean) checks mNeedsLogin and, when allowed, builds request params and forwards them
 * to the abstract two-argument request that subclasses implement. The header is built once and
 * reused; its click goes to onHeaderClick, and its title comes from getHeaderTitle, both meant for
 * subclasses to override.
 */
package com.galbelix.home.fragments.listing.production;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.gardenor.core.recycler.models.DataContainer;

public abstract class MainHorizontalMediaProviderListing extends SmartAutoReloadRecyclerView {

    protected MediaProviderListingDelegate mDelegate;

    /**
     * False by default, so requests always run; when true, logged-out users get no request at all.
     */
    protected boolean mNeedsLogin = false;

    /**
     * Cached header view, created on the first getFixedHeader call and also updated by
     * setHeaderTitle.
     */
    protected View mListingHeader;

    public MainHorizontalMediaProviderListing(Context context) {
        super(context);
    }

    public MainHorizontalMediaProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainHorizontalMediaProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // The delegate must exist before super.init, as the adapter and isPageable methods below
        // all read mDelegate.
        mDelegate = initDelegate();
        super.init(context);
        // Width fills the parent and height wraps the content, so the row is only as tall as its
        // cells.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Default delegate for horizontal rows; subclasses override this to supply their own cell
     * types and binding.
     */
    protected MediaProviderListingDelegate initDelegate() {
        return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
    }

    protected void setHeaderTitle(String title) {
        // Until getFixedHeader has built the header, mListingHeader is null, the instanceof test
        // fails, and the title is not set.
        if (mListingHeader instanceof HorizontalListingHeader) {
            ((HorizontalListingHeader) mListingHeader).setTitle(title);
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return mDelegate.getInnerDataClass();
    }


    /**
     * Request Methods
     */

    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean isMainRequest) {
        // A fresh, empty params object is made on each request; subclasses override this to add
        // query values.
        return new GalbelixApiRequestParams();
    }

    protected abstract void request(boolean isMainRequest, GalbelixApiRequestParams requestParams);

    @Override
    protected final void request(boolean isMainRequest) {
        // A request proceeds when login is not required or the user is logged in; otherwise it is
        // skipped with no callback.
        if (!mNeedsLogin || AccountManager.get().isLogin()) {
            request(isMainRequest, getGalbelixApiRequestParams(isMainRequest));
        }
    }

    /**
     * Adapter Methods
     */

    @Override
    protected int getAdapterCellViewType(DataContainer item, int position) {
        return mDelegate.getAdapterCellViewType(item, position);
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        return mDelegate.onAdapterCreateCellView(parent, viewType);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View view, ViewGroup parent, int viewType) {
        return mDelegate.onAdapterCreateViewHolder(view, parent, viewType);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable item, int position) {
        mDelegate.onAdapterBindRealData(holder, item, position);
    }

    /**
     * Default base {@link SmartAutoReloadRecyclerView} methods
     */
    @Override
    public boolean isPageable() {
        return mDelegate.isPageable();
    }

    /**
     * Forwards to onHeaderClick, so subclasses override a method instead of replacing the
     * listener.
     */
    protected View.OnClickListener onHeaderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onHeaderClick();
        }
    };

    public void onHeaderClick() {
        // override me
    }

    @Override
    protected View getFixedHeader() {
        // Built only once; later calls return the same view, so getHeaderTitle is read just at
        // creation and later title changes must go through setHeaderTitle.
        if (mListingHeader == null) {
            HorizontalListingHeader header = new HorizontalListingHeader(getContext());
            header.setTitleMore(getString(R.string.all));
            header.setTitle(getHeaderTitle());
            header.setOnHeaderClickListener(onHeaderClickListener);
            mListingHeader = header;
        }
        return mListingHeader;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Top and side spacing between cells come from dimension resources.
        return new SpacesItemDecoration(
                getResources().getDimension(R.dimen.horizontal_listing_space_top),
                getResources().getDimension(R.dimen.horizontal_listing_home_space_side));
    }

    public String getHeaderTitle() {
        // Empty default title; subclasses override this to name the row.
        return "";
    }

    @Override
    public int getNbColumns() {
        // One column combined with horizontal orientation gives a single scrolling row of cells.
        return 1;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.HORIZONTAL;
    }
}
