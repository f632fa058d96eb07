/*
 * A horizontal listing of persons loaded with the "top:day" filter, shown on a gray background,
 * with a header that opens TopStarActivity. init resolves the color once into mBgColor and paints
 * the recycler view with it. getFixedHeader reuses the stored color for the header, so the header
 * only matches the list if init has already run. request ignores the params it is given, pages
 * with incrementCurrentPage, and sends the persons from the cached list to onPageLoaded.
 */
package de.obnetec.home.fragments.listing.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galbelix.home.activities.star.TopStarActivity;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultPersonList;
import com.galbelix.homesdk.model.container.FeedPersonList;

import de.obnetec.home.R;

public class MPHorizontalTopStarListing extends HorizontalMediaProviderListing {

    /**
     * Holds the resolved color int, not the resource id. It stays 0 until init runs.
     */
    private int mBgColor;

    public MPHorizontalTopStarListing(Context context) {
        super(context);
    }

    public MPHorizontalTopStarListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPHorizontalTopStarListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The color is resolved once here so that the recycler view and the header share the same
        // value.
        mBgColor = ContextCompat.getColor(getContext(), R.color.mp_gray);
        getRecyclerView().setBackgroundColor(mBgColor);
    }

    @Override
    public void request(boolean forceRefresh, GalbelixApiRequestParams pParams) {
        // A fresh params object is built on every call, so anything the caller put in pParams is
        // dropped. Only the filter and page set below reach the request.
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.filter = "top:day";
        params.page = incrementCurrentPage();
        ObservableCache
                .get()
                .getPersonList(params, forceRefresh)
                .subscribe(new SmartBaseSubscriber<ApiResultPersonList>(this) {
                    @Override
                    public void success(ApiResultPersonList content) {
                        FeedPersonList feed = content.getFeed();
                        onPageLoaded(feed.getPersons());
                    }
                });
    }

    @Override
    protected View getFixedHeader() {
        // Recolors the parent's header view in place instead of inflating a new one.
        View fixedHeader = super.getFixedHeader();
        fixedHeader.setBackgroundColor(mBgColor);
        return fixedHeader;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.top_star);
    }

    @Override
    public void onHeaderClick() {
        // A header tap leaves this listing and opens the full top-star screen.
        TopStarActivity.openMe(getContext());
    }
}
